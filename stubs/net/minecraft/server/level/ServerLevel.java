// Stand-in for Minecraft ServerLevel: the server side level, where every player tracks every other entity; also the world generation level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level implements WorldGenLevel {
    public ServerLevel() { super(false); }

    @Override
    public List<ServerPlayer> m_6907_() {
        // Only players inside ±3e7 are found; Minecraft returns its whole player list.
        return m_6443_(ServerPlayer.class, new AABB(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7), p -> true);
    }

    // An entity that joins is seen by the players here; a joining player sees every entity here.
    @Override
    public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) return false;
        for (Entity other : new ArrayList<>(entities)) {
            if (other == entity || other.m_213877_()) continue;
            if (other instanceof ServerPlayer p) startTracking(p, entity);
            if (entity instanceof ServerPlayer p) startTracking(p, other);
        }
        return true;
    }

    private static void startTracking(ServerPlayer player, Entity entity) {
        entity.m_6457_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
    }

    // An entity that leaves is no longer seen by the players here; a leaving player no longer sees any entity here.
    @Override
    protected void leave(Entity entity) {
        super.leave(entity);
        for (Entity other : new ArrayList<>(entities)) {
            if (other instanceof ServerPlayer p) entity.m_6452_(p);
            if (entity instanceof ServerPlayer p) other.m_6452_(p);
        }
    }

    // The game's answer to a player's respawn: the old player is removed, a new one with its name and UUID is
    // cloned from it, joins here and is announced as respawned.
    public ServerPlayer respawn(ServerPlayer old) {
        old.m_142687_(Entity.RemovalReason.DISCARDED);
        ServerPlayer player = new ServerPlayer(this, old.m_6302_());
        player.m_20084_(old.m_20148_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        return player;
    }

    @Nullable
    public Entity m_8791_(UUID uuid) {
        for (Entity e : entities) if (e.m_20148_().equals(uuid) && !e.m_213877_()) return e;
        return null;
    }

    @Override
    public ServerLevel m_6018_() { return this; }

    // Records count particles spread around (x, y, z); returns the count.
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        spawnedParticles.add(new SpawnedParticle(type, x, y, z, count));
        // Minecraft returns how many players it sent the particles to, not count.
        return count;
    }
}
