// Stand-in for Iron's Spells 'n Spellbooks ISpellContainer: the spells an item stack holds, kept in the stack's tag under "ISB_Spells".
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.world.item.ItemStack;

public interface ISpellContainer {
    String SPELL_CONTAINER_KEY = "ISB_Spells";

    /** Slots by index; empty slots are null. */
    SpellSlot[] getAllSpells();

    int getMaxSpellCount();

    int getActiveSpellCount();

    boolean isEmpty();

    boolean spellWheel();

    boolean mustEquip();

    ISpellContainerMutable mutableCopy();

    static ISpellContainer create(int maxSpells, boolean spellWheel, boolean mustEquip) {
        return new SpellContainer(maxSpells, spellWheel, mustEquip);
    }

    static boolean isSpellContainer(ItemStack stack) {
        return stack != null && stack.m_41782_() && stack.m_41783_().m_128441_(SPELL_CONTAINER_KEY);
    }

    /** The stack's container read from its tag; an empty zero-slot container when it has none. */
    static ISpellContainer get(ItemStack stack) {
        return isSpellContainer(stack) ? SpellContainer.load(stack.m_41783_().m_128469_(SPELL_CONTAINER_KEY)) : create(0, false, false);
    }

    static void set(ItemStack stack, ISpellContainer container) {
        stack.m_41784_().m_128365_(SPELL_CONTAINER_KEY, ((SpellContainer) container).save());
    }

    static void remove(ItemStack stack) {
        stack.m_41749_(SPELL_CONTAINER_KEY);
    }
}
