// Stand-in for Forge InterModComms: queues messages between mods; each target mod takes its own messages.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class InterModComms {
    public record IMCMessage(String senderModId, String modId, String method, Supplier<?> messageSupplier) {
        @SuppressWarnings("unchecked")
        public <T> Supplier<T> getMessageSupplier() { return (Supplier<T>) messageSupplier; }
    }

    private static final List<IMCMessage> QUEUE = new ArrayList<>();

    /**
     * Queues the message even when the target mod is not loaded; Forge returns false for such a
     * mod.
     */
    public static synchronized boolean sendTo(String modId, String method, Supplier<?> thing) {
        return QUEUE.add(new IMCMessage(ModLoader.activeModId(), modId, method, thing));
    }

    public static synchronized boolean sendTo(String senderModId, String modId, String method, Supplier<?> thing) {
        return QUEUE.add(new IMCMessage(senderModId, modId, method, thing));
    }

    /** Takes the queued messages addressed to modId out of the queue, oldest first. */
    public static synchronized Stream<IMCMessage> getMessages(String modId) {
        List<IMCMessage> out = new ArrayList<>();
        QUEUE.removeIf(m -> m.modId().equals(modId) && out.add(m));
        return out.stream();
    }
}
