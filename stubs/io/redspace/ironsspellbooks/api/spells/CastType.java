// Stand-in for Iron's Spells 'n Spellbooks CastType: INSTANT casts at once, LONG after the spell's cast time.
package io.redspace.ironsspellbooks.api.spells;

/**
 * Lacks CONTINUOUS and NONE, which Iron's Spells' CastType also has.
 */
public enum CastType {
    INSTANT, LONG
}
