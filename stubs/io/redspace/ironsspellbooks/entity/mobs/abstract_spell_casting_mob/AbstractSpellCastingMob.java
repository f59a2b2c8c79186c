// Stand-in for Iron's Spells 'n Spellbooks AbstractSpellCastingMob: a pathfinding mob that casts spells through its MagicData.
package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class AbstractSpellCastingMob extends PathfinderMob {
    protected AbstractSpellCastingMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public MagicData getMagicData() { return MagicData.getPlayerMagicData(this); }

    public boolean isCasting() { return getMagicData().isCasting(); }

    /** Starts a cast (server side) unless already casting or the spell is cooling down. */
    public boolean initiateCastSpell(AbstractSpell spell, int spellLevel) {
        MagicData data = getMagicData();
        if (m_9236_().f_46443_ || data.isCasting() || data.isOnCooldown(spell)
                || !spell.checkPreCastConditions(m_9236_(), spellLevel, this, data)) return false;
        spell.startCast(m_9236_(), spellLevel, this, CastSource.MOB, "mainhand", data);
        return true;
    }

    public void cancelCast() { getMagicData().resetCastingState(); }
}
