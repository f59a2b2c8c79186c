// Stand-in for Minecraft Block: a block kind with its hardness, default state and the item it drops.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    private final String name;
    private final float destroySpeed;
    private final boolean air, replaceable;
    private final Supplier<Item> itemFactory;
    private final BlockState defaultState;
    private Item item;

    // A null itemFactory means the block drops nothing when destroyed.
    public Block(String name, float destroySpeed, boolean air, boolean replaceable, Supplier<Item> itemFactory,
                 Map<Property<?>, Comparable<?>> properties) {
        this.name = name;
        this.destroySpeed = destroySpeed;
        this.air = air;
        this.replaceable = replaceable;
        this.itemFactory = itemFactory;
        this.defaultState = new BlockState(this, properties);
    }

    // A solid block with its own item.
    public Block(String name, float destroySpeed, Map<Property<?>, Comparable<?>> properties) {
        this(name, destroySpeed, false, false, () -> new Item(new Item.Properties()), properties);
    }

    public BlockState m_49966_() { return defaultState; }

    /**
     * With no itemFactory this stub gives null, unlike Minecraft, which gives the air item.
     */
    public Item m_5456_() {
        if (item == null && itemFactory != null) item = itemFactory.get();
        return item;
    }

    public boolean isAir() { return air; }
    public boolean isReplaceable() { return replaceable; }
    public float destroySpeed() { return destroySpeed; }

    @Override
    public String toString() { return "Block{" + name + "}"; }
}
