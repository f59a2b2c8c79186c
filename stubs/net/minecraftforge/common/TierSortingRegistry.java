// Stand-in for Forge TierSortingRegistry: names tiers and keeps them sorted by their after/before constraints.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;

public class TierSortingRegistry {
    private static final Map<ResourceLocation, Tier> TIERS = new LinkedHashMap<>();
    private static final List<Tier> SORTED = new ArrayList<>();

    static {
        List<Tiers> vanilla = new ArrayList<>(List.of(Tiers.values()));
        vanilla.sort(Comparator.comparingInt(Tiers::m_6604_));
        for (Tiers t : vanilla) {
            TIERS.put(new ResourceLocation(t.name().toLowerCase(Locale.ROOT)), t);
            SORTED.add(t);
        }
    }

    /** after/before hold tiers or their names (ResourceLocation or String); the tier goes just after the last "after" one. */
    public static synchronized Tier registerTier(Tier tier, ResourceLocation name, List<Object> after, List<Object> before) {
        if (TIERS.containsKey(name)) throw new IllegalStateException("Duplicate tier name " + name);
        int at = 0, limit = SORTED.size();
        for (Object o : after) at = Math.max(at, SORTED.indexOf(resolve(o)) + 1);
        for (Object o : before) {
            int i = SORTED.indexOf(resolve(o));
            if (i >= 0) limit = Math.min(limit, i);
        }
        if (at > limit) throw new IllegalStateException("Tier " + name + " cannot sort after " + after + " and before " + before);
        TIERS.put(name, tier);
        // Inserts the tier once, just after its highest-placed after entry, and never re-sorts;
        // Forge instead rebuilds the whole order with a topological sort of all constraints.
        SORTED.add(at, tier);
        return tier;
    }

    private static Tier resolve(Object o) {
        if (o instanceof Tier t) return t;
        Tier t = TIERS.get(o instanceof ResourceLocation r ? r : new ResourceLocation(o.toString()));
        if (t == null) throw new IllegalArgumentException("Unknown tier " + o);
        return t;
    }

    public static synchronized ResourceLocation getName(Tier tier) {
        for (Map.Entry<ResourceLocation, Tier> e : TIERS.entrySet()) if (e.getValue() == tier) return e.getKey();
        return null;
    }

    public static synchronized List<Tier> getSortedTiers() { return List.copyOf(SORTED); }
}
