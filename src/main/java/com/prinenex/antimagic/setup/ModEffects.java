/*
 * Registers the mod's single status effect, silence, through a deferred register bound to the
 * mob-effect registry under "antimagic".
 */
package com.prinenex.antimagic.setup;

import com.prinenex.antimagic.effect.SilenceEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "antimagic");

    /**
     * Marked HARMFUL with the RGB colour 0x1A1A1A; the SilenceEffect is built only when the
     * register fires.
     */
    public static final RegistryObject<MobEffect> SILENCE =
            MOB_EFFECTS.register("silence", () -> new SilenceEffect(MobEffectCategory.HARMFUL, 0x1A1A1A));

    /**
     * Attach to the mod event bus before registration runs so SILENCE resolves.
     */
    public static void register(IEventBus eventBus) {
        MOB_EFFECTS.register(eventBus);
    }
}
