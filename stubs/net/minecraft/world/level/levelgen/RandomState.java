// Stand-in for Minecraft RandomState: the seeded noise state of world generation; holds only the seed here.
package net.minecraft.world.level.levelgen;

public class RandomState {
    public final long seed;

    public RandomState(long seed) { this.seed = seed; }
}
