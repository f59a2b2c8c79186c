// Stand-in for Minecraft Enchantment: an enchantment that applies at the table to enchantable items.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public abstract class Enchantment {
    public boolean canApplyAtEnchantingTable(ItemStack stack) { return stack.m_41720_().m_8120_(stack); }
}
