/*
 * Builds a walled, roofed lair at the surface of the placement column, in ordered passes over a 37
 * by 37 footprint. The passes lay a foundation and floor, clear an interior inside a three-block
 * wall band with four entrances, and add a roof, pillars with torches, a stepped altar with a
 * guardian entity, fire pits, chandelier chains and entrance lanterns. Later passes overwrite
 * earlier ones in shared cells, so their order decides which block stays. The ground check is the
 * only way to return false; after it every block is set unconditionally, with the two private
 * pickers supplying weighted wall and floor blocks.
 */
package com.prinenex.antimagic.worldgen;

import com.mojang.serialization.Codec;
import com.prinenex.antimagic.entity.AntiMagicDemonEntity;
import com.prinenex.antimagic.setup.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class DemonicLairFeature extends Feature<NoneFeatureConfiguration> {
    public DemonicLairFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        BlockPos origin = context.m_159777_();
        RandomSource random = context.m_225041_();

        // The origin's Y is dropped; everything is anchored to center, taken from the world-gen
        // surface heightmap at the origin column, so all y offsets below are relative to that
        // surface.
        int surfaceY = level.m_6924_(Heightmap.Types.WORLD_SURFACE_WG, origin.m_123341_(), origin.m_123343_());
        BlockPos center = new BlockPos(origin.m_123341_(), surfaceY, origin.m_123343_());

        BlockPos groundPos = center.m_7495_();
        BlockState groundBlock = level.m_8055_(groundPos);

        // Placement is refused when the block under center fails this test; nothing has been
        // written yet, so a refusal leaves the world untouched.
        if (groundBlock.m_60795_() || groundBlock.m_60713_(Blocks.f_49990_) ||
                groundBlock.m_60713_(Blocks.f_49991_) || groundBlock.m_60713_(Blocks.f_50126_)) {
            return false;
        }

        // Worked sizes: radius 18 spans offsets -18..18, a 37 by 37 footprint; floorDepth 8 gives
        // nine layers from y -8 to 0; the interior runs y 1..14 and the roof y 15..17;
        // entranceWidth 2 makes each opening five blocks wide.
        int radius = 18;
        int floorDepth = 8;
        int ceilingHeight = 14;
        int entranceWidth = 2;

        // Foundation: fill replaceable blocks below the floor, always lay the floor layer
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = -floorDepth; y <= 0; y++) {
                    BlockPos pos = center.m_7918_(x, y, z);
                    BlockState existingBlock = level.m_8055_(pos);

                    if (existingBlock.m_60795_() || existingBlock.m_60713_(Blocks.f_50627_) ||
                            existingBlock.m_60713_(Blocks.f_49990_) || existingBlock.m_60713_(Blocks.f_49991_) ||
                            existingBlock.m_247087_()) {

                        if (y == 0) {
                            this.m_5974_(level, pos, getRandomFloorBlock(random));
                        } else {
                            this.m_5974_(level, pos, getRandomWallBlock(random));
                        }
                    } else {
                        if (y == 0) {
                            this.m_5974_(level, pos, getRandomFloorBlock(random));
                        }
                    }
                }
            }
        }

        for (int y = 1; y <= ceilingHeight; y++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = center.m_7918_(x, y, z);

                    // The wall band is the outer three rings, |x| or |z| of 16 to 18. An entrance
                    // is a band cell within 2 of the crossing axis and at y 1..7, a 5 wide by 7
                    // high opening on each side: (0, 3, -17) is entrance, (3, 3, -17) is wall.
                    boolean isWall = Math.abs(x) > radius - 3 || Math.abs(z) > radius - 3;
                    boolean isEntrance = (Math.abs(x) <= entranceWidth && Math.abs(z) > radius - 3 && y <= 7) ||
                            (Math.abs(z) <= entranceWidth && Math.abs(x) > radius - 3 && y <= 7);

                    // The entrance test comes first so openings win inside the wall band; entrance
                    // and interior cells get the same state, so every non-wall cell up to y 14 is
                    // overwritten whatever terrain was there.
                    if (isEntrance) {
                        this.m_5974_(level, pos, Blocks.f_50016_.m_49966_());
                    } else if (isWall) {
                        this.m_5974_(level, pos, getRandomWallBlock(random));
                    } else {
                        this.m_5974_(level, pos, Blocks.f_50016_.m_49966_());
                    }
                }
            }
        }

        for (int y = ceilingHeight + 1; y <= ceilingHeight + 3; y++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = center.m_7918_(x, y, z);
                    this.m_5974_(level, pos, getRandomWallBlock(random));
                }
            }
        }

        // Pillars are 3 by 3 columns centered at (±9, ±9), spanning 8..10 on each axis from y 1 to
        // 14; top and bottom layers use one fixed state, the rest random wall blocks.
        int[][] pillarPositions = {
                {-9, -9}, {9, -9}, {-9, 9}, {9, 9}
        };

        for (int[] pillarPos : pillarPositions) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    int px = pillarPos[0] + dx;
                    int pz = pillarPos[1] + dz;

                    for (int y = 1; y <= ceilingHeight; y++) {
                        BlockPos pos = center.m_7918_(px, y, pz);
                        if (y == 1 || y == ceilingHeight) {
                            this.m_5974_(level, pos, Blocks.f_50737_.m_49966_());
                        } else {
                            this.m_5974_(level, pos, getRandomWallBlock(random));
                        }
                    }
                }
            }

            // Offset 2 from the pillar center is the cell just outside each 3 by 3 face; three
            // torches per face at y 4 each face away from the pillar, so the z - 2 side faces
            // NORTH and the x + 2 side EAST.
            int torchHeight = 4;
            for (int dx = -1; dx <= 1; dx++) {
                BlockPos torchPos = center.m_7918_(pillarPos[0] + dx, torchHeight, pillarPos[1] - 2);
                this.m_5974_(level, torchPos,
                        Blocks.f_50082_.m_49966_()
                                .m_61124_(WallTorchBlock.f_58119_, Direction.NORTH));
            }
            for (int dx = -1; dx <= 1; dx++) {
                BlockPos torchPos = center.m_7918_(pillarPos[0] + dx, torchHeight, pillarPos[1] + 2);
                this.m_5974_(level, torchPos,
                        Blocks.f_50082_.m_49966_()
                                .m_61124_(WallTorchBlock.f_58119_, Direction.SOUTH));
            }
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos torchPos = center.m_7918_(pillarPos[0] - 2, torchHeight, pillarPos[1] + dz);
                this.m_5974_(level, torchPos,
                        Blocks.f_50082_.m_49966_()
                                .m_61124_(WallTorchBlock.f_58119_, Direction.WEST));
            }
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos torchPos = center.m_7918_(pillarPos[0] + 2, torchHeight, pillarPos[1] + dz);
                this.m_5974_(level, torchPos,
                        Blocks.f_50082_.m_49966_()
                                .m_61124_(WallTorchBlock.f_58119_, Direction.EAST));
            }
        }

        // The altar steps up from the floor: a 9 by 9 layer at y 1 with a one-block rim in another
        // state, a 5 by 5 layer at y 2, and a single block at y 3.
        int altarRadius = 4;
        int altarHeight = 2;

        for (int x = -altarRadius; x <= altarRadius; x++) {
            for (int z = -altarRadius; z <= altarRadius; z++) {
                BlockPos pos = center.m_7918_(x, 1, z);
                boolean isEdge = Math.abs(x) == altarRadius || Math.abs(z) == altarRadius;

                if (isEdge) {
                    this.m_5974_(level, pos, Blocks.f_50735_.m_49966_());
                } else {
                    this.m_5974_(level, pos, Blocks.f_50737_.m_49966_());
                }
            }
        }

        for (int x = -altarRadius + 2; x <= altarRadius - 2; x++) {
            for (int z = -altarRadius + 2; z <= altarRadius - 2; z++) {
                BlockPos pos = center.m_7918_(x, altarHeight, z);
                this.m_5974_(level, pos, Blocks.f_50697_.m_49966_());
            }
        }

        BlockPos centerPos = center.m_7918_(0, altarHeight + 1, 0);
        this.m_5974_(level, centerPos, Blocks.f_50697_.m_49966_());

        // The guardian is placed at the middle of the block above the altar top (relative y 4)
        // with a random yaw up to 360 and pitch 0, and is added only after positioning.
        AntiMagicDemonEntity guardian = new AntiMagicDemonEntity(ModEntities.ANTI_MAGIC_DEMON.get(), level.m_6018_());

        double gx = centerPos.m_123341_() + 0.5;
        double gy = centerPos.m_123342_() + 1.0;
        double gz = centerPos.m_123343_() + 0.5;

        guardian.m_7678_(gx, gy, gz, random.m_188501_() * 360, 0);

        guardian.m_21530_();

        level.m_7967_(guardian);

        int pitRadius = 1;
        // Pits are 3 by 3 patches centered at (±12, ±12), spanning 11..13, just outside the
        // pillars; over each pit center a chain column runs from y 14 down to 7 with a lantern at
        // y 6.
        int[][] pitPositions = {
                {-12, -12}, {12, -12}, {-12, 12}, {12, 12}
        };

        for (int[] pitPos : pitPositions) {
            for (int dx = -pitRadius; dx <= pitRadius; dx++) {
                for (int dz = -pitRadius; dz <= pitRadius; dz++) {
                    BlockPos pos = center.m_7918_(pitPos[0] + dx, 1, pitPos[1] + dz);
                    BlockPos firePos = center.m_7918_(pitPos[0] + dx, 2, pitPos[1] + dz);
                    this.m_5974_(level, pos, Blocks.f_50136_.m_49966_());
                    this.m_5974_(level, firePos, Blocks.f_50084_.m_49966_());
                }
            }

            for (int y = ceilingHeight; y >= 6; y--) {
                BlockPos chainPos = center.m_7918_(pitPos[0], y, pitPos[1]);
                if (y == 6) {
                    this.m_5974_(level, chainPos,
                            Blocks.f_50681_.m_49966_()
                                    .m_61124_(LanternBlock.f_153459_, true));
                } else {
                    this.m_5974_(level, chainPos,
                            Blocks.f_50184_.m_49966_().m_61124_(ChainBlock.f_55923_, Direction.Axis.Y));
                }
            }
        }

        // The same chain-and-lantern column hangs at the center and at four arm points two blocks
        // out, its lanterns at y 6 above the altar top at y 3.
        for (int y = ceilingHeight; y >= 6; y--) {
            BlockPos chandPos = center.m_7918_(0, y, 0);
            if (y == 6) {
                this.m_5974_(level, chandPos,
                        Blocks.f_50681_.m_49966_()
                                .m_61124_(LanternBlock.f_153459_, true));
            } else {
                this.m_5974_(level, chandPos,
                        Blocks.f_50184_.m_49966_().m_61124_(ChainBlock.f_55923_, Direction.Axis.Y));
            }
        }

        int[][] chandArmPositions = {
                {2, 0}, {-2, 0}, {0, 2}, {0, -2}
        };

        for (int[] armPos : chandArmPositions) {
            for (int y = ceilingHeight; y >= 6; y--) {
                BlockPos pos = center.m_7918_(armPos[0], y, armPos[1]);
                if (y == 6) {
                    this.m_5974_(level, pos,
                            Blocks.f_50681_.m_49966_()
                                    .m_61124_(LanternBlock.f_153459_, true));
                } else {
                    this.m_5974_(level, pos,
                            Blocks.f_50184_.m_49966_().m_61124_(ChainBlock.f_55923_, Direction.Axis.Y));
                }
            }
        }

        // Each entry sits at offset 16 inside the wall band. For {0, -16}, sideOffsetX is 3 and
        // sideOffsetZ 0, giving lanterns at (3, 6, -16) and (-3, 6, -16): the wall cells flanking
        // the 5-wide opening, below its top at y 7.
        int[][] entranceLanterns = {
                {0, -radius + 2}, {0, radius - 2}, {-radius + 2, 0}, {radius - 2, 0}
        };

        for (int[] lanternPos : entranceLanterns) {
            int sideOffsetX = (lanternPos[0] == 0) ? 3 : 0;
            int sideOffsetZ = (lanternPos[1] == 0) ? 3 : 0;

            BlockPos leftLantern = center.m_7918_(lanternPos[0] + sideOffsetX, 6, lanternPos[1] + sideOffsetZ);
            BlockPos rightLantern = center.m_7918_(lanternPos[0] - sideOffsetX, 6, lanternPos[1] - sideOffsetZ);

            this.m_5974_(level, leftLantern,
                    Blocks.f_50681_.m_49966_()
                            .m_61124_(LanternBlock.f_153459_, true));
            this.m_5974_(level, rightLantern,
                    Blocks.f_50681_.m_49966_()
                            .m_61124_(LanternBlock.f_153459_, true));
        }

        return true;
    }

    private BlockState getRandomWallBlock(RandomSource random) {
        // Cumulative thresholds on one random float give weights of 55, 20, 15 and 10 percent; the
        // last state is also used for pillar ends and the altar's inner layer.
        float choice = random.m_188501_();
        if (choice < 0.55f) {
            return Blocks.f_50735_.m_49966_();
        } else if (choice < 0.75f) {
            return Blocks.f_50736_.m_49966_();
        } else if (choice < 0.9f) {
            return Blocks.f_50730_.m_49966_();
        } else {
            return Blocks.f_50737_.m_49966_();
        }
    }

    private BlockState getRandomFloorBlock(RandomSource random) {
        // Weights are 60, 25 and 15 percent over three states that also appear among the wall
        // picks.
        float choice = random.m_188501_();
        if (choice < 0.6f) {
            return Blocks.f_50735_.m_49966_();
        } else if (choice < 0.85f) {
            return Blocks.f_50730_.m_49966_();
        } else {
            return Blocks.f_50736_.m_49966_();
        }
    }
}
