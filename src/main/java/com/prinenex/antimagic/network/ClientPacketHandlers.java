/*
 * Applies a synced Black Asta flag on the client by looking up the entity by id in the client's
 * current level and setting the flag on that player's BLACK_ASTA_CAPABILITY.
 */
package com.prinenex.antimagic.network;

import com.prinenex.antimagic.capability.BlackAstaCapabilityProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Client-side packet handling implementation. Contains directly accessed client-only classes and methods.
 */
public class ClientPacketHandlers {

    public static void handleSyncBlackAsta(int entityId, boolean isBlackAstaActive) {
        Level level = Minecraft.m_91087_().f_91073_;
        // If there is no client level, no entity with that id, the entity is not a player, or the
        // capability is absent, the update is dropped without error.
        if (level != null) {
            Entity entity = level.m_6815_(entityId);
            if (entity instanceof Player player) {
                player.getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY).ifPresent(cap -> {
                    cap.setBlackAstaActive(isBlackAstaActive);
                });
            }
        }
    }
}
