package net.minecraft.core.particles;

public class ParticleTypes {
}
