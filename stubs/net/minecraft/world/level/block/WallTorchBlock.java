// Stand-in for Minecraft WallTorchBlock: a torch on a wall, facing away from it.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class WallTorchBlock extends Block {
    public static final Property<Direction> f_58119_ = new Property<>("facing", Direction.class) {};

    public WallTorchBlock(String name, float destroySpeed) {
        super(name, destroySpeed, Map.of(f_58119_, Direction.NORTH));
    }
}
