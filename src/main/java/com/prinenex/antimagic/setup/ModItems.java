/*
 * Registers the mod's five items: three swords sharing ModTiers.DEMON_SWORD_TIER, a grimoire and a
 * spawn egg for the demon entity. Every item is built inside a supplier, so ModTiers and
 * ModEntities are touched only when the item register fires. register(bus) must be called on the
 * mod event bus for any field here to resolve.
 */
package com.prinenex.antimagic.setup;

import com.prinenex.antimagic.item.DemonDestroyerSword;
import com.prinenex.antimagic.item.DemonDwellerSword;
import com.prinenex.antimagic.item.DemonSlayerSword;
import com.prinenex.antimagic.item.FiveLeafGrimoireItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "antimagic");

    /**
     * Of the three swords, this one passes the largest int (9) and the lowest float (-3.0). The
     * dweller uses 6 and -2.4, and the destroyer uses 7 and -2.6. Each sword's properties set EPIC
     * rarity plus the m_41486_ setting.
     */
    public static final RegistryObject<Item> DEMON_SLAYER_SWORD =
            ITEMS.register("demon_slayer_sword", () -> new DemonSlayerSword(ModTiers.DEMON_SWORD_TIER,
                    9,
                    -3.0f,
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    public static final RegistryObject<Item> DEMON_DWELLER_SWORD =
            ITEMS.register("demon_dweller_sword", () -> new DemonDwellerSword(ModTiers.DEMON_SWORD_TIER,
                    6,
                    -2.4f,
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    public static final RegistryObject<Item> DEMON_DESTROYER_SWORD =
            ITEMS.register("demon_destroyer_sword", () -> new DemonDestroyerSword(ModTiers.DEMON_SWORD_TIER,
                    7,
                    -2.6f,
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    /**
     * The supplier takes no arguments, so FiveLeafGrimoireItem needs a no-argument constructor.
     */
    public static final RegistryObject<Item> FIVE_LEAF_GRIMOIRE =
            ITEMS.register("five_leaf_grimoire", FiveLeafGrimoireItem::new);

    /**
     * The egg takes the RegistryObject rather than the entity type itself, so it can look up the
     * demon type later. The values 0x1A1A1A and 0x990000 are the egg's two RGB colours.
     */
    public static final RegistryObject<Item> ANTI_MAGIC_DEMON_SPAWN_EGG =
            ITEMS.register("anti_magic_demon_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ANTI_MAGIC_DEMON, 0x1A1A1A, 0x990000, new Item.Properties()));

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
