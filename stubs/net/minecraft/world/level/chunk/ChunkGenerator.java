// Stand-in for Minecraft ChunkGenerator: answers surface heights from a level's block map.
package net.minecraft.world.level.chunk;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkGenerator {
    private final ServerLevel level;

    public ChunkGenerator(ServerLevel level) { this.level = level; }

    /**
     * This stub reads blocks already in the level and ignores the last two arguments; Minecraft
     * computes this height without placed blocks.
     */
    public int m_223235_(int x, int z, Heightmap.Types type, LevelHeightAccessor heightAccessor, RandomState randomState) {
        return level.m_6924_(type, x, z);
    }
}
