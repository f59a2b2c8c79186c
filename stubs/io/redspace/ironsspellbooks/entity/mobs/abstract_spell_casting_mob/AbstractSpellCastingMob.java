package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

public abstract class AbstractSpellCastingMob extends net.minecraft.world.entity.PathfinderMob {
}
