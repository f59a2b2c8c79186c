package com.prinenex.antimagic.network.packet;

import com.prinenex.antimagic.event.AntiMagicSpellEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by a client that swings an anti-magic sword at the air; the server runs Corta Magia for the
 * sender. It carries no payload.
 */
public class CortaMagiaPacket {

    /**
     * Used when sending. The decoder reads nothing and the encoder writes nothing, so the packet
     * id alone is the message.
     */
    public CortaMagiaPacket() {
    }

    // --- Decoder ---
    public CortaMagiaPacket(FriendlyByteBuf buf) {
    }

    // --- Encoder ---
    public void toBytes(FriendlyByteBuf buf) {
    }

    // --- Handler ---
    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The handler runs on a network thread, so Corta Magia is queued onto the main game
        // thread.
        context.enqueueWork(() -> AntiMagicSpellEvents.performCortaMagia(context.getSender()));
        context.setPacketHandled(true);
        return true;
    }
}
