package net.minecraft.world.item;

public final class ItemStack extends net.minecraftforge.common.capabilities.CapabilityProvider<ItemStack> {
}
