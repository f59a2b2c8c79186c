// Stand-in for Minecraft RenderType: a named draw mode with its texture; one instance per (name, texture).
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();
    public final String name;
    public final ResourceLocation texture;

    /**
     * Only a name and texture are kept; Minecraft's render types also carry vertex format,
     * blending and other render state, none of which is modelled here.
     */
    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    static RenderType of(String name, ResourceLocation texture) {
        return TYPES.computeIfAbsent(name + "|" + texture, k -> new RenderType(name, texture));
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return of("entity_cutout_no_cull", texture);
    }

    public static RenderType m_110470_(ResourceLocation texture) {
        return of("entity_translucent_cull", texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return of("entity_translucent", texture);
    }

    @Override
    public String toString() {
        return name + "[" + texture + "]";
    }
}
