/*
 * Builds one walled lair around a stored center position and can rebuild that position from saved
 * tag data. The position constructor derives the bounding box from the center, and the tag
 * constructor and the save method round-trip the center through three integer keys. The placement
 * method runs eight passes in a fixed order: foundation, walls, roof, pillars with torches, dais
 * and altar with a spawned demon, fire pits with chains, chandelier, then entrance lanterns. Every
 * write is skipped unless its position lies inside the box passed in, and later passes overwrite
 * earlier ones. Two weighted random helpers supply the wall and floor block states.
 */
package com.prinenex.antimagic.worldgen.structure;

import com.prinenex.antimagic.entity.AntiMagicDemonEntity;
import com.prinenex.antimagic.setup.ModEntities;
import com.prinenex.antimagic.setup.ModStructures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

public class DemonicLairPiece extends StructurePiece {
    
    /**
     * Anchor for every offset used in placement, and the only state written to and read from the
     * tag.
     */
    private final BlockPos centerPos;

    public DemonicLairPiece(BlockPos centerPos) {
        // The box is fixed from the center. For example, center (100, 64, 200) gives x 80..120, y
        // 54..84 and z 180..220. That covers the 18-block radius, the foundation 8 below and the
        // roof 17 above.
        super(ModStructures.DEMONIC_LAIR_PIECE.get(), 0, createBoundingBox(centerPos));
        this.centerPos = centerPos;
    }

    public DemonicLairPiece(StructurePieceSerializationContext context, CompoundTag tag) {
        super(ModStructures.DEMONIC_LAIR_PIECE.get(), tag);
        // These keys must match the ones written by the save method, or a reloaded piece gets a
        // different center.
        this.centerPos = new BlockPos(tag.m_128451_("CenterX"), tag.m_128451_("CenterY"), tag.m_128451_("CenterZ"));
    }

