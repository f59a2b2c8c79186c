package net.minecraft.core;

public enum Direction {
    ;
    public enum Axis {
    }
}
