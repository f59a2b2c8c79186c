package net.minecraft.world.entity;

public abstract class PathfinderMob extends Mob {
}
