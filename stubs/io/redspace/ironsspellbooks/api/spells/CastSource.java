package io.redspace.ironsspellbooks.api.spells;

public enum CastSource {
    ;
}
