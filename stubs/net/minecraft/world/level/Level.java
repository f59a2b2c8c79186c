// Stand-in for Minecraft Level: holds entities, a block map, a scoreboard, sounds and particles; ticks them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;

public abstract class Level implements LevelHeightAccessor {
    public record PlayedSound(SoundEvent sound, double x, double y, double z, SoundSource source, float volume, float pitch) {
    }

    public record SpawnedParticle(ParticleOptions type, double x, double y, double z, int count) {
    }

    public final boolean f_46443_;
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    public final List<SpawnedParticle> spawnedParticles = new ArrayList<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Scoreboard scoreboard = new Scoreboard();
    private final RandomSource random = RandomSource.m_216327_();
    private long gameTime;

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    public boolean m_5776_() { return f_46443_; }

    public long m_46467_() { return gameTime; }

    public RandomSource m_213780_() { return random; }

    public Scoreboard m_6188_() { return scoreboard; }

    /**
     * Fixed at -64 here; Minecraft takes it from the dimension type.
     */
    @Override
    public int m_141937_() { return -64; }

    // Game time +1, ticks each live entity (those added meanwhile wait a tick), then drops removed ones.
    public void tickLevel() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.m_213877_()) e.m_8119_();
        }
        for (Entity e : new ArrayList<>(entities)) if (e.m_213877_()) leave(e);
    }

    // A removed entity leaves the level at the end of the tick.
    protected void leave(Entity entity) { entities.remove(entity); }

    public List<Entity> entities() { return entities; }

    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.contains(entity)) return false;
        return entities.add(entity);
    }

    @Nullable
    public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id && !e.m_213877_()) return e;
        return null;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }

    public List<Entity> m_45933_(@Nullable Entity except, AABB box) { return m_6249_(except, box, e -> true); }

    public List<? extends Player> m_6907_() {
        return m_6443_(Player.class, new AABB(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7), p -> true);
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * The flags are ignored and true comes back even when nothing changes; Minecraft's version
     * sends updates by the flags and returns false for an unchanged or out-of-range position.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60713_(Blocks.f_50016_)) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    // Sets air; with drop (on the server) the block's item falls out as an item entity at the block centre.
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        // The drop is the block's own item, while Minecraft rolls the block's loot table and also
        // plays the break effect.
        Item item = state.m_60734_().m_5456_();
        if (drop && !f_46443_ && item != null) {
            m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, new ItemStack(item, 1)));
        }
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    // One above the highest non-air block of the column, or the minimum height when it is empty.
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored; Minecraft's types differ in which blocks they count, such
        // as leaves or fluids.
        int top = m_141937_();
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.m_123341_() == x && p.m_123343_() == z && !e.getValue().m_60795_()) top = Math.max(top, p.m_123342_() + 1);
        }
        return top;
    }

    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(sound, x, y, z, source, volume, pitch));
    }

    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        spawnedParticles.add(new SpawnedParticle(type, x, y, z, 1));
    }
}
