/*
 * Carries one boolean from the client to the server: the boolean constructor and toBytes write it,
 * and the buffer constructor reads it back. On the server, enqueueWork runs the handler on the
 * main thread. It stops for a null sender or an inactive black Asta form. Otherwise it stores the
 * flag in the capability and calls m_36320_ for true or m_36321_ for false.
 */
package com.prinenex.antimagic.network.packet;

import com.prinenex.antimagic.capability.BlackAstaCapabilityProvider;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Mirrors a client's demonic flight toggle on the server, only while the sender's form is active.
 */
public class ToggleDemonicFlightPacket {
    private final boolean flying;

    public ToggleDemonicFlightPacket(boolean flying) {
        this.flying = flying;
    }

    // --- Decoder ---
    public ToggleDemonicFlightPacket(FriendlyByteBuf buf) {
        // Must read exactly what toBytes writes: a single boolean.
        this.flying = buf.readBoolean();
    }

    // --- Encoder ---
    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(this.flying);
    }

    // --- Handler ---
    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // getSender can be null when the packet did not come from a server player, so the
            // queued work ends here.
            if (player == null) return;
            player.getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY).ifPresent(cap -> {
                if (!cap.isBlackAstaActive()) return;
                cap.setDemonicFlying(this.flying);
                if (this.flying) {
                    player.m_36320_();
                } else {
                    player.m_36321_();
                }
            });
        });
        // Marked handled at once; the queued work runs later on the server thread.
        context.setPacketHandled(true);
        return true;
    }
}
