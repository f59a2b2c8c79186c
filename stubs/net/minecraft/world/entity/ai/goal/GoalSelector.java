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

    public void tick() {
        List<WrappedGoal> goals = new ArrayList<>(availableGoals);
        goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
        for (WrappedGoal w : goals) {
            if (w.isRunning() && !w.m_8045_()) w.m_8041_();
        }
        for (WrappedGoal w : goals) {
            if (w.isRunning() || !w.m_8036_()) continue;
            List<WrappedGoal> blockers = new ArrayList<>();
            boolean free = true;
            for (WrappedGoal o : goals) {
                if (o == w || !o.isRunning() || java.util.Collections.disjoint(o.getFlags(), w.getFlags())) continue;
                // Any running goal with a larger priority number is displaced here; Minecraft also
                // requires that goal to be interruptible.
                if (o.getPriority() <= w.getPriority()) free = false;
                else blockers.add(o);
            }
            if (!free) continue;
            blockers.forEach(WrappedGoal::m_8041_);
            w.m_8056_();
        }
        for (WrappedGoal w : goals) {
            if (w.isRunning()) w.m_8037_();
        }
    }
}
