// Stand-in for Minecraft StructurePiece: one part of a structure, with its box; builds itself and saves to a tag.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class StructurePiece {
    private static final String[] BOX_KEYS = {"BBMinX", "BBMinY", "BBMinZ", "BBMaxX", "BBMaxY", "BBMaxZ"};
    protected final StructurePieceType type;
    protected final int genDepth;
    protected final BoundingBox boundingBox;

    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox boundingBox) {
        this.type = type;
        this.genDepth = genDepth;
        this.boundingBox = boundingBox;
    }

    protected StructurePiece(StructurePieceType type, CompoundTag tag) {
        this(type, tag.m_128451_("GD"), new BoundingBox(tag.m_128451_(BOX_KEYS[0]), tag.m_128451_(BOX_KEYS[1]),
                tag.m_128451_(BOX_KEYS[2]), tag.m_128451_(BOX_KEYS[3]), tag.m_128451_(BOX_KEYS[4]), tag.m_128451_(BOX_KEYS[5])));
    }

    public StructurePieceType type() { return type; }

    public BoundingBox boundingBox() { return boundingBox; }

    // Writes depth and box, then the piece's own data; StructurePieceType.load reads it back.
    public final CompoundTag savePiece(StructurePieceSerializationContext context) {
        // The box is saved as six separate int keys here, and no piece id or orientation is
        // written; Minecraft stores the box as one int array under BB and also writes id and O.
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("GD", genDepth);
        int[] box = {boundingBox.minX, boundingBox.minY, boundingBox.minZ, boundingBox.maxX, boundingBox.maxY, boundingBox.maxZ};
        for (int i = 0; i < 6; i++) tag.m_128405_(BOX_KEYS[i], box[i]);
        m_183620_(context, tag);
        return tag;
    }

    protected abstract void m_183620_(StructurePieceSerializationContext context, CompoundTag tag);

    // Builds the part of the piece inside box (the chunk being generated).
    public abstract void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                                   RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos origin);
}