    private static BoundingBox createBoundingBox(BlockPos center) {
        return new BoundingBox(
                center.m_123341_() - 20, center.m_123342_() - 10, center.m_123343_() - 20,
                center.m_123341_() + 20, center.m_123342_() + 20, center.m_123343_() + 20
        );
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        // Written in the same X, Y, Z key order the tag constructor reads back.
        tag.m_128405_("CenterX", this.centerPos.m_123341_());
        tag.m_128405_("CenterY", this.centerPos.m_123342_());
        tag.m_128405_("CenterZ", this.centerPos.m_123343_());
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos origin) {
        // Radius 18 gives a 37 by 37 footprint. Positions with |x| or |z| above innerRadius 15
        // form a wall ring three blocks thick (16, 17, 18). Walls fill y 1..14, and the roof fills
        // y 15..17.
        int radius = 18;
        int innerRadius = 15;
        int height = 14;
        int roofHeight = 17;

        // 1. Floor & Foundation
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // The foundation spans nine layers, y -8 through 0, and y 0 becomes the floor.
                for (int y = -8; y <= 0; y++) { // Deeper foundation
                    BlockPos pos = centerPos.m_7918_(x, y, z);
                    if (box.m_71051_(pos)) {
                        BlockState existing = level.m_8055_(pos);
                        // If the current state passes any of these five checks, every layer is
                        // filled: floor at y 0, wall blocks below it. Otherwise only the y 0 layer
                        // is replaced, and the ground beneath is left as it was.
                        if (existing.m_60795_() || existing.m_60713_(Blocks.f_49990_) || existing.m_60713_(Blocks.f_49991_) || existing.m_60713_(Blocks.f_50627_) || existing.m_247087_()) {
                            level.m_7731_(pos, y == 0 ? getRandomFloorBlock(random) : getRandomWallBlock(random), 2);
                        } else if (y == 0) {
                            // Solid ground only gets its top layer replaced by floor
                            level.m_7731_(pos, getRandomFloorBlock(random), 2);
                        }
                    }
                }
            }
        }

        // 2. Walls (Big and Tall)
        for (int y = 1; y <= height; y++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = centerPos.m_7918_(x, y, z);
                    if (!box.m_71051_(pos)) continue;

                    // A position is wall if either coordinate leaves the inner square. For
                    // example, (16, y, 0) is wall and (15, y, 15) is interior.
                    boolean isWall = (Math.abs(x) > innerRadius || Math.abs(z) > innerRadius);
                    
                    // Main Entrances (North/South)
                    boolean isNS = Math.abs(x) <= 2 && Math.abs(z) > innerRadius && y <= 7;
                    
                    // West/East Entrances
                    boolean isEW = Math.abs(z) <= 2 && Math.abs(x) > innerRadius && y <= 7;

                    // Gates and interior get the same fixed state, so whatever terrain stood
                    // inside the walls up to height 14 is overwritten.
                    if (isNS || isEW) {
                        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
                    } else if (isWall) {
                        level.m_7731_(pos, getRandomWallBlock(random), 2);
                    } else {
                        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
                    }
                }
            }
        }

        // 3. Roof / Ceiling
        for (int y = height + 1; y <= roofHeight; y++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = centerPos.m_7918_(x, y, z);
                    if (!box.m_71051_(pos)) continue;
                    level.m_7731_(pos, getRandomWallBlock(random), 2);
                }
            }
        }

        // 4. Large Stone Pillars (4 in total around the altar)
        int pillarDist = 9;
        // Pillar centers sit at (±9, ±9). Each 3 by 3 pillar spans 8..10 on both axes, inside
        // innerRadius, so it never touches the wall ring.
        int[][] pillarCoords = {{-pillarDist, -pillarDist}, {pillarDist, -pillarDist}, {-pillarDist, pillarDist}, {pillarDist, pillarDist}};
        
        for (int[] coord : pillarCoords) {
            // Large Square Pillar (3x3)
            for (int px = -1; px <= 1; px++) {
                for (int pz = -1; pz <= 1; pz++) {
                    int currentX = coord[0] + px;
                    int currentZ = coord[1] + pz;
                    for (int py = 1; py <= height; py++) {
                        BlockPos pos = centerPos.m_7918_(currentX, py, currentZ);
                        if (!box.m_71051_(pos)) continue;
                        
                        // Pillar base and top
                        if (py == 1 || py == height) {
                            level.m_7731_(pos, Blocks.f_50737_.m_49966_(), 2);
                        } else {
                            level.m_7731_(pos, getRandomWallBlock(random), 2);
                        }
                    }
                }
            }

            // Wall Torches (4 sides of each pillar)
            int torchY = 4;
            // North
            for (int px = -1; px <= 1; px++) {
                // Offset 2 is one block past the pillar face, because the pillar spans -1..1. Each
                // side gets three torches at y 4 facing away from the pillar, twelve per pillar.
                BlockPos t = centerPos.m_7918_(coord[0] + px, torchY, coord[1] - 2);
                if (box.m_71051_(t)) level.m_7731_(t, Blocks.f_50082_.m_49966_().m_61124_(WallTorchBlock.f_58119_, Direction.NORTH), 2);
            }
            // South
            for (int px = -1; px <= 1; px++) {
                BlockPos t = centerPos.m_7918_(coord[0] + px, torchY, coord[1] + 2);
                if (box.m_71051_(t)) level.m_7731_(t, Blocks.f_50082_.m_49966_().m_61124_(WallTorchBlock.f_58119_, Direction.SOUTH), 2);
            }
            // West
            for (int pz = -1; pz <= 1; pz++) {
                BlockPos t = centerPos.m_7918_(coord[0] - 2, torchY, coord[1] + pz);
                if (box.m_71051_(t)) level.m_7731_(t, Blocks.f_50082_.m_49966_().m_61124_(WallTorchBlock.f_58119_, Direction.WEST), 2);
            }
            // East
            for (int pz = -1; pz <= 1; pz++) {
                BlockPos t = centerPos.m_7918_(coord[0] + 2, torchY, coord[1] + pz);
                if (box.m_71051_(t)) level.m_7731_(t, Blocks.f_50082_.m_49966_().m_61124_(WallTorchBlock.f_58119_, Direction.EAST), 2);
            }
        }

        // 5. Altar, Dais & Demon
        // Central Platform (9x9)
        for (int px = -4; px <= 4; px++) {
            for (int pz = -4; pz <= 4; pz++) {
                BlockPos pos = centerPos.m_7918_(px, 1, pz);
                if (!box.m_71051_(pos)) continue;
                boolean isEdge = Math.abs(px) == 4 || Math.abs(pz) == 4;
                level.m_7731_(pos, isEdge ? Blocks.f_50735_.m_49966_() : Blocks.f_50737_.m_49966_(), 2);
            }
        }
        // Central Altar (5x5)
        for (int px = -2; px <= 2; px++) {
            // The 5 by 5 altar layer at y 2 sits on the dais. The single block at y 3 below crowns
            // it.
            for (int pz = -2; pz <= 2; pz++) {
                BlockPos pos = centerPos.m_7918_(px, 2, pz);
                if (!box.m_71051_(pos)) continue;
                level.m_7731_(pos, Blocks.f_50697_.m_49966_(), 2);
            }
        }
        BlockPos blockPos = centerPos.m_7918_(0, 3, 0);
        // The demon is created only when this box contains the altar top, so one demon is spawned
        // for each placement call whose box holds that block.
        if (box.m_71051_(blockPos)) {
            level.m_7731_(blockPos, Blocks.f_50697_.m_49966_(), 2);

            // Persistent demon standing on top of the altar
            AntiMagicDemonEntity demon = new AntiMagicDemonEntity(ModEntities.ANTI_MAGIC_DEMON.get(), level.m_6018_());
            // The demon is centred on the block (+0.5), one block above the altar top, with a
            // random yaw of the random float times 360 and zero pitch.
            demon.m_7678_(blockPos.m_123341_() + 0.5, blockPos.m_123342_() + 1.0, blockPos.m_123343_() + 0.5, random.m_188501_() * 360.0F, 0.0F);
            demon.m_21530_();
            level.m_7967_(demon);
        }

        // 6. Ritual Fire Pits
        int pitOffset = 12;
        // Fire pits sit at (±12, ±12). Each is a 3 by 3 base at y 1 with a second block layer at y
        // 2 above it.
        int[][] pitCoords = {{-pitOffset, -pitOffset}, {pitOffset, -pitOffset}, {-pitOffset, pitOffset}, {pitOffset, pitOffset}};
        for (int[] coord : pitCoords) {
            for (int px = -1; px <= 1; px++) {
                for (int pz = -1; pz <= 1; pz++) {
                    BlockPos base = centerPos.m_7918_(coord[0] + px, 1, coord[1] + pz);
                    BlockPos fire = centerPos.m_7918_(coord[0] + px, 2, coord[1] + pz);
                    if (box.m_71051_(base)) level.m_7731_(base, Blocks.f_50136_.m_49966_(), 2);
                    if (box.m_71051_(fire)) level.m_7731_(fire, Blocks.f_50084_.m_49966_(), 2);
                }
            }
            // Decorative Chain
            for (int py = height; py >= 6; py--) {
                // The chain runs from y 14 down to 6, nine blocks hanging from the roof. The
                // lowest block, y 6, is a hanging-flagged lantern, and the rest are chains on the
                // Y axis.
                BlockPos chain = centerPos.m_7918_(coord[0], py, coord[1]);
                if (box.m_71051_(chain)) {
                    if (py == 6) level.m_7731_(chain, Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, true), 2);
                    else level.m_7731_(chain, Blocks.f_50184_.m_49966_().m_61124_(ChainBlock.f_55923_, Direction.Axis.Y), 2);
                }
            }
        }

        // 7. Central Chandelier (Multi-link)
        // Main chain
        for (int py = height; py >= 6; py--) {
            // Same hanging pattern over the centre. The lantern at y 6 stays above the altar top
            // at y 3.
            BlockPos chain = centerPos.m_7918_(0, py, 0);
            if (box.m_71051_(chain)) {
                if (py == 6) {
                    level.m_7731_(chain, Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, true), 2);
                } else {
                    level.m_7731_(chain, Blocks.f_50184_.m_49966_().m_61124_(ChainBlock.f_55923_, Direction.Axis.Y), 2);
                }
            }
        }
        // Arms
        int[][] arms = {{2, 0}, {-2, 0}, {0, 2}, {0, -2}};
        // Four more hanging strands sit two blocks out along each axis, inside the altar's 5 by 5
        // footprint, and end at the same y 6.
        for (int[] arm : arms) {
            for (int py = height; py >= 6; py--) {
                BlockPos chain = centerPos.m_7918_(arm[0], py, arm[1]);
                if (box.m_71051_(chain)) {
                    if (py == 6) {
                         level.m_7731_(chain, Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, true), 2);
                    } else {
                         level.m_7731_(chain, Blocks.f_50184_.m_49966_().m_61124_(ChainBlock.f_55923_, Direction.Axis.Y), 2);
                    }
                }
            }
        }

        // 8. Lanterns beside the entrances
        int[][] entranceOffsets = {{0, -16}, {0, 16}, {-16, 0}, {16, 0}};
        // Offset 16 lies in the wall ring. Each lantern is moved 3 blocks along the wall, just
        // outside the 5-wide gate, and replaces a wall block at y 6, below the lintel. For
        // example, (0, -16) gives lanterns at (3, 6, -16) and (-3, 6, -16).
        for (int[] offset : entranceOffsets) {
            // One lantern on each side of the gate
            int perpX = offset[0] == 0 ? 3 : 0;
            int perpZ = offset[1] == 0 ? 3 : 0;
            
            BlockPos l1 = centerPos.m_7918_(offset[0] + perpX, 6, offset[1] + perpZ);
            BlockPos l2 = centerPos.m_7918_(offset[0] - perpX, 6, offset[1] - perpZ);
            if (box.m_71051_(l1)) level.m_7731_(l1, Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, true), 2);
            if (box.m_71051_(l2)) level.m_7731_(l2, Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, true), 2);
        }
    }

    private BlockState getRandomWallBlock(RandomSource random) {
        // Weights are 55%, 20%, 15% and 10% for the four states, taken from one roll per call.
        float roll = random.m_188501_();
        if (roll < 0.55f) return Blocks.f_50735_.m_49966_();
        if (roll < 0.75f) return Blocks.f_50736_.m_49966_();
        if (roll < 0.9f) return Blocks.f_50730_.m_49966_();
        return Blocks.f_50737_.m_49966_();
    }

    private BlockState getRandomFloorBlock(RandomSource random) {
        // Weights are 60%, 25% and 15%. The first state is the same as the wall helper's most
        // common one, so floor and walls blend.
        float roll = random.m_188501_();
        if (roll < 0.6f) return Blocks.f_50735_.m_49966_();
        if (roll < 0.85f) return Blocks.f_50730_.m_49966_();
        return Blocks.f_50736_.m_49966_();
    }
}
