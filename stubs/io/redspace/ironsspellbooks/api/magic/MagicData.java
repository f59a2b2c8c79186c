package io.redspace.ironsspellbooks.api.magic;

public class MagicData {
}
