// Stand-in for Minecraft GoalSelector: prioritised goals; each tick stops finished goals, starts usable ones whose flags are free, ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public Set<WrappedGoal> m_25386_() {
        return availableGoals;
    }

    public void m_25363_(Goal goal) {
        availableGoals.removeIf(w -> {
            if (w.m_26015_() != goal) return false;
            w.m_8041_();
            return true;
        });
    }

    public void tick() {
        List<WrappedGoal> goals = new ArrayList<>(availableGoals);
        goals.sort(Comparator.comparingInt(WrappedGoal::m_26012_));
        for (WrappedGoal w : goals) {
            if (w.m_7620_() && !w.m_8045_()) w.m_8041_();
        }
        for (WrappedGoal w : goals) {
            if (w.m_7620_() || !w.m_8036_()) continue;
            List<WrappedGoal> blockers = new ArrayList<>();
            boolean free = true;
            for (WrappedGoal o : goals) {
                if (o == w || !o.m_7620_() || java.util.Collections.disjoint(o.m_7684_(), w.m_7684_())) continue;
                if (o.m_26012_() <= w.m_26012_()) free = false;
                else blockers.add(o);
            }
            if (!free) continue;
            blockers.forEach(WrappedGoal::m_8041_);
            w.m_8056_();
        }
        for (WrappedGoal w : goals) {
            if (w.m_7620_()) w.m_8037_();
        }
    }
}
