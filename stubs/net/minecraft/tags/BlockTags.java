// Stand-in for Minecraft BlockTags: the vanilla block tag the mod's tool tier names.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_144284_ = new TagKey<>("block", new ResourceLocation("minecraft", "needs_diamond_tool"));
}
