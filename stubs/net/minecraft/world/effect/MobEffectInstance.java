// Stand-in for Minecraft MobEffectInstance: an effect with duration and amplifier on one entity; ticks down.
package net.minecraft.world.effect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;

    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }
    public int m_19564_() { return amplifier; }
    public boolean m_19571_() { return ambient; }
    public boolean m_19572_() { return visible; }
    public boolean m_19575_() { return showIcon; }

    // Takes over a stronger amplifier, or a longer duration at the same amplifier; true if anything changed.
    public boolean m_19558_(MobEffectInstance o) {
        boolean changed = false;
        // Unlike Minecraft, a weaker but longer effect is dropped rather than kept hidden for
        // later.
        if (o.amplifier > amplifier || o.amplifier == amplifier && o.duration > duration) {
            amplifier = o.amplifier;
            duration = o.duration;
            changed = true;
        }
        // Ambient follows any difference; Minecraft only turns it off unless the effect itself was
        // taken over.
        if (o.ambient != ambient || o.visible != visible || o.showIcon != showIcon) {
            ambient = o.ambient; visible = o.visible; showIcon = o.showIcon;
            changed = true;
        }
        return changed;
    }

    // One tick on the entity: runs the effect's hook when it asks for it, counts down; false once expired.
    public boolean tick(LivingEntity entity) {
        // Minecraft treats a duration of -1 as infinite and keeps it running; here it counts as
        // expired.
        if (duration > 0) {
            if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }

    public CompoundTag save(CompoundTag t) {
        t.m_128359_("Id", String.valueOf(ForgeRegistries.MOB_EFFECTS.getKey(effect)));
        t.m_128405_("Duration", duration);
        t.m_128405_("Amplifier", amplifier);
        t.m_128379_("Ambient", ambient);
        t.m_128379_("ShowParticles", visible);
        t.m_128379_("ShowIcon", showIcon);
        return t;
    }

    public static MobEffectInstance load(CompoundTag t) {
        MobEffect e = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(t.m_128461_("Id")));
        return e == null ? null : new MobEffectInstance(e, t.m_128451_("Duration"), t.m_128451_("Amplifier"),
                t.m_128471_("Ambient"), t.m_128471_("ShowParticles"), t.m_128471_("ShowIcon"));
    }

    @Override
    public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
