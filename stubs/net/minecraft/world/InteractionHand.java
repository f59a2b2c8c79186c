package net.minecraft.world;

public enum InteractionHand {
    ;
}
