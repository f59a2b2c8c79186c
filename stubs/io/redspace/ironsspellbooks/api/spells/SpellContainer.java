// Stand-in for Iron's Spells 'n Spellbooks SpellContainer: the container behind ISpellContainer, saved to and read from a CompoundTag.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import java.util.Arrays;
import java.util.Objects;
import net.minecraft.nbt.CompoundTag;

public class SpellContainer implements ISpellContainerMutable {
    private final SpellSlot[] slots;
    private final boolean spellWheel, mustEquip;

    public SpellContainer(int maxSpells, boolean spellWheel, boolean mustEquip) {
        this.slots = new SpellSlot[Math.max(maxSpells, 0)];
        this.spellWheel = spellWheel;
        this.mustEquip = mustEquip;
    }

    @Override public SpellSlot[] getAllSpells() { return slots.clone(); }

    @Override public int getMaxSpellCount() { return slots.length; }

    @Override public int getActiveSpellCount() { return (int) Arrays.stream(slots).filter(Objects::nonNull).count(); }

    @Override public boolean isEmpty() { return getActiveSpellCount() == 0; }

    @Override public boolean spellWheel() { return spellWheel; }

    @Override public boolean mustEquip() { return mustEquip; }

    @Override public ISpellContainerMutable mutableCopy() { return copy(); }

    @Override public ISpellContainer toImmutable() { return copy(); }

    @Override
    public boolean addSpellAtIndex(AbstractSpell spell, int level, int index, boolean locked) {
        if (spell == null || index < 0 || index >= slots.length) return false;
        slots[index] = new SpellSlot(spell, level, index, locked);
        return true;
    }

    @Override
    public boolean removeSpellAtIndex(int index) {
        if (index < 0 || index >= slots.length || slots[index] == null) return false;
        slots[index] = null;
        return true;
    }

    private SpellContainer copy() {
        SpellContainer c = new SpellContainer(slots.length, spellWheel, mustEquip);
        System.arraycopy(slots, 0, c.slots, 0, slots.length);
        return c;
    }

    CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("maxSpells", slots.length);
        tag.m_128379_("spellWheel", spellWheel);
        tag.m_128379_("mustEquip", mustEquip);
        CompoundTag data = new CompoundTag();
        for (SpellSlot s : slots) {
            if (s == null) continue;
            CompoundTag t = new CompoundTag();
            t.m_128359_("id", s.spell().getSpellId());
            t.m_128405_("level", s.level());
            t.m_128379_("locked", s.locked());
            data.m_128365_(String.valueOf(s.index()), t);
        }
        tag.m_128365_("data", data);
        return tag;
    }

    /** Reads a saved container; slots whose spell id is no longer registered stay empty. */
    static SpellContainer load(CompoundTag tag) {
        SpellContainer c = new SpellContainer(tag.m_128451_("maxSpells"), tag.m_128471_("spellWheel"), tag.m_128471_("mustEquip"));
        CompoundTag data = tag.m_128469_("data");
        for (int i = 0; i < c.slots.length; i++) {
            String key = String.valueOf(i);
            if (!data.m_128441_(key)) continue;
            CompoundTag t = data.m_128469_(key);
            c.addSpellAtIndex(SpellRegistry.getSpell(t.m_128461_("id")), t.m_128451_("level"), i, t.m_128471_("locked"));
        }
        return c;
    }
}
