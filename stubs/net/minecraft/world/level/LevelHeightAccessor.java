// Stand-in for Minecraft LevelHeightAccessor: the lowest block height of a level.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int m_141937_();
}
