/*
 * Attaches a BlackAstaCapability to an object as a serializable capability. getCapability answers
 * only for BLACK_ASTA_CAPABILITY, and NBT save and load delegate to the backend. The backend is
 * created on first use by any of these paths, and the single LazyOptional wraps that same
 * instance, so reads, writes and persistence share one state object per provider.
 */
package com.prinenex.antimagic.capability;

import com.prinenex.antimagic.AntiMagicMod;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlackAstaCapabilityProvider implements ICapabilitySerializable<CompoundTag> {
    public static final ResourceLocation IDENTIFIER =
            new ResourceLocation(AntiMagicMod.MODID, "black_asta_data");

    public static final Capability<BlackAstaCapability> BLACK_ASTA_CAPABILITY =
            CapabilityManager.get(new CapabilityToken<BlackAstaCapability>() {});

    private BlackAstaCapability backend = null;
    /**
     * The supplier runs only when the optional is first resolved, and getOrCreateBackend returns
     * the existing backend if serialization created it first.
     */
    private final LazyOptional<BlackAstaCapability> optional = LazyOptional.of(this::getOrCreateBackend);

    private BlackAstaCapability getOrCreateBackend() {
        if (this.backend == null) {
            this.backend = new BlackAstaCapability();
        }
        return this.backend;
    }

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == BLACK_ASTA_CAPABILITY) {
            // cast() retypes the same optional, which yields the shared backend; the side argument
            // is ignored, and any other capability gets an empty optional.
            return optional.cast();
        }
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        // Serializing before any access still creates a backend, so a fresh provider writes the
        // defaults: inactive and both counters 0.
        getOrCreateBackend().saveNBTData(nbt);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        getOrCreateBackend().loadNBTData(nbt);
    }
}
