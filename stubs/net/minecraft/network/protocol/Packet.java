// Stand-in for Minecraft Packet: a message written to a buffer and handled by a listener of type T.
package net.minecraft.network.protocol;

import net.minecraft.network.FriendlyByteBuf;

public interface Packet<T> {
    void write(FriendlyByteBuf buf);

    void handle(T listener);
}
