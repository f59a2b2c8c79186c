package net.minecraft.world.level.block;

public class WallTorchBlock extends Block {
}
