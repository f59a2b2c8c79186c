package net.minecraft.world;

public enum InteractionResult {
    ;
}
