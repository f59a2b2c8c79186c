package net.minecraft.world.entity;

public abstract class Entity extends net.minecraftforge.common.capabilities.CapabilityProvider<Entity> {
    public enum RemovalReason {
    }
}
