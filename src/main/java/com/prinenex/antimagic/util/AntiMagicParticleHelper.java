/*
 * Produces the anti-magic particle look: dark red and black dust plus one extra vanilla particle
 * type. It comes as a server-side burst sent as batched particle requests around a point, or as a
 * single client-side trail particle with random jitter. Both methods share the two dust options
 * and one static Random.
 */
package com.prinenex.antimagic.util;

import java.util.Random;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

public class AntiMagicParticleHelper {

    // Dark red dust
    public static final DustParticleOptions RED_ANTI_MAGIC_DUST =
            new DustParticleOptions(new Vector3f(0.8f, 0.0f, 0.0f), 1.2f);

    // Pure black dust
    public static final DustParticleOptions BLACK_ANTI_MAGIC_DUST =
            new DustParticleOptions(new Vector3f(0.0f, 0.0f, 0.0f), 1.2f);

    private static final Random RANDOM = new Random();

    /** Spawns a burst of red + black anti-magic particles around a position. */
    public static void spawnAntiMagicBurst(ServerLevel level, double x, double y, double z, int count, double spreadX, double spreadY, double spreadZ) {
        // Red and black each get half the count, floored and never below 1, while the third batch
        // gets count / 3 with no floor: count 15 gives 7 + 7 + 5, count 25 gives 12 + 12 + 8, and
        // count 2 gives 1 + 1 + 0.
        int half = Math.max(1, count / 2);

        level.m_8767_(
                RED_ANTI_MAGIC_DUST,
                x, y, z,
                half,
                spreadX, spreadY, spreadZ,
                0.05
        );

        level.m_8767_(
                BLACK_ANTI_MAGIC_DUST,
                x, y, z,
                half,
                spreadX, spreadY, spreadZ,
                0.05
        );

        // extra particles with a tighter spread
        level.m_8767_(
                ParticleTypes.f_123762_,
                x, y, z,
                count / 3,
                spreadX * 0.7, spreadY * 0.7, spreadZ * 0.7,
                0.02
        );
    }

    /** Spawns a single trailing particle on the client. */
    public static void spawnAntiMagicTrail(Level level, double x, double y, double z) {
        if (!level.f_46443_) return; // don't bother on server

        // Each offset falls in [-0.15, 0.15); one offset is shared by every particle of a call, so
        // the aura particle lands on the dust particle.
        double offsetX = (RANDOM.nextDouble() - 0.5) * 0.3;
        double offsetY = (RANDOM.nextDouble() - 0.5) * 0.3;
        double offsetZ = (RANDOM.nextDouble() - 0.5) * 0.3;

        // Randomly pick red or black
        if (RANDOM.nextBoolean()) {
            level.m_7106_(RED_ANTI_MAGIC_DUST, x + offsetX, y + offsetY, z + offsetZ, 0, 0, 0);
        } else {
            level.m_7106_(BLACK_ANTI_MAGIC_DUST, x + offsetX, y + offsetY, z + offsetZ, 0, 0, 0);
        }

        // occasional extra particle for aura
        if (RANDOM.nextFloat() < 0.3f) {
            // Roughly three calls in ten add this particle, with the same zero trailing values as
            // the dust.
            level.m_7106_(ParticleTypes.f_123762_, x + offsetX, y + offsetY, z + offsetZ, 0, 0, 0);
        }
    }
}
