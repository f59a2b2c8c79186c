// Stand-in for Minecraft TagKey: names a tag of one registry (blocks, items) by its location.
package net.minecraft.tags;

import java.util.Objects;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private final String registry;
    private final ResourceLocation location;

    /**
     * Not interned here; Minecraft's TagKey.create shares one instance per registry and location.
     */
    public TagKey(String registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    public String registry() { return registry; }
    public ResourceLocation location() { return location; }

    @Override
    public boolean equals(Object o) {
        return o instanceof TagKey<?> t && t.registry.equals(registry) && t.location.equals(location);
    }

    @Override
    public int hashCode() { return Objects.hash(registry, location); }

    @Override
    public String toString() { return "TagKey[" + registry + " / " + location + "]"; }
}
