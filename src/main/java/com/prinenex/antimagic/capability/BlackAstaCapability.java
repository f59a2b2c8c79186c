/*
 * Holds one player's transformation state: whether the form is active, whether demonic flight is
 * toggled on, and two tick counters whose setters clamp at zero. copyFrom copies every field
 * between instances. saveNBTData and loadNBTData persist only the active flag and the two
 * counters, so the flight flag is never written to NBT and a fresh instance starts with it false.
 */
package com.prinenex.antimagic.capability;

import net.minecraft.nbt.CompoundTag;

public class BlackAstaCapability {

    public static final String NBT_KEY_BLACK_ASTA_ACTIVE = "isBlackAstaActive";
    public static final String NBT_KEY_TRANSFORMATION_TICKS = "transformationTicks";
    public static final String NBT_KEY_COOLDOWN_TICKS = "cooldownTicks";

    public static final int MAX_TRANSFORMATION_TICKS = 1800; // 90 seconds
    /**
     * At the 20 ticks per second implied by 1800 ticks being 90 seconds, 2400 ticks is 120
     * seconds.
     */
    public static final int COOLDOWN_TICKS = 2400;

    private boolean isBlackAstaActive = false;
    private boolean isDemonicFlying = false;
    private int transformationTicks = 0;
    private int cooldownTicks = 0;

    public BlackAstaCapability() {
    }

    public boolean isBlackAstaActive() {
        return isBlackAstaActive;
    }

    public void setBlackAstaActive(boolean blackAstaActive) {
        // Deactivating also clears flight and resets the transformation counter, so leaving the
        // form cannot leave the player flying; the cooldown counter is left as it is, and
        // activating changes nothing else.
        isBlackAstaActive = blackAstaActive;
        if (!blackAstaActive) {
            isDemonicFlying = false;
            transformationTicks = 0;
        }
    }

    public boolean isDemonicFlying() {
        return isDemonicFlying;
    }

    public void setDemonicFlying(boolean demonicFlying) {
        isDemonicFlying = demonicFlying;
    }

    public int getTransformationTicks() {
        return transformationTicks;
    }

    public void setTransformationTicks(int transformationTicks) {
        // Negative input clamps to 0, e.g. setTransformationTicks(-5) stores 0; there is no upper
        // bound against MAX_TRANSFORMATION_TICKS here.
        this.transformationTicks = Math.max(0, transformationTicks);
    }

    public int getCooldownTicks() {
        return cooldownTicks;
    }

    public void setCooldownTicks(int cooldownTicks) {
        this.cooldownTicks = Math.max(0, cooldownTicks);
    }

    public void copyFrom(BlackAstaCapability source) {
        // A null source leaves this instance unchanged; unlike loadNBTData, this also carries over
        // the flight flag.
        if (source != null) {
            this.isBlackAstaActive = source.isBlackAstaActive;
            this.isDemonicFlying = source.isDemonicFlying;
            this.transformationTicks = source.transformationTicks;
            this.cooldownTicks = source.cooldownTicks;
        }
    }

    public void saveNBTData(CompoundTag nbt) {
        nbt.m_128379_(NBT_KEY_BLACK_ASTA_ACTIVE, isBlackAstaActive);
        nbt.m_128405_(NBT_KEY_TRANSFORMATION_TICKS, transformationTicks);
        nbt.m_128405_(NBT_KEY_COOLDOWN_TICKS, cooldownTicks);
    }

    public void loadNBTData(CompoundTag nbt) {
        // Each key is read only when present, so a tag missing a key keeps the current value
        // instead of resetting it; loaded counters bypass the setters' clamp at zero.
        if (nbt.m_128441_(NBT_KEY_BLACK_ASTA_ACTIVE)) {
            this.isBlackAstaActive = nbt.m_128471_(NBT_KEY_BLACK_ASTA_ACTIVE);
        }
        if (nbt.m_128441_(NBT_KEY_TRANSFORMATION_TICKS)) {
            this.transformationTicks = nbt.m_128451_(NBT_KEY_TRANSFORMATION_TICKS);
        }
        if (nbt.m_128441_(NBT_KEY_COOLDOWN_TICKS)) {
            this.cooldownTicks = nbt.m_128451_(NBT_KEY_COOLDOWN_TICKS);
        }
    }
}
