package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
    }
}
