/*
 * Registers a structure type and a structure piece type for the demonic lair, using two deferred
 * registers on vanilla registry keys. register(bus) must attach both registers; leaving either out
 * would leave its RegistryObject unfilled.
 */
package com.prinenex.antimagic.setup;

import com.prinenex.antimagic.worldgen.structure.DemonicLairPiece;
import com.prinenex.antimagic.worldgen.structure.DemonicLairStructure;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModStructures {
    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.f_256938_, "antimagic");

    public static final DeferredRegister<StructurePieceType> STRUCTURE_PIECE_TYPES =
            DeferredRegister.create(Registries.f_256786_, "antimagic");

    /**
     * The outer supplier is for the deferred register. The inner lambda is the StructureType
     * itself, whose single method returns DemonicLairStructure.CODEC.
     */
    public static final RegistryObject<StructureType<DemonicLairStructure>> DEMONIC_LAIR_STRUCTURE_TYPE =
            STRUCTURE_TYPES.register("demonic_lair", () -> () -> DemonicLairStructure.CODEC);

    /**
     * DemonicLairPiece::new serves as the StructurePieceType, so DemonicLairPiece needs a
     * constructor matching that interface's single method. That method is used to rebuild pieces
     * from saved data.
     */
    public static final RegistryObject<StructurePieceType> DEMONIC_LAIR_PIECE =
            STRUCTURE_PIECE_TYPES.register("demonic_lair_piece", () -> DemonicLairPiece::new);

    public static void register(IEventBus bus) {
        STRUCTURE_TYPES.register(bus);
        STRUCTURE_PIECE_TYPES.register(bus);
    }
}
