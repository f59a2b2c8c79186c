// Stand-in for Minecraft StructureManager: passed to structure pieces; nothing is read from it here.
package net.minecraft.world.level;

public class StructureManager {
}
