/*
 * Carries an entity id and a Black Asta flag to the client: toBytes writes them, the
 * FriendlyByteBuf constructor reads them back, and handle passes them to ClientPacketHandlers on
 * the main thread.
 */
package com.prinenex.antimagic.network.packet;

import com.prinenex.antimagic.network.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncBlackAstaDataPacket {
    private final int entityId;
    private final boolean isBlackAstaActive;

    public SyncBlackAstaDataPacket(int entityId, boolean isBlackAstaActive) {
        this.entityId = entityId;
        this.isBlackAstaActive = isBlackAstaActive;
    }

    // --- Decoder ---
    public SyncBlackAstaDataPacket(FriendlyByteBuf buf) {
        // Must read in the same order toBytes writes, the int id first and then the boolean.
        this.entityId = buf.readInt();
        this.isBlackAstaActive = buf.readBoolean();
    }

    // --- Encoder ---
    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.entityId);
        buf.writeBoolean(this.isBlackAstaActive);
    }

    // --- Handler ---
    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The work is queued rather than run inline, so the capability change happens on the main
        // thread instead of the network thread.
        context.enqueueWork(() -> {
            // This ensures the client code is only referenced when the packet
            // actually arrives on the client.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                // Delegate to the client-only class
                ClientPacketHandlers.handleSyncBlackAsta(this.entityId, this.isBlackAstaActive);
            });
        });
        // Marked handled at once, before the queued work has run.
        context.setPacketHandled(true);
        return true;
    }
}
