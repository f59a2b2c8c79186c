// Stand-in for Forge ForgeRegistries: the vanilla registries the mod and stand-ins register into.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;

/**
 * Only these six registries exist in this stub; Forge's ForgeRegistries has many more, such as
 * biomes.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = make("block");
    public static final IForgeRegistry<Item> ITEMS = make("item");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = make("mob_effect");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event");
    public static final IForgeRegistry<Feature<?>> FEATURES = make("worldgen/feature");

    private static <T> IForgeRegistry<T> make(String name) {
        return RegistryManager.ACTIVE.getRegistry(ResourceKey.<T>createRegistryKey(new ResourceLocation(name)));
    }
}
