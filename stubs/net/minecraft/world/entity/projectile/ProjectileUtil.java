// Stand-in for Minecraft ProjectileUtil: traces a moving entity or a ray against the level's block map and entities.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    // This tick's move by the entity's velocity: the first solid block on the way (from its feet), else the
    // nearest entity the filter accepts that the entity's box sweeps through.
    public static HitResult m_278158_(Entity e, Predicate<Entity> filter) {
        Vec3 from = e.m_20182_(), v = e.m_20184_(), to = from.m_82549_(v);
        HitResult blockHit = clipBlocks(e.m_9236_(), from, to);
        if (blockHit.m_6662_() != HitResult.Type.MISS) to = blockHit.m_82450_();
        double w = e.m_20205_() / 2, h = e.m_20206_() / 2;
        Vec3 up = new Vec3(0, h, 0);
        EntityHitResult hit = hit(e.m_9236_(), e, from.m_82549_(up), to.m_82549_(up), e.m_20191_().m_82369_(v).m_82400_(1.0), filter, w, h);
        return hit != null ? hit : blockHit;
    }

    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
        return hit(level, shooter, from, to, box, filter, 0, 0);
    }

    // Nearest entity in the box (not the shooter) whose box, grown by the margins, the ray from-to crosses.
    @Nullable
    private static EntityHitResult hit(Level level, Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double mw, double mh) {
        Entity best = null;
        double bestT = Double.MAX_VALUE;
        for (Entity c : level.m_6443_(Entity.class, box, c -> c != shooter && filter.test(c))) {
            double t = clip(c.m_20191_().m_82377_(mw, mh, mw), from, to);
            if (t >= 0 && t < bestT) {
                bestT = t;
                best = c;
            }
        }
        return best == null ? null : new EntityHitResult(best, from.m_82549_(to.m_82546_(from).m_82490_(bestT)));
    }

    // Fraction along from-to where the segment enters b (0 if it starts inside), or -1 if it misses.
    private static double clip(AABB b, Vec3 from, Vec3 to) {
        double[] lo = {b.f_82288_, b.f_82289_, b.f_82290_}, hi = {b.f_82291_, b.f_82292_, b.f_82293_};
        double[] p = {from.f_82479_, from.f_82480_, from.f_82481_}, d = {to.f_82479_ - p[0], to.f_82480_ - p[1], to.f_82481_ - p[2]};
        double tMin = 0, tMax = 1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1e-9) {
                if (p[i] < lo[i] || p[i] > hi[i]) return -1;
            } else {
                double t1 = (lo[i] - p[i]) / d[i], t2 = (hi[i] - p[i]) / d[i];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax) return -1;
            }
        }
        return tMin;
    }

    // Walks the segment in small steps; the first solid (non-replaceable) block gives a hit on the face it was entered through.
    private static HitResult clipBlocks(Level level, Vec3 from, Vec3 to) {
        Vec3 d = to.m_82546_(from);
        // Steps of one eighth of a block treat any non-replaceable block as a full cube, unlike
        // Minecraft's level clip, which traces exact block shapes.
        int steps = Math.max(1, (int) Math.ceil(d.m_82553_() * 8));
        BlockPos last = pos(from);
        for (int i = 1; i <= steps; i++) {
            Vec3 p = from.m_82549_(d.m_82490_((double) i / steps));
            BlockPos bp = pos(p);
            if (!bp.equals(last) && !level.m_8055_(bp).m_247087_()) {
                Direction face = bp.m_123342_() != last.m_123342_() ? (d.f_82480_ > 0 ? Direction.DOWN : Direction.UP)
                        : bp.m_123341_() != last.m_123341_() ? (d.f_82479_ > 0 ? Direction.WEST : Direction.EAST)
                        : (d.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH);
                return new BlockHitResult(p, face, bp, false);
            }
            last = bp;
        }
        Vec3 n = d.m_82541_();
        return BlockHitResult.m_82426_(to, n.f_82480_ > 0 ? Direction.UP : Direction.DOWN, pos(to));
    }

    private static BlockPos pos(Vec3 p) {
        return BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
    }
}
