// Stand-in for Minecraft ClientGamePacketListener: the client side that game packets are handled on (a marker here).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
