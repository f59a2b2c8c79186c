package net.minecraft.tags;

public final class ItemTags {
}
