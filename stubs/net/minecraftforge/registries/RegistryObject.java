// Stand-in for Forge RegistryObject: a named entry looked up in its registry; get() fails before it is registered.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final ResourceKey<? extends Registry<?>> registryKey;
    private T value;

    private RegistryObject(ResourceLocation id, ResourceKey<? extends Registry<?>> registryKey) {
        this.id = id;
        this.registryKey = registryKey;
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation id, IForgeRegistry<T> registry) {
        return new RegistryObject<>(id, registry.getRegistryKey());
    }

    static <U> RegistryObject<U> create(ResourceLocation id, ResourceKey<? extends Registry<?>> registryKey) {
        return new RegistryObject<>(id, registryKey);
    }

    @SuppressWarnings("unchecked")
    private T lookup() {
        // Looked up on the first call and kept once found, rather than bound by Forge when the
        // entry is registered.
        if (value == null) value = (T) RegistryManager.ACTIVE.getRegistry((ResourceKey<Registry<Object>>) registryKey).getValue(id);
        return value;
    }

    @Override
    public T get() {
        T v = lookup();
        if (v == null) throw new NullPointerException("Registry Object not present: " + id);
        return v;
    }

    public boolean isPresent() { return lookup() != null; }

    public ResourceLocation getId() { return id; }

    @Override
    public String toString() { return "RegistryObject[" + id + "]"; }
}
