package net.minecraft.world.damagesource;

public class DamageSources {
}
