package net.minecraft.world.item.crafting;

public final class Ingredient {
}
