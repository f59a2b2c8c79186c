package net.minecraft.world;

public abstract class BossEvent {
    public enum BossBarColor {
    }
    public enum BossBarOverlay {
    }
}
