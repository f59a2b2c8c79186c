// Stand-in for Iron's Spells 'n Spellbooks ItemRegistry: the library's items the mod reads (the scroll), in a deferred register.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.item.Scroll;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ItemRegistry {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "irons_spellbooks");

    public static final RegistryObject<Item> SCROLL = ITEMS.register("scroll", Scroll::new);

    /** Called by the stand-in loader with the library's mod bus, so the scroll registers with the mod's items. */
    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
