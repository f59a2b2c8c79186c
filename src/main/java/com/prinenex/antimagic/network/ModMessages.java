/*
 * Sets up one SimpleChannel for the mod and wraps its send calls. register must run before any
 * send helper, because INSTANCE stays null until then. Both sides must report protocol "1" for the
 * channel to be accepted. Ids come from a counter in registration order: the sync packet gets 0,
 * Corta Magia 1 and the flight toggle 2. Client and server must register in this same order so
 * that their ids agree.
 */
package com.prinenex.antimagic.network;

import com.prinenex.antimagic.AntiMagicMod;
import com.prinenex.antimagic.network.packet.CortaMagiaPacket;
import com.prinenex.antimagic.network.packet.SyncBlackAstaDataPacket;
import com.prinenex.antimagic.network.packet.ToggleDemonicFlightPacket;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's packet channel: the black Asta sync goes to clients, Corta Magia and the flight toggle
 * go to the server.
 */
public class ModMessages {
    /**
     * Compared with equals on both the client and the server side, so a peer reporting any other
     * string is refused.
     */
    private static final String PROTOCOL_VERSION = "1";
    private static SimpleChannel INSTANCE;
    private static int packetId = 0;

    /**
     * Post-increment returns the value before advancing, so the first registered message gets id
     * 0.
     */
    private static int id() {
        return packetId++;
    }

    public static void register() {
        INSTANCE = NetworkRegistry.newSimpleChannel(
                new ResourceLocation(AntiMagicMod.MODID, "messages"),
                () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

        // Each message is bound to its toBytes encoder, its FriendlyByteBuf constructor as decoder
        // and its handle method. The Optional direction limits the side that may receive it.
        INSTANCE.registerMessage(id(), SyncBlackAstaDataPacket.class, SyncBlackAstaDataPacket::toBytes,
                SyncBlackAstaDataPacket::new, SyncBlackAstaDataPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        INSTANCE.registerMessage(id(), CortaMagiaPacket.class, CortaMagiaPacket::toBytes,
                CortaMagiaPacket::new, CortaMagiaPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        INSTANCE.registerMessage(id(), ToggleDemonicFlightPacket.class, ToggleDemonicFlightPacket::toBytes,
                ToggleDemonicFlightPacket::new, ToggleDemonicFlightPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }

    /**
     * PLAYER delivers to that one player only. The next helper uses TRACKING_ENTITY_AND_SELF, so
     * every client tracking the player's entity also gets the message.
     */
    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    public static <MSG> void sendToPlayerAndTracking(MSG message, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), message);
    }
}
