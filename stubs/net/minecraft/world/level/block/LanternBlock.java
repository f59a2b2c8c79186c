// Stand-in for Minecraft LanternBlock: a lantern that stands or hangs.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public class LanternBlock extends Block {
    public static final Property<Boolean> f_153459_ = new Property<>("hanging", Boolean.class) {};

    public LanternBlock(String name, float destroySpeed) {
        super(name, destroySpeed, Map.of(f_153459_, false));
    }
}
