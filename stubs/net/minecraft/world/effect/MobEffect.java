// Stand-in for Minecraft MobEffect: an effect kind with category, colour and the per-tick hooks.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    // Runs on ticks where m_6584_ says so; the base effect does nothing.
    public void m_6742_(LivingEntity entity, int amplifier) {}

    public boolean m_6584_(int duration, int amplifier) { return false; }

    public MobEffectCategory m_19483_() { return category; }
    public int m_19484_() { return color; }
    public boolean m_19486_() { return category == MobEffectCategory.BENEFICIAL; }

    public String m_19481_() {
        var key = ForgeRegistries.MOB_EFFECTS.getKey(this);
        return key == null ? "effect.unregistered" : "effect." + key.toString().replace(':', '.');
    }

    @Override
    public String toString() { return m_19481_(); }
}
