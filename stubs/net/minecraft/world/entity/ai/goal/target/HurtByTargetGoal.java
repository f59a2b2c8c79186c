// Stand-in for Minecraft HurtByTargetGoal: when the mob is hurt by a living entity it can attack, that attacker becomes its target.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends Goal {
    private final PathfinderMob mob;
    private final Class<?>[] toIgnoreDamage;
    private int timestamp = -1;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        this.mob = mob;
        this.toIgnoreDamage = toIgnoreDamage;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = mob.m_21188_();
        if (attacker == null || mob.m_21213_() == timestamp) return false;
        for (Class<?> c : toIgnoreDamage) if (c.isInstance(attacker)) return false;
        return attacker.m_6084_() && mob.m_6779_(attacker);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = mob.m_5448_();
        double range = mob.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22277_);
        // No unseen-time limit here, unlike Minecraft's target goals.
        return t != null && t.m_6084_() && mob.m_6779_(t) && mob.m_20280_(t) <= range * range;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(mob.m_21188_());
        timestamp = mob.m_21213_();
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
    }
}
