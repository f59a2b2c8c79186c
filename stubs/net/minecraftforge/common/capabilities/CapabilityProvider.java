// Stand-in for Forge CapabilityProvider: base of entities and item stacks; gathers attached providers and asks them while valid.
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private Map<ResourceLocation, ICapabilityProvider> caps = Map.of();
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) { this.baseClass = baseClass; }

    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities() {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        caps = new LinkedHashMap<>(event.getCapabilities());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!valid) return LazyOptional.empty();
        for (ICapabilityProvider p : caps.values()) {
            LazyOptional<T> o = p.getCapability(cap, side);
            if (o.isPresent()) return o;
        }
        return LazyOptional.empty();
    }

    // A removed holder's capabilities answer empty until revived.
    public void invalidateCaps() { valid = false; }
    public void reviveCaps() { valid = true; }

    /**
     * Public here and never null, giving an empty tag when no provider serializes; Forge keeps
     * this protected and returns null when nothing was attached.
     */
    public CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        caps.forEach((k, p) -> {
            if (p instanceof INBTSerializable<?> s) tag.m_128365_(k.toString(), s.serializeNBT());
        });
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deserializeCaps(CompoundTag tag) {
        caps.forEach((k, p) -> {
            if (p instanceof INBTSerializable s && tag.m_128441_(k.toString())) s.deserializeNBT((Tag) tag.m_128423_(k.toString()));
        });
    }
}
