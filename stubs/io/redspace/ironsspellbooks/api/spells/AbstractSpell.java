package io.redspace.ironsspellbooks.api.spells;

public abstract class AbstractSpell {
}
