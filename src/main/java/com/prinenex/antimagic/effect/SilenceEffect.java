package com.prinenex.antimagic.effect;

import io.redspace.ironsspellbooks.api.magic.MagicData;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Cancels any spell the affected entity is casting on every tick the effect is active.
 */
public class SilenceEffect extends MobEffect {

    /**
     * Constructor del efecto de silencio
     * @param category Categoría del efecto
     * @param color Color del efecto en RGB
     */
    public SilenceEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    /**
     * Se ejecuta cada tick mientras el efecto está activo
     * Interrumpe cualquier hechizo que la entidad esté casteando
     * @param livingEntity La entidad afectada
     * @param amplifier Nivel del efecto (0 = nivel 1, 1 = nivel 2, etc.)
     */
    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        // Only the logical server resets casting state; on the client side nothing is done.
        if (!livingEntity.m_9236_().f_46443_) {
            // Cancelar cualquier casteo de hechizo si la entidad está casteando
            MagicData magicData = MagicData.getPlayerMagicData(livingEntity);
            // Entities without magic data, or not casting, are left alone.
            if (magicData != null && magicData.isCasting()) {
                magicData.resetCastingState();
            }
        }
        super.m_6742_(livingEntity, amplifier);
    }

    /**
     * Returning true for every duration and amplifier makes the effect tick every game tick, so a
     * cast is interrupted as soon as it starts.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Aplicar el efecto en cada tick
        return true;
    }
}
