// Stand-in for Forge NetworkEvent: holds the Context a packet handler gets (direction, sender, handled flag).
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() { return direction; }

        /** The sending player for a packet to the server; null on the client. */
        public ServerPlayer getSender() { return sender; }

        /** In-process delivery already runs on the game thread, so the work runs now. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public boolean getPacketHandled() { return packetHandled; }

        public void setPacketHandled(boolean handled) { packetHandled = handled; }
    }
}
