// Stand-in for Forge RegistryManager: makes and keeps every registry, created on first request.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Keeps one registry per key and makes it on the first getRegistry call, where Forge returns null
 * for a key that has no registry; entries can be registered at any time, since nothing here
 * freezes a registry the way Forge does after registration.
 */
public class RegistryManager {
    public static final RegistryManager ACTIVE = new RegistryManager();
    private final Map<ResourceLocation, IForgeRegistry<?>> registries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <V> IForgeRegistry<V> getRegistry(ResourceKey<? extends Registry<V>> key) {
        return (IForgeRegistry<V>) registries.computeIfAbsent(key.location(), k -> new Impl<>((ResourceKey<Registry<V>>) key));
    }

    /** Every registry made so far, in creation order (the loader fires RegisterEvent for each). */
    public synchronized List<IForgeRegistry<?>> registries() { return new ArrayList<>(registries.values()); }

    private static final class Impl<V> implements IForgeRegistry<V> {
        private final ResourceKey<Registry<V>> key;
        private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
        private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

        Impl(ResourceKey<Registry<V>> key) { this.key = key; }

        public ResourceKey<Registry<V>> getRegistryKey() { return key; }

        public synchronized void register(ResourceLocation id, V value) {
            V old = byId.get(id);
            if (old == value) return;
            if (old != null || byValue.containsKey(value))
                throw new IllegalStateException("Duplicate registration of " + id + " in " + key.location());
            byId.put(id, value);
            byValue.put(value, id);
        }

        public synchronized V getValue(ResourceLocation id) { return byId.get(id); }

        public synchronized ResourceLocation getKey(V value) { return byValue.get(value); }

        public synchronized boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

        public synchronized Collection<V> getValues() { return Collections.unmodifiableCollection(new ArrayList<>(byId.values())); }

        public synchronized Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(byId.keySet())); }

        @Override
        public String toString() { return "Registry[" + key.location() + "]"; }
    }
}
