package net.minecraft.world.entity.projectile;

public final class ProjectileUtil {
}
