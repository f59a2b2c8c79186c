/*
 * Places the lair on the generation surface of the chunk being evaluated and hands a single piece,
 * centred there, to the structure builder. Generation always returns a stub, so every chunk this
 * structure is evaluated for produces a lair. The codec builds instances from the structure
 * settings alone.
 */
package com.prinenex.antimagic.worldgen.structure;

import com.mojang.serialization.Codec;
import com.prinenex.antimagic.setup.ModStructures;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class DemonicLairStructure extends Structure {
    /**
     * The codec needs only a constructor taking the settings, because the structure holds no other
     * state.
     */
    public static final Codec<DemonicLairStructure> CODEC = m_226607_(DemonicLairStructure::new);

    public DemonicLairStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    public Optional<GenerationStub> m_214086_(GenerationContext context) {
        ChunkPos chunkPos = context.f_226628_();
        int x = chunkPos.m_151390_();
        int z = chunkPos.m_151393_();
        
        // Surface level detected
        int y = context.f_226622_().m_223235_(x, z, Heightmap.Types.WORLD_SURFACE_WG, context.f_226629_(), context.f_226624_());
        // Y comes from the WORLD_SURFACE_WG heightmap, so the piece's floor at offset 0 lands on
        // the surface and its foundation reaches 8 below.
        BlockPos centerPos = new BlockPos(x, y, z);

        // There is no terrain or placement check here, so the result is never empty.
        return Optional.of(new GenerationStub(centerPos, builder -> {
            builder.m_142679_(new DemonicLairPiece(centerPos));
        }));
    }

    @Override
    public StructureType<?> m_213658_() {
        // Returns the registered type that ties this structure to its codec.
        return ModStructures.DEMONIC_LAIR_STRUCTURE_TYPE.get();
    }
}
