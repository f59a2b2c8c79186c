// Stand-in for Minecraft LocalPlayer: the client's own player, mirroring one server player (same id and UUID).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;

public class LocalPlayer extends AbstractClientPlayer {
    public final Input f_108618_ = new Input();

    public LocalPlayer(ClientLevel level, ServerPlayer mirrored) {
        super(level, mirrored.m_6302_());
        m_20234_(mirrored.m_19879_());
        m_20084_(mirrored.m_20148_());
        copyFrom(mirrored);
    }

    /** Takes the server player's position, rotations, velocity and held items (the mirror step of each client tick). */
    public void copyFrom(ServerPlayer s) {
        m_7678_(s.m_20185_(), s.m_20186_(), s.m_20189_(), s.m_146908_(), s.m_146909_());
        m_20256_(s.m_20184_());
        m_6853_(s.m_20096_());
        f_20883_ = s.f_20883_;
        f_20885_ = s.f_20885_;
        m_21008_(InteractionHand.MAIN_HAND, s.m_21205_().m_41777_());
        m_21008_(InteractionHand.OFF_HAND, s.m_21206_().m_41777_());
    }
}
