// Stand-in for Iron's Spells 'n Spellbooks Scroll: the spell scroll item, one per stack.
package io.redspace.ironsspellbooks.item;

import net.minecraft.world.item.Item;

public class Scroll extends Item {
    public Scroll() {
        super(new Item.Properties().m_41487_(1));
    }
}
