// Stand-in for Minecraft Tiers: the vanilla tool tiers the mod names.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.world.item.crafting.Ingredient;

public enum Tiers implements Tier {
    NETHERITE(4, 2031, 9.0F, 4.0F, 15, () -> Ingredient.m_43929_(Items.f_42418_));

    private final int level, uses, enchantment;
    private final float speed, damage;
    private final Supplier<Ingredient> repair;

    Tiers(int level, int uses, float speed, float damage, int enchantment, Supplier<Ingredient> repair) {
        this.level = level; this.uses = uses; this.speed = speed; this.damage = damage;
        this.enchantment = enchantment; this.repair = repair;
    }

    public int m_6609_() { return uses; }
    public float m_6624_() { return speed; }
    public float m_6631_() { return damage; }
    public int m_6604_() { return level; }
    public int m_6601_() { return enchantment; }
    /**
     * Builds a new ingredient on each call, while Minecraft caches the first one it makes.
     */
    public Ingredient m_6282_() { return repair.get(); }
}
