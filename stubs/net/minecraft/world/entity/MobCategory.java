// Stand-in for Minecraft MobCategory: the spawn group of an entity type.
package net.minecraft.world.entity;

/**
 * Minecraft has further categories, such as WATER_AMBIENT and AXOLOTLS.
 */
public enum MobCategory { MONSTER, CREATURE, AMBIENT, WATER_CREATURE, MISC }
