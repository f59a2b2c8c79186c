// Stand-in for Forge DeferredRegister: collects named suppliers and registers their values on its registry's RegisterEvent.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean onBus, registered;

    private DeferredRegister(ResourceKey<? extends Registry<T>> key, String modid) {
        this.key = key;
        this.modid = modid;
        RegistryManager.ACTIVE.getRegistry(key);
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry.getRegistryKey(), modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(key, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (registered) throw new IllegalStateException("Cannot add entries after the RegisterEvent of " + key.location());
        ResourceLocation id = new ResourceLocation(modid, name);
        for (RegistryObject<? extends T> o : entries.keySet())
            if (o.getId().equals(id)) throw new IllegalArgumentException("Duplicate registration " + id);
        RegistryObject<I> obj = RegistryObject.create(id, key);
        entries.put(obj, sup);
        return obj;
    }

    public void register(IEventBus bus) {
        if (onBus) throw new IllegalStateException("DeferredRegister for " + key.location() + " is already on an event bus");
        onBus = true;
        bus.addListener(this::onRegister);
    }

    private void onRegister(RegisterEvent event) {
        if (!event.getRegistryKey().location().equals(key.location())) return;
        registered = true;
        IForgeRegistry<T> reg = event.getForgeRegistry();
        entries.forEach((obj, sup) -> reg.register(obj.getId(), sup.get()));
    }

    /**
     * The result is a new list copied on each call, not an unmodifiable live view as in Forge, so
     * changing it does not change the entries.
     */
    public Collection<RegistryObject<T>> getEntries() {
        Collection<RegistryObject<T>> out = new ArrayList<>();
        for (RegistryObject<? extends T> o : entries.keySet()) out.add(cast(o));
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T> RegistryObject<T> cast(RegistryObject<? extends T> o) { return (RegistryObject<T>) o; }
}
