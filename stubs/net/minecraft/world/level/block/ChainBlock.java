// Stand-in for Minecraft ChainBlock: a chain, oriented along an axis.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class ChainBlock extends Block {
    public static final Property<Direction.Axis> f_55923_ = new Property<>("axis", Direction.Axis.class) {};

    public ChainBlock(String name, float destroySpeed) {
        super(name, destroySpeed, Map.of(f_55923_, Direction.Axis.Y));
    }
}
