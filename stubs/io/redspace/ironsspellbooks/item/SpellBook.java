// Stand-in for Iron's Spells 'n Spellbooks SpellBook: a curio item with a fixed number of spell slots.
package io.redspace.ironsspellbooks.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

public class SpellBook extends Item {
    private final int maxSpellSlots;

    public SpellBook(int maxSpellSlots, Item.Properties properties) {
        super(properties);
        this.maxSpellSlots = maxSpellSlots;
    }

    public int getMaxSpellSlots() { return maxSpellSlots; }

    // Curios asks this before equipping; any slot by default.
    public boolean canEquip(SlotContext slotContext, ItemStack stack) { return true; }
}
