/*
 * Registers one creative-mode tab under the "antimagic" namespace and fills it with five of the
 * mod's items. The tab is built inside a supplier and its item list inside a lambda, so the
 * ModItems get() calls run later, not when this class loads. register(bus) must attach
 * CREATIVE_MODE_TABS to the mod event bus for ANTI_MAGIC_TAB to resolve.
 */
package com.prinenex.antimagic.setup;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "antimagic");

    public static final RegistryObject<CreativeModeTab> ANTI_MAGIC_TAB =
            CREATIVE_MODE_TABS.register("antimagic_tab", () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ModItems.DEMON_SLAYER_SWORD.get()))
                    .m_257941_(Component.m_237115_("itemGroup.antimagic"))
                    .m_257501_((params, output) -> {
                        // These calls set the order the items appear in the tab, and each get()
                        // needs the item registry to be filled by then.
                        output.m_246326_(ModItems.FIVE_LEAF_GRIMOIRE.get());
                        output.m_246326_(ModItems.DEMON_SLAYER_SWORD.get());
                        output.m_246326_(ModItems.DEMON_DWELLER_SWORD.get());
                        output.m_246326_(ModItems.DEMON_DESTROYER_SWORD.get());
                        output.m_246326_(ModItems.ANTI_MAGIC_DEMON_SPAWN_EGG.get());
                    })
                    .m_257652_());

    /**
     * Call this with the mod event bus during mod construction; otherwise the tab is never
     * registered and ANTI_MAGIC_TAB.get() throws.
     */
    public static void register(IEventBus bus) {
        CREATIVE_MODE_TABS.register(bus);
    }
}
