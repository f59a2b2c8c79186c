// Stand-in for Forge SimpleChannel: in-process delivery; each message is encoded to a FriendlyByteBuf, decoded and handled.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        if (byId.containsKey(id) || byType.containsKey(type)) throw new IllegalArgumentException("Duplicate message " + id + "/" + type.getName() + " on " + name);
        Message<M> m = new Message<>(id, type, encoder, decoder, handler, direction);
        byId.put(id, m);
        byType.put(type, m);
    }

    /** To the server as the client's player; dropped when no client runs. */
    public <M> void sendToServer(M message) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && mc.f_91074_ != null) deliver(message, NetworkDirection.PLAY_TO_SERVER, mc.serverPlayer());
    }

    /** To each target player whose client runs here (the client mirroring that player). */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft mc = Minecraft.m_91087_();
        // Only the local client's own player receives the message; unlike Forge, no other target
        // player is sent anything.
        for (ServerPlayer p : target.players())
            if (mc != null && mc.f_91074_ != null && mc.serverPlayer() == p) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection dir, ServerPlayer sender) {
        Message<M> out = (Message<M>) byType.get(message.getClass());
        if (out == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        if (out.direction.isPresent() && out.direction.get() != dir) throw new IllegalStateException(message.getClass().getName() + " may only go " + out.direction.get());
        // Unlike Forge, the message never leaves the process, but the buffer round trip still runs
        // the encoder and decoder, so a mismatch between them shows up here.
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeVarInt(out.id);
        out.encoder.accept(message, buf);
        Message<Object> in = (Message<Object>) byId.get(buf.readVarInt());
        Object decoded = in.decoder.apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(dir, sender);
        in.handler.accept(decoded, () -> ctx);
    }
}
