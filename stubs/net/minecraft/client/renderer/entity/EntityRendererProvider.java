// Stand-in for Minecraft EntityRendererProvider: makes an entity renderer from the renderer context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    public static class Context {
        private final EntityModelSet models;
        private final ItemRenderer itemRenderer;

        /**
         * Holds only the model set and item renderer; Minecraft's context also carries the render
         * dispatcher, resource manager, font and other services.
         */
        public Context(EntityModelSet models, ItemRenderer itemRenderer) {
            this.models = models;
            this.itemRenderer = itemRenderer;
        }

        public ModelPart m_174023_(ModelLayerLocation location) {
            return models.m_171103_(location);
        }

        public EntityModelSet m_174027_() {
            return models;
        }

        public ItemRenderer m_174025_() {
            return itemRenderer;
        }
    }
}
