// Stand-in for Iron's Spells 'n Spellbooks SpellPreCastEvent: posted on the Forge bus before a player's cast starts; cancelling it stops the cast.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class SpellPreCastEvent extends PlayerEvent {
    private final String spellId;
    private final int spellLevel;
    private final SchoolType schoolType;
    private final CastSource castSource;

    public SpellPreCastEvent(Player player, String spellId, int spellLevel, SchoolType schoolType, CastSource castSource) {
        super(player);
        this.spellId = spellId;
        this.spellLevel = spellLevel;
        this.schoolType = schoolType;
        this.castSource = castSource;
    }

    @Override
    public boolean isCancelable() { return true; }

    public String getSpellId() { return spellId; }

    public int getSpellLevel() { return spellLevel; }

    public SchoolType getSchoolType() { return schoolType; }

    public CastSource getCastSource() { return castSource; }
}
