// Stand-in for Minecraft CompoundTag: named typed values in insertion order; missing keys read as the game's defaults.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public byte getId() { return TAG_COMPOUND; }

    public static byte idOf(Object v) {
        if (v instanceof Tag t) return t.getId();
        if (v instanceof UUID) return TAG_INT_ARRAY;
        return (byte) (v instanceof Byte ? TAG_BYTE : v instanceof Integer ? TAG_INT : v instanceof Float ? TAG_FLOAT
                : v instanceof Double ? TAG_DOUBLE : TAG_STRING);
    }

    public void m_128379_(String k, boolean v) { values.put(k, (byte) (v ? 1 : 0)); }
    public void m_128405_(String k, int v) { values.put(k, v); }
    public void m_128350_(String k, float v) { values.put(k, v); }
    public void m_128347_(String k, double v) { values.put(k, v); }
    public void m_128359_(String k, String v) { values.put(k, v); }
    public void m_128362_(String k, UUID v) { values.put(k, v); }
    public Tag m_128365_(String k, Tag v) { values.put(k, v); return v; }

    private Number num(String k) { return values.get(k) instanceof Number n ? n : 0; }
    public boolean m_128471_(String k) { return num(k).byteValue() != 0; }
    public int m_128451_(String k) { return num(k).intValue(); }
    public float m_128457_(String k) { return num(k).floatValue(); }
    public double m_128459_(String k) { return num(k).doubleValue(); }
    public String m_128461_(String k) { return values.get(k) instanceof String s ? s : ""; }
    public boolean m_128403_(String k) { return values.get(k) instanceof UUID; }
    public UUID m_128342_(String k) {
        if (values.get(k) instanceof UUID u) return u;
        throw new IllegalArgumentException("No UUID under " + k);
    }
    public CompoundTag m_128469_(String k) { return values.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    /**
     * Returns null for stored numbers, strings and UUIDs, which are kept as plain Java values;
     * Minecraft returns their typed tag (IntTag, StringTag and so on).
     */
    public Tag m_128423_(String k) { return values.get(k) instanceof Tag t ? t : null; }

    public boolean m_128441_(String k) { return values.containsKey(k); }
    public boolean m_128425_(String k, int type) {
        if (!values.containsKey(k)) return false;
        int id = idOf(values.get(k));
        return id == type || type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
    }
    public void m_128473_(String k) { values.remove(k); }
    public boolean m_128456_() { return values.isEmpty(); }
    public Set<String> getAllKeys() { return values.keySet(); }

    public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof Tag t ? t.m_6426_() : v));
        return c;
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }
    @Override
    public int hashCode() { return values.hashCode(); }
    /**
     * Prints Java map form, not the SNBT text Minecraft produces.
     */
    @Override
    public String toString() { return values.toString(); }
}
