// Stand-in for Minecraft Registry: type marker for registry keys; the entries live in Forge's IForgeRegistry.
package net.minecraft.core;

public interface Registry<T> {
}
