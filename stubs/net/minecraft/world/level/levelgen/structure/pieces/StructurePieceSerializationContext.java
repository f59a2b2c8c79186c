// Stand-in for Minecraft StructurePieceSerializationContext: the context pieces are saved and loaded in.
package net.minecraft.world.level.levelgen.structure.pieces;

public record StructurePieceSerializationContext(String name) {
}
