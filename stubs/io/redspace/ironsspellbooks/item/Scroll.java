package io.redspace.ironsspellbooks.item;

public class Scroll extends net.minecraft.world.item.Item {
}
