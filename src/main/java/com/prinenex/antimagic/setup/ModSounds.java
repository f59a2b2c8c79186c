/*
 * Registers two sound events, a demon laugh and a slash cast, under "antimagic". Each registry
 * name equals the path of the ResourceLocation given to SoundEvent.m_262824_, so the sound id and
 * the registry key stay the same.
 */
package com.prinenex.antimagic.setup;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "antimagic");

    /**
     * The dotted name is a single path segment. A matching entry must exist in the namespace's
     * sounds.json for the event to play any audio.
     */
    public static final RegistryObject<SoundEvent> DEMON_LAUGH = SOUND_EVENTS.register(
            "entity.antimagic_demon.laugh", () -> SoundEvent.m_262824_(
                    new ResourceLocation("antimagic", "entity.antimagic_demon.laugh")));

    public static final RegistryObject<SoundEvent> ANTIMAGIC_SLASH = SOUND_EVENTS.register(
            "entity.antimagic_slash.cast", () -> SoundEvent.m_262824_(
                    new ResourceLocation("antimagic", "entity.antimagic_slash.cast")));

    /**
     * Must run on the mod event bus before either sound's get() is called.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
