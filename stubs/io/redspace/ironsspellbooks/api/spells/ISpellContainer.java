package io.redspace.ironsspellbooks.api.spells;

public interface ISpellContainer {
}
