// Stand-in for Minecraft BlockState: a block together with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    public Block m_60734_() { return block; }

    /**
     * Any value of the property's class is accepted here and a new state is always made; Minecraft
     * throws for a value the property does not allow.
     */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException(block + " has no property " + property);
        Map<Property<?>, Comparable<?>> copy = new HashMap<>(values);
        copy.put(property, property.valueClass().cast(value));
        return new BlockState(block, copy);
    }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException(block + " has no property " + property);
        return property.valueClass().cast(values.get(property));
    }

    public boolean m_60795_() { return block.isAir(); }

    public boolean m_60713_(Block other) { return block == other; }

    public boolean m_247087_() { return block.isReplaceable(); }

    public float m_60800_(Level level, BlockPos pos) { return block.destroySpeed(); }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }

    @Override
    public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
