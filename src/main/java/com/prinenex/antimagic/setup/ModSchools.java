/*
 * Defines a custom spell school for Iron's Spellbooks and registers it in that library's school
 * registry under "antimagic". The school ties together a resource id, an item tag for focus items,
 * a styled display name, an optional sound and a damage type. Spells can refer to ANTI_MAGIC once
 * register(eventBus) has bound SCHOOLS to the mod bus.
 */
package com.prinenex.antimagic.setup;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModSchools {
    public static final DeferredRegister<SchoolType> SCHOOLS = DeferredRegister.create(SchoolRegistry.SCHOOL_REGISTRY_KEY, "antimagic");

    /**
     * Matches the registry entry name "anti_magic", so the school's own id and its registry key
     * agree.
     */
    public static final ResourceLocation ANTI_MAGIC_RESOURCE = new ResourceLocation("antimagic", "anti_magic");
    /**
     * Item tag antimagic:anti_magic_focus; which items belong to it comes from data files, not
     * from code.
     */
    public static final TagKey<Item> ANTI_MAGIC_FOCUS =
            ItemTags.create(new ResourceLocation("antimagic", "anti_magic_focus"));

    /**
     * The display name is coloured 0x8B0000 and has one boolean style flag set to true. The two
     * empty LazyOptionals leave those slots unset, and only the third carries a sound.
     */
    public static final RegistryObject<SchoolType> ANTI_MAGIC = SCHOOLS.register("anti_magic", () ->
            new SchoolType(ANTI_MAGIC_RESOURCE,
                    ANTI_MAGIC_FOCUS,
                    Component.m_237115_("school.antimagic.anti_magic")
                            .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x8B0000)).m_131136_(true)),
                    LazyOptional.empty(),
                    LazyOptional.empty(),
                    LazyOptional.of(() -> SoundEvents.f_12558_),
                    DamageTypes.f_268515_));

    public static void register(IEventBus eventBus) {
        SCHOOLS.register(eventBus);
    }
}
