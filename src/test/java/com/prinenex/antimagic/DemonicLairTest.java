/*
 * Checks the demonic lair both as a placed feature and as a structure piece by comparing every
 * block in a 39 by 39 area, 28 high, around the hall centre. ground lays a 41 by 41 layer just
 * below the centre, plus three marker blocks. snapshot records that area before building. want
 * gives the rule for each offset. assertHall applies want inside the given box and the snapshot
 * outside it, then checks the demon count and position.
 */
package com.prinenex.antimagic;

import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

import com.prinenex.antimagic.entity.AntiMagicDemonEntity;
import com.prinenex.antimagic.setup.ModFeatures;
import com.prinenex.antimagic.setup.ModStructures;
import com.prinenex.antimagic.worldgen.structure.DemonicLairStructure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class DemonicLairTest extends GameTestBase {
    /**
     * Only membership is checked, so any block from the set may stand at a given wall or floor
     * position.
     */
    private static final Set<Block> WALL = Set.of(f_50735_, f_50736_, f_50730_, f_50737_), FLOOR = Set.of(f_50735_, f_50730_, f_50736_);
    /**
     * Reaches past every checked offset, so assertHall applies want everywhere.
     */
    private static final BoundingBox ALL = new BoundingBox(-999, -999, -999, 999, 999, 999);
    private static final StructurePieceSerializationContext CTX = new StructurePieceSerializationContext("test");

    private static ServerLevel ground(BlockPos c, Block block) {
        ServerLevel lv = new ServerLevel();
        for (int x = -20; x <= 20; x++)
            for (int z = -20; z <= 20; z++) lv.m_46597_(c.m_7918_(x, -1, z), block.m_49966_());
        // Markers: want expects the one at depth 4 to become wall, the f_50752_ one at depth 6 to
        // stay, and the one at (6, 5, 0) to be cleared to air.
        lv.m_46597_(c.m_7918_(5, -4, 5), f_49990_.m_49966_());
        lv.m_46597_(c.m_7918_(-7, -6, 3), f_50752_.m_49966_());
        lv.m_46597_(c.m_7918_(6, 5, 0), f_50730_.m_49966_());
        return lv;
    }

    private static Map<BlockPos, BlockState> snapshot(ServerLevel lv, BlockPos c) {
        Map<BlockPos, BlockState> m = new HashMap<>();
        // x and z span -19..19 and y spans -9..18, one block beyond the hall's rules on each side,
        // so the blocks just outside must stay unchanged.
        for (int x = -19; x <= 19; x++)
            for (int z = -19; z <= 19; z++)
                for (int y = -9; y <= 18; y++) m.put(c.m_7918_(x, y, z), lv.m_8055_(c.m_7918_(x, y, z)));
        return m;
    }

    private static Predicate<BlockState> is(Block b) { return s -> s.m_60713_(b); }

    private static Predicate<BlockState> torch(Direction d) {
        return s -> s.m_60713_(f_50082_) && s.m_61143_(WallTorchBlock.f_58119_) == d;
    }

    private static Predicate<BlockState> hanging(int y) {
        // At y 6 this is an f_50681_ state with LanternBlock.f_153459_ true; at other heights it
        // is f_50184_ with ChainBlock axis Y.
        return y == 6 ? s -> s.m_60713_(f_50681_) && s.m_61143_(LanternBlock.f_153459_)
                : s -> s.m_60713_(f_50184_) && s.m_61143_(ChainBlock.f_55923_) == Direction.Axis.Y;
    }

    // What the hall holds at offset (x, y, z) from its centre, the floor being y 0.
    private static Predicate<BlockState> want(int x, int y, int z, BlockState old) {
        // Rules are tried in order and the first match wins, so later checks may assume every
        // earlier one failed.
        int ax = Math.abs(x), az = Math.abs(z);
        Predicate<BlockState> wall = s -> WALL.contains(s.m_60734_()), air = BlockState::m_60795_;
        // Offsets beyond the hall's reach keep their old state.
        if (ax > 18 || az > 18 || y < -8 || y > 17) return old::equals;
        // Below the floor every block must become wall, except an f_50752_ block already there,
        // which stays.
        if (y < 0) return old.m_60713_(f_50752_) ? old::equals : wall;
        if (y == 0) return s -> FLOOR.contains(s.m_60734_());
        // y 15 to 17 are the roof.
        if (y > 14) return wall;
        // Doorways: where |x| or |z| is at most 2 on the outer ring beyond 15, heights 1..7 are
        // open. A lantern hangs inside the wall at offset 3 beside each doorway at y 6.
        if (y == 6 && (ax == 3 && az == 16 || ax == 16 && az == 3)) return hanging(6);
        if (y <= 7 && (ax <= 2 && az > 15 || az <= 2 && ax > 15)) return air;
        if (ax > 15 || az > 15) return wall;
        // From y 6 up, lights hang above the four points (±12, ±12), the centre, and the four
        // points two blocks off centre on an axis. y 6 is the lantern and higher blocks are chain.
        if (y >= 6 && (ax == 12 && az == 12 || x == 0 && z == 0 || ax + az == 2 && x * z == 0)) return hanging(y);
        // Each corner point sits in a 3 by 3 block of f_50136_ at y 1 and f_50084_ at y 2.
        if (Math.abs(ax - 12) <= 1 && Math.abs(az - 12) <= 1 && y <= 2) return is(y == 1 ? f_50136_ : f_50084_);
        // The central dais is a 9 by 9 layer at y 1, with f_50735_ where |x| or |z| is 4 and
        // f_50737_ inside. Above it come a 5 by 5 f_50697_ layer at y 2 and one block at y 3, the
        // altar top.
        if (ax <= 4 && az <= 4 && y == 1) return is(ax == 4 || az == 4 ? f_50735_ : f_50737_);
        if (ax <= 2 && az <= 2 && y == 2 || x == 0 && z == 0 && y == 3) return is(f_50697_);
        // 3 by 3 pillars centred on (±9, ±9) run from floor to roof: f_50737_ at y 1 and 14, wall
        // blocks between.
        if (Math.abs(ax - 9) <= 1 && Math.abs(az - 9) <= 1) return y == 1 || y == 14 ? is(f_50737_) : wall;
        // At y 4 each pillar has two torches per face, facing away from it. For example, offset
        // (8, 4, 7) lies north of the pillar at (9, 9), so it wants NORTH.
        if (y == 4) {
            for (int px = -9; px <= 9; px += 18)
                for (int pz = -9; pz <= 9; pz += 18) {
                    if (Math.abs(x - px) <= 1 && Math.abs(z - pz) == 2) return torch(z < pz ? Direction.NORTH : Direction.SOUTH);
                    if (Math.abs(z - pz) <= 1 && Math.abs(x - px) == 2) return torch(x < px ? Direction.WEST : Direction.EAST);
                }
        }
        // Everything else inside the walls is air.
        return air;
    }

    // The hall around c inside box, everything outside box as it was, and the demon only with the altar top in box.
    private static void assertHall(ServerLevel lv, BlockPos c, BoundingBox box, Map<BlockPos, BlockState> before) {
        for (int x = -19; x <= 19; x++)
            for (int z = -19; z <= 19; z++)
                for (int y = -9; y <= 18; y++) {
                    BlockPos p = c.m_7918_(x, y, z);
                    BlockState old = before.get(p), s = lv.m_8055_(p);
                    Predicate<BlockState> w = box.m_71051_(p) ? want(x, y, z, old) : old::equals;
                    int fx = x, fy = y, fz = z;
                    assertTrue(w.test(s), () -> "offset " + fx + "," + fy + "," + fz + ": " + s);
                }
        // Searches a huge box so that a demon placed anywhere is counted.
        List<AntiMagicDemonEntity> demons = lv.m_6443_(AntiMagicDemonEntity.class, new AABB(-1e4, -1e4, -1e4, 1e4, 1e4, 1e4), e -> true);
        // When the altar top at c + (0, 3, 0) is outside box, no demon may exist at all.
        if (!box.m_71051_(c.m_7918_(0, 3, 0))) {
            assertTrue(demons.isEmpty());
            return;
        }
        assertEquals(1, demons.size());
        // The demon stands centred on the altar top: x and z plus 0.5, y plus 4.
        assertEquals(new Vec3(c.m_123341_() + 0.5, c.m_123342_() + 4, c.m_123343_() + 0.5), demons.get(0).m_20182_());
        assertTrue(demons.get(0).isPersistenceRequired());
    }

    private static boolean placeFeature(ServerLevel lv) {
        // The origin is at y 100, yet the hall is expected with its floor at y 64, so the feature
        // must find the ground surface below the origin.
        return ModFeatures.DEMONIC_LAIR.get().m_142674_(new FeaturePlaceContext<>(lv, RandomSource.m_216335_(7),
                new BlockPos(0, 100, 0), NoneFeatureConfiguration.INSTANCE));
    }

    private static void build(StructurePiece piece, ServerLevel lv, BoundingBox box) {
        piece.m_213694_(lv, new StructureManager(), new ChunkGenerator(lv), RandomSource.m_216335_(3), box,
                new ChunkPos(0, 0), new BlockPos(0, 0, 0));
    }

    /**
     * Each generate call must yield exactly one piece.
     */
    private static StructurePiece generate(ServerLevel lv, ChunkPos chunk) {
        List<StructurePiece> pieces = new DemonicLairStructure(new Structure.StructureSettings("any"))
                .generate(new Structure.GenerationContext(new ChunkGenerator(lv), new RandomState(1), chunk, lv));
        assertEquals(1, pieces.size());
        return pieces.get(0);
    }

    @Test
    void featureBuildsTheHallAtTheSurfaceOfSolidGround() {
        BlockPos c = new BlockPos(0, 64, 0);
        ServerLevel lv = ground(c, f_50752_);
        Map<BlockPos, BlockState> before = snapshot(lv, c);
        assertTrue(placeFeature(lv));
        assertHall(lv, c, ALL, before);
    }

    @Test
    void featurePlacesNothingOverAirWaterLavaOrIce() {
        // For each of these four ground blocks, placement returns false and leaves every block and
        // the entity list unchanged.
        for (Block b : new Block[] {f_50016_, f_49990_, f_49991_, f_50126_}) {
            BlockPos c = new BlockPos(0, 64, 0);
            ServerLevel lv = ground(c, b);
            Map<BlockPos, BlockState> before = snapshot(lv, c);
            assertFalse(placeFeature(lv), b.toString());
            assertEquals(before, snapshot(lv, c), b.toString());
            assertTrue(lv.entities().isEmpty(), b.toString());
        }
    }

    @Test
    void structurePieceBuildsTheHallAtItsChunkMiddleWithTheDemon() {
        // Chunk (2, -1) spans x 32..47 and z -16..-1, and its middle (40, -8) is the centre. y 71
        // sits above the ground layer at 70. The expected box is the centre ±20 in x and z and
        // -10..+20 in y.
        BlockPos c = new BlockPos(40, 71, -8);
        ServerLevel lv = ground(c, f_50752_);
        Map<BlockPos, BlockState> before = snapshot(lv, c);
        StructurePiece piece = generate(lv, new ChunkPos(2, -1));
        assertEquals(new BoundingBox(20, 61, -28, 60, 91, 12), piece.boundingBox());
        build(piece, lv, piece.boundingBox());
        assertHall(lv, c, piece.boundingBox(), before);
    }

    @Test
    void pieceBuiltInABoxWithoutTheAltarBuildsOnlyItsPartAndNoDemon() {
        // Chunk (0, 0) puts the centre at (8, 64, 8). Building only inside chunk (1, 0), x 16..31,
        // leaves out the altar top, so only the hall's part at higher x appears and no demon.
        BlockPos c = new BlockPos(8, 64, 8);
        ServerLevel lv = ground(c, f_50752_);
        Map<BlockPos, BlockState> before = snapshot(lv, c);
        BoundingBox chunk = new BoundingBox(16, -64, 0, 31, 320, 15);
        build(generate(lv, new ChunkPos(0, 0)), lv, chunk);
        assertHall(lv, c, chunk, before);
    }

    @Test
    void savedPieceLoadsBackWithTheSameCentre() {
        BlockPos c = new BlockPos(-24, 50, 40);
        ServerLevel lv = ground(c, f_50752_);
        StructurePiece piece = generate(lv, new ChunkPos(-2, 2));
        // The piece is saved, loaded through the registered piece type, and saved again to an
        // equal tag. Building the loaded copy gives the hall at (-24, 50, 40), so the tag alone
        // restores the centre.
        CompoundTag tag = piece.savePiece(CTX);
        StructurePiece loaded = ModStructures.DEMONIC_LAIR_PIECE.get().load(CTX, tag);
        assertSame(ModStructures.DEMONIC_LAIR_PIECE.get(), loaded.type());
        assertEquals(piece.boundingBox(), loaded.boundingBox());
        assertEquals(tag, loaded.savePiece(CTX));
        Map<BlockPos, BlockState> before = snapshot(lv, c);
        build(loaded, lv, loaded.boundingBox());
        assertHall(lv, c, loaded.boundingBox(), before);
    }
}
