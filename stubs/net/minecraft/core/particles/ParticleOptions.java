// Stand-in for Minecraft ParticleOptions: what kind of particle to spawn.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
