// Stand-in for Iron's Spells 'n Spellbooks ISpellContainerMutable: a spell container that can be filled.
package io.redspace.ironsspellbooks.api.spells;

public interface ISpellContainerMutable extends ISpellContainer {
    /** Puts the spell at the index; false when the index is outside the container. */
    boolean addSpellAtIndex(AbstractSpell spell, int level, int index, boolean locked);

    boolean removeSpellAtIndex(int index);

    ISpellContainer toImmutable();
}
