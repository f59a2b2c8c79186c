// Stand-in for Minecraft EntityDataSerializer: the kind of a synched value; copies values so stored ones are not shared.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    T m_7020_(T value);
}
