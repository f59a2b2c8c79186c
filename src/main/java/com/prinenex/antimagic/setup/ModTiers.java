/*
 * Defines the tool tier shared by the three demon swords and registers it with Forge's tier
 * sorting so it ranks after netherite.
 */
package com.prinenex.antimagic.setup;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;
import net.minecraftforge.common.TierSortingRegistry;

public class ModTiers {
    /**
     * The ForgeTier values are level 4, 2500 uses, speed 9.0, damage bonus 4.0 and enchantability
     * 18, with Items.f_42418_ as the repair ingredient. The empty last list places no tier above
     * this one.
     */
    public static final Tier DEMON_SWORD_TIER = TierSortingRegistry.registerTier(
            new ForgeTier(4, 2500, 9.0f, 4.0f, 18, BlockTags.f_144284_,
                    () -> Ingredient.m_43929_(Items.f_42418_)),
            new ResourceLocation("antimagic", "demon_sword"),
            List.of(TierSortingRegistry.getName(Tiers.NETHERITE)),
            List.of());
}
