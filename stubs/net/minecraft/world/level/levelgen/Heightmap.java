// Stand-in for Minecraft Heightmap: the height map kinds a height lookup can ask for.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG
    }
}
