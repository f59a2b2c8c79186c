// Stand-in for Minecraft StructureType: names a structure kind by the codec that makes it.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

public interface StructureType<S extends Structure> {
    Codec<S> codec();
}
