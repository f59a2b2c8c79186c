package net.minecraft.world.level.block;

public class ChainBlock extends Block {
}
