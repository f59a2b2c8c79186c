/*
 * Registers one world-generation feature, the demonic lair, which takes no configuration.
 * register(eventBus) binds the deferred register to the bus so that DEMONIC_LAIR resolves.
 */
package com.prinenex.antimagic.setup;

import com.prinenex.antimagic.worldgen.DemonicLairFeature;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModFeatures {
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(ForgeRegistries.FEATURES, "antimagic");

    /**
     * The feature is created only inside this supplier, so a single instance is built when the
     * feature registry is filled.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> DEMONIC_LAIR =
            FEATURES.register("demonic_lair", () -> new DemonicLairFeature(NoneFeatureConfiguration.f_67815_));

    public static void register(IEventBus eventBus) {
        FEATURES.register(eventBus);
    }
}
