package net.minecraft.tags;

public final class BlockTags {
}
