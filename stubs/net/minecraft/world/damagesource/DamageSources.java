// Stand-in for Minecraft DamageSources: makes the damage sources the mod and the entities use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * New source each call; Minecraft's DamageSources caches the generic, magic and fall ones.
 */
public class DamageSources {
    public DamageSource m_269264_() { return new DamageSource(new DamageType("generic", true)); }
    public DamageSource m_269425_() { return new DamageSource(new DamageType("magic", true)); }
    public DamageSource m_268989_() { return new DamageSource(new DamageType("fall", true)); }
    public DamageSource m_269104_(Entity direct, Entity causing) { return new DamageSource(new DamageType("indirectMagic", true), direct, causing); }
    public DamageSource m_269075_(Player player) { return new DamageSource(new DamageType("player"), player); }
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(new DamageType("mob"), mob); }
}
