package io.redspace.ironsspellbooks.item;

public class SpellBook extends net.minecraft.world.item.Item {
}
