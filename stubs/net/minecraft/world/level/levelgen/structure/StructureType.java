package net.minecraft.world.level.levelgen.structure;

public interface StructureType<S extends Structure> {
}
