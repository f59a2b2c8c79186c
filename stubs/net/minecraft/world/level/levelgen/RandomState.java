package net.minecraft.world.level.levelgen;

public class RandomState {
}
