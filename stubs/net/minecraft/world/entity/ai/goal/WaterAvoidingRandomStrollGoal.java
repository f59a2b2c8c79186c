// Stand-in for Minecraft WaterAvoidingRandomStrollGoal: now and then walks (via navigation) to a random dry point within 10 blocks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private double wantedX, wantedY, wantedZ;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_217043_().m_188503_(120) != 0) return false;
        Level level = mob.m_9236_();
        for (int i = 0; i < 10; i++) {
            // Candidates stay at the mob's own height here and only water at or below them is
            // rejected; Minecraft also searches up and down.
            double x = mob.m_20185_() + mob.m_217043_().m_188503_(21) - 10;
            double z = mob.m_20189_() + mob.m_217043_().m_188503_(21) - 10;
            double y = mob.m_20186_();
            BlockPos pos = BlockPos.m_274561_(x, y, z);
            if (level.m_8055_(pos).m_60713_(Blocks.f_49990_) || level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_49990_)) continue;
            wantedX = x;
            wantedY = y;
            wantedZ = z;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_26519_(wantedX, wantedY, wantedZ, speed);
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
    }
}
