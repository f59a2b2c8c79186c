// Stand-in for Minecraft Structure: finds where it starts in a chunk and collects its pieces.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public abstract class Structure {
    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) { this.settings = settings; }

    // A codec that makes the structure from its settings.
    public static <S extends Structure> Codec<S> m_226607_(Function<StructureSettings, S> factory) {
        return new SettingsCodec<>(factory);
    }

    private record SettingsCodec<S extends Structure>(Function<StructureSettings, S> factory) implements Codec<S> {
    }

    public abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    public abstract StructureType<?> m_213658_();

    // Finds the start point and runs its generator; no pieces when there is no start.
    public List<StructurePiece> generate(GenerationContext context) {
        return m_214086_(context).map(stub -> {
            StructurePiecesBuilder builder = new StructurePiecesBuilder();
            stub.generator().accept(builder);
            return builder.pieces();
        }).orElse(List.of());
    }

    public record StructureSettings(String biomes) {
    }

    public record GenerationContext(ChunkGenerator f_226622_, RandomState f_226624_, ChunkPos f_226628_, LevelHeightAccessor f_226629_) {
    }

    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
    }
}
