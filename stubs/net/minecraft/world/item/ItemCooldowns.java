// Stand-in for Minecraft ItemCooldowns: per-item cooldowns counted in ticks of their holder.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean m_41519_(Item item) {
        return getCooldownPercent(item, 0.0F) > 0.0F;
    }

    public float getCooldownPercent(Item item, float partialTick) {
        int[] c = cooldowns.get(item);
        if (c == null) return 0.0F;
        float left = c[1] - (tickCount + partialTick);
        return Math.max(0.0F, Math.min(1.0F, left / (c[1] - c[0])));
    }

    public void m_41524_(Item item, int ticks) {
        // Zero or negative ticks are ignored here, while Minecraft records the cooldown anyway.
        if (ticks > 0) cooldowns.put(item, new int[]{tickCount, tickCount + ticks});
    }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(c -> c[1] <= tickCount);
    }
}
