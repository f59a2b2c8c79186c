// Stand-in for Minecraft LookAtPlayerGoal: now and then looks at the nearest entity of a class within range for a while.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float distance;
    private final float probability;
    private Entity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float distance) {
        this(mob, lookAtType, distance, 0.02F);
    }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float distance, float probability) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.distance = distance;
        this.probability = probability;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_217043_().m_188501_() >= probability) return false;
        // The search box grows by the distance on every axis here; Minecraft's grows only 3 blocks
        // vertically.
        if (mob.m_5448_() != null) lookAt = mob.m_5448_();
        else lookAt = mob.m_9236_().m_6443_(lookAtType, mob.m_20191_().m_82400_(distance),
                e -> e != mob && e.m_6084_() && e.m_20280_(mob) <= distance * distance)
                .stream().min(Comparator.comparingDouble(e -> e.m_20280_(mob))).orElse(null);
        return lookAt != null;
    }

    @Override
    public boolean m_8045_() {
        return lookAt.m_6084_() && mob.m_20280_(lookAt) <= distance * distance && lookTime > 0;
    }

    @Override
    public void m_8056_() {
        lookTime = 40 + mob.m_217043_().m_188503_(40);
    }

    @Override
    public void m_8041_() {
        lookAt = null;
    }

    @Override
    public void m_8037_() {
        if (lookAt.m_6084_()) mob.m_21563_().m_24960_(lookAt, 10.0F, 40.0F);
        lookTime--;
    }
}
