// Stand-in for Minecraft PathNavigation: no pathfinding; moveTo steps the mob straight toward a point or entity each tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Entity targetEntity;
    private Vec3 targetPos;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Always true here; Minecraft's moveTo gives false when it finds no path.
     */
    public boolean m_26519_(double x, double y, double z, double speed) {
        targetEntity = null;
        targetPos = new Vec3(x, y, z);
        speedModifier = speed;
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        if (entity == null) return false;
        targetEntity = entity;
        targetPos = entity.m_20182_();
        speedModifier = speed;
        return true;
    }

    public boolean m_26571_() {
        return targetPos == null;
    }

    public Vec3 getTargetPos() {
        return targetPos;
    }

    /**
     * Also zeroes horizontal motion here; Minecraft's stop only drops the path.
     */
    public void m_26573_() {
        if (targetPos == null) return;
        targetPos = null;
        targetEntity = null;
        Vec3 v = mob.m_20184_();
        mob.m_20256_(new Vec3(0, v.f_82480_, 0));
    }

    public void tick() {
        if (targetPos == null) return;
        if (targetEntity != null) {
            if (!targetEntity.m_6084_()) {
                m_26573_();
                return;
            }
            // Retargeted every tick here; Minecraft's path ends where the entity stood when moveTo
            // was called.
            targetPos = targetEntity.m_20182_();
        }
        double dx = targetPos.f_82479_ - mob.m_20185_(), dz = targetPos.f_82481_ - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double reach = targetEntity != null ? (mob.m_20205_() + targetEntity.m_20205_()) * 0.5 + 0.5 : 0.5;
        if (dist <= reach) {
            m_26573_();
            return;
        }
        double step = Math.min(dist - reach * 0.5, mob.m_21133_(Attributes.f_22279_) * speedModifier);
        Vec3 v = mob.m_20184_();
        mob.m_20256_(new Vec3(dx / dist * step, v.f_82480_, dz / dist * step));
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        mob.m_146922_(yaw);
        mob.f_20883_ = yaw;
    }
}
