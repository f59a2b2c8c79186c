package dev.cammiescorner.icarus.client.models;

public class FeatheredWingsModel<T extends net.minecraft.world.entity.LivingEntity> extends WingEntityModel<T> {
}
