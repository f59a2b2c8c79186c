package dev.cammiescorner.icarus.client.models;

public abstract class WingEntityModel<T extends net.minecraft.world.entity.LivingEntity> extends net.minecraft.client.model.EntityModel<T> {
    public enum State {
    }
}
