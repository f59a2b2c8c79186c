// Stand-in for Minecraft Blocks: the vanilla blocks the mod places or checks (plus bedrock, unbreakable).
package net.minecraft.world.level.block;

import java.util.Map;

public class Blocks {
    /**
     * These blocks have no item factory, so asking for their item gives null in this stub, unlike
     * Minecraft, which gives the air item.
     */
    public static final Block f_50016_ = new Block("air", 0, true, true, null, Map.of());
    public static final Block f_50627_ = new Block("cave_air", 0, true, true, null, Map.of());
    public static final Block f_49990_ = new Block("water", 100, false, true, null, Map.of());
    public static final Block f_49991_ = new Block("lava", 100, false, true, null, Map.of());
    public static final Block f_50084_ = new Block("soul_fire", 0, false, true, null, Map.of());
    public static final Block f_50126_ = solid("ice", 0.5f);
    public static final Block f_50136_ = solid("soul_soil", 0.5f);
    public static final Block f_50697_ = solid("crimson_hyphae", 2);
    public static final Block f_50730_ = solid("blackstone", 1.5f);
    public static final Block f_50735_ = solid("polished_blackstone_bricks", 1.5f);
    public static final Block f_50736_ = solid("cracked_polished_blackstone_bricks", 1.5f);
    public static final Block f_50737_ = solid("chiseled_polished_blackstone", 1.5f);
    public static final Block f_50752_ = solid("bedrock", -1);
    public static final Block f_50082_ = new WallTorchBlock("wall_torch", 0);
    public static final Block f_50184_ = new ChainBlock("chain", 5);
    public static final Block f_50681_ = new LanternBlock("lantern", 3.5f);

    private static Block solid(String name, float destroySpeed) {
        return new Block(name, destroySpeed, Map.of());
    }
}
