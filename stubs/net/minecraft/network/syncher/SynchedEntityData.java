// Stand-in for Minecraft SynchedEntityData: an entity's defined values by accessor id, with get and set.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    // Ids follow on from the highest id the class or any superclass defined.
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int last = -1;
        for (Class<?> c = owner.getSuperclass(); c != null && last < 0; c = c.getSuperclass())
            last = LAST_ID.getOrDefault(c, -1);
        // No cap here; Minecraft throws once an id passes 254.
        int id = Math.max(last, LAST_ID.getOrDefault(owner, -1)) + 1;
        LAST_ID.put(owner, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + " on " + entity.getClass().getName());
        values.put(key.m_135015_(), key.m_135016_().m_7020_(value));
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Unknown data " + key + " for " + entity.getClass().getName());
        return (T) values.get(key.m_135015_());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        m_135370_(key);
        // Unlike Minecraft, no dirty mark or entity update hook when the value changes.
        values.put(key.m_135015_(), value);
    }
}
