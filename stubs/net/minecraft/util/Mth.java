// Stand-in for Minecraft Mth: the interpolation helpers the renderers use.
package net.minecraft.util;

public class Mth {
    public static float m_14179_(float delta, float from, float to) {
        return from + delta * (to - from);
    }

    // Interpolates angles in degrees along the shorter way round.
    public static float m_14189_(float delta, float from, float to) {
        float d = (to - from) % 360f;
        if (d >= 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return from + delta * d;
    }
}
