package net.minecraft.world.entity.ai.goal.target;

public class HurtByTargetGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
