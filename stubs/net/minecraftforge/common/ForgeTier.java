package net.minecraftforge.common;

public final class ForgeTier implements net.minecraft.world.item.Tier {
}
