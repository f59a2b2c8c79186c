// Stand-in for Minecraft ItemDisplayContext: where an item model is drawn.
package net.minecraft.world.item;

/**
 * Only four of Minecraft's contexts.
 */
public enum ItemDisplayContext { NONE, GUI, GROUND, FIXED }
