// Stand-in for Iron's Spells 'n Spellbooks SpellRarity: rarity tiers, lowest first.
package io.redspace.ironsspellbooks.api.spells;

public enum SpellRarity {
    COMMON, UNCOMMON, RARE, EPIC, LEGENDARY
}
