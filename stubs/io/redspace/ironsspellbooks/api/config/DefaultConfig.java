// Stand-in for Iron's Spells 'n Spellbooks DefaultConfig: a spell's default settings, set through a chained builder.
package io.redspace.ironsspellbooks.api.config;

import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import net.minecraft.resources.ResourceLocation;

public class DefaultConfig {
    public SpellRarity minRarity = SpellRarity.COMMON;
    public ResourceLocation schoolResource;
    public int minLevel = 1;
    public int maxLevel = 1;
    public double cooldownInSeconds;
    public boolean enabled = true;

    public DefaultConfig setMinRarity(SpellRarity rarity) { minRarity = rarity; return this; }

    public DefaultConfig setSchoolResource(ResourceLocation school) { schoolResource = school; return this; }

    public DefaultConfig setMaxLevel(int level) { maxLevel = level; return this; }

    public DefaultConfig setCooldownSeconds(double seconds) { cooldownInSeconds = seconds; return this; }

    public DefaultConfig build() {
        if (maxLevel < minLevel) throw new IllegalStateException("maxLevel " + maxLevel + " < minLevel " + minLevel);
        return this;
    }
}
