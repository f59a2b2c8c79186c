package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
    public record StructureSettings(String biomes) {
    }
    public record GenerationContext(net.minecraft.world.level.chunk.ChunkGenerator f_226622_, net.minecraft.world.level.levelgen.RandomState f_226624_, net.minecraft.world.level.ChunkPos f_226628_, net.minecraft.world.level.LevelHeightAccessor f_226629_) {
    }
    public record GenerationStub(net.minecraft.core.BlockPos position, java.util.function.Consumer<net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder> generator) {
    }
}
