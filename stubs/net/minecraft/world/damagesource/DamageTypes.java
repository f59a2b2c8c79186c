package net.minecraft.world.damagesource;

public interface DamageTypes {
}
