// Stand-in for Iron's Spells 'n Spellbooks SyncedSpellData: the casting state a MagicData shares with clients, kept in step by its MagicData.
package io.redspace.ironsspellbooks.api.magic;

public class SyncedSpellData {
    private boolean casting;
    private String castingSpellId = "";
    private int castingSpellLevel;

    void setCasting(boolean casting, String spellId, int spellLevel) {
        this.casting = casting;
        this.castingSpellId = spellId;
        this.castingSpellLevel = spellLevel;
    }

    public boolean isCasting() { return casting; }

    public String getCastingSpellId() { return castingSpellId; }

    public int getCastingSpellLevel() { return castingSpellLevel; }
}
