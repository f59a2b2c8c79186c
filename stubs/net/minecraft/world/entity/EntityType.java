// Stand-in for Minecraft EntityType: makes entities of one kind and gives their size and category.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));

    @Nullable private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final int trackingRange, updateInterval;
    private final String builderId;

    private EntityType(Builder<T> b, String id) {
        factory = b.factory;
        category = b.category;
        width = b.width;
        height = b.height;
        trackingRange = b.trackingRange;
        updateInterval = b.updateInterval;
        builderId = id;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> b) {
        EntityType<T> t = b.m_20712_(name);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", name), t);
        return t;
    }

    // A new entity of this type in the level, or null for types made another way (players).
    @Nullable public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }

    public MobCategory m_20674_() { return category; }
    public float m_20678_() { return width; }
    public float m_20679_() { return height; }
    public int trackingRange() { return trackingRange; }
    public int updateInterval() { return updateInterval; }

    public String m_20675_() {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return "entity." + (key != null ? key.toString() : "minecraft:" + builderId).replace(':', '.');
    }

    @Override
    public String toString() { return m_20675_(); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    /**
     * The builder here keeps only the factory, category, size, tracking range and update interval.
     * Minecraft's builder also sets fire immunity, summon rules and blocks the type is immune to,
     * and this stub has none of these.
     */
    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;
        private int trackingRange = 5, updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) { return new Builder<>(null, category); }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> m_20702_(int range) {
            trackingRange = range;
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            updateInterval = interval;
            return this;
        }

        public EntityType<T> m_20712_(String id) { return new EntityType<>(this, id); }
    }
}
