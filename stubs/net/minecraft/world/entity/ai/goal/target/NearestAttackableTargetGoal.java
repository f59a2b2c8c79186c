// Stand-in for Minecraft NearestAttackableTargetGoal: now and then targets the nearest attackable entity of a class within the follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import org.jetbrains.annotations.Nullable;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final int randomInterval;
    private final boolean mustSee;
    private final Predicate<LivingEntity> selector;
    @Nullable
    private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    /**
     * mustReach is ignored here; Minecraft then also requires a path to the target.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, @Nullable Predicate<LivingEntity> selector) {
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.mustSee = mustSee;
        this.selector = selector;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    private double range() {
        return mob.m_21133_(Attributes.f_22277_);
    }

    private boolean valid(LivingEntity e) {
        return e != mob && e.m_6084_() && !e.m_5833_() && mob.m_6779_(e)
                && mob.m_20280_(e) <= range() * range() && (!mustSee || mob.m_142582_(e));
    }

    @Override
    public boolean m_8036_() {
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) return false;
        // The box grows by the range on every axis here; Minecraft's grows only 4 blocks
        // vertically.
        found = mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82400_(range()),
                        e -> valid(e) && (selector == null || selector.test(e)))
                .stream().min(Comparator.comparingDouble(e -> e.m_20280_(mob))).orElse(null);
        return found != null;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = mob.m_5448_();
        return t != null && t.m_6084_() && !t.m_5833_() && mob.m_6779_(t) && mob.m_20280_(t) <= range() * range();
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(found);
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
        found = null;
    }
}
