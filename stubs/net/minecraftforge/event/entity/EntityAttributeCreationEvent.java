// Stand-in for Forge EntityAttributeCreationEvent: mods put the default attributes of their living entity types.
package net.minecraftforge.event.entity;

import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

public class EntityAttributeCreationEvent extends net.minecraftforge.eventbus.api.Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> map;

    public EntityAttributeCreationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> map) { this.map = map; }

    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier supplier) {
        // Throws on a repeated type; Forge instead throws for types that already have vanilla
        // default attributes.
        if (map.putIfAbsent(entity, supplier) != null) throw new IllegalStateException("Duplicate attributes for " + entity);
    }
}
