// Stand-in for Minecraft Ingredient: matches stacks of any of its items.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Ingredient {
    private final Item[] items;

    private Ingredient(Item[] items) { this.items = items; }

    public static Ingredient m_43929_(Item... items) { return new Ingredient(items.clone()); }

    public ItemStack[] getItems() { return Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new); }
    /**
     * Itemless, it matches nothing; Minecraft's matches empty stacks.
     */
    public boolean test(ItemStack stack) {
        return stack != null && Arrays.stream(items).anyMatch(stack::m_150930_);
    }
}
