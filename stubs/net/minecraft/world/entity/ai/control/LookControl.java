// Stand-in for Minecraft LookControl: turns the mob's head and pitch toward a wanted point, limited per tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;
    private boolean looking;
    private double wantedX, wantedY, wantedZ;
    private float yMaxRotSpeed, xMaxRotAngle;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24960_(Entity entity, float yMax, float xMax) {
        setLookAt(entity.m_20185_(), entity.m_20186_() + entity.m_20192_(), entity.m_20189_(), yMax, xMax);
    }

    public void setLookAt(double x, double y, double z, float yMax, float xMax) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        yMaxRotSpeed = yMax;
        xMaxRotAngle = xMax;
        looking = true;
    }

    /**
     * Here a look lasts one tick and an idle head stays put; Minecraft holds a look for two ticks,
     * then turns the head back toward the body.
     */
    public void tick() {
        if (!looking) return;
        looking = false;
        double dx = wantedX - mob.m_20185_(), dy = wantedY - (mob.m_20186_() + mob.m_20192_()), dz = wantedZ - mob.m_20189_();
        double h = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        float pitch = (float) -(Math.atan2(dy, h) * 180.0 / Math.PI);
        mob.f_20885_ = approach(mob.f_20885_, yaw, yMaxRotSpeed);
        mob.m_146926_(approach(mob.m_146909_(), pitch, xMaxRotAngle));
    }

    private static float approach(float from, float to, float max) {
        float d = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-max, Math.min(max, d));
    }
}
