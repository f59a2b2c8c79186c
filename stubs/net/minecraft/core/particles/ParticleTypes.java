// Stand-in for Minecraft ParticleTypes: the vanilla particles the mod spawns.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("smoke");
    public static final SimpleParticleType f_123766_ = new SimpleParticleType("sweep_attack");
}
