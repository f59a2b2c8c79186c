// Stand-in for Minecraft Property: a named block state property holding values of one type.
package net.minecraft.world.level.block.state.properties;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public String name() { return name; }

    public Class<T> valueClass() { return valueClass; }

    @Override
    public String toString() { return name; }
}
