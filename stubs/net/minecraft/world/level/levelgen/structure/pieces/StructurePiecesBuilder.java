package net.minecraft.world.level.levelgen.structure.pieces;

public class StructurePiecesBuilder {
}
