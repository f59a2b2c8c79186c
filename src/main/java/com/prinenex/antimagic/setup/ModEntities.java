/*
 * Declares three entity types: a slash projectile, a demon mob and a floating sword. Each is built
 * from an EntityType.Builder inside a supplier and registered under "antimagic". Other code
 * reaches them through the RegistryObject fields, which resolve only after register(eventBus) has
 * run on the mod event bus.
 */
package com.prinenex.antimagic.setup;

import com.prinenex.antimagic.entity.AntiMagicDemonEntity;
import com.prinenex.antimagic.entity.AntiMagicSlashProjectile;
import com.prinenex.antimagic.entity.FloatingSwordEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "antimagic");

    /**
     * Uses the MISC category and the float pair 2.5 by 2.5. It is the only type that also passes
     * the integer 1 to m_20717_, so the other two leave that builder setting at its default. The
     * string passed last repeats the registry name.
     */
    public static final RegistryObject<EntityType<AntiMagicSlashProjectile>> ANTI_MAGIC_SLASH =
            ENTITY_TYPES.register("anti_magic_slash", () -> EntityType.Builder.<AntiMagicSlashProjectile>m_20704_(AntiMagicSlashProjectile::new, MobCategory.MISC)
                    .m_20699_(2.5f, 2.5f)
                    .m_20702_(64)
                    .m_20717_(1)
                    .m_20712_("anti_magic_slash"));

    /**
     * Uses the MONSTER category and the float pair 0.6 by 1.95.
     */
    public static final RegistryObject<EntityType<AntiMagicDemonEntity>> ANTI_MAGIC_DEMON =
            ENTITY_TYPES.register("anti_magic_demon", () -> EntityType.Builder.<AntiMagicDemonEntity>m_20704_(AntiMagicDemonEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20702_(64)
                    .m_20712_("anti_magic_demon"));

    /**
     * Also uses MONSTER, unlike the projectile, and passes the same value 0.6 for both floats.
     */
    public static final RegistryObject<EntityType<FloatingSwordEntity>> FLOATING_SWORD =
            ENTITY_TYPES.register("floating_sword", () -> EntityType.Builder.<FloatingSwordEntity>m_20704_(FloatingSwordEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 0.6f)
                    .m_20702_(64)
                    .m_20712_("floating_sword"));

    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
