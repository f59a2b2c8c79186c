package net.minecraft.network.syncher;

public class EntityDataSerializers {
}
