// Stand-in for Iron's Spells 'n Spellbooks AbstractSpell: a spell's stats, config, school, and the cast path (pre-cast event, checks, cooldown, instant or timed cast).
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import java.util.List;
import java.util.Optional;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;

public abstract class AbstractSpell {
    protected int baseManaCost;
    protected int manaCostPerLevel;
    protected int baseSpellPower;
    protected int spellPowerPerLevel;
    protected int castTime;

    public abstract CastType getCastType();

    public abstract DefaultConfig getDefaultConfig();

    public abstract ResourceLocation getSpellResource();

    public boolean allowLooting() { return true; }

    public boolean canBeCraftedBy(Player player) { return true; }

    public Optional<SoundEvent> getCastStartSound() { return Optional.empty(); }

    public Optional<SoundEvent> getCastFinishSound() { return Optional.empty(); }

    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) { return List.of(); }

    public String getSpellId() { return getSpellResource().toString(); }

    public String getSpellName() {
        String id = getSpellId();
        return id.substring(id.indexOf(':') + 1);
    }

    public SchoolType getSchoolType() { return SchoolRegistry.getSchool(getDefaultConfig().schoolResource); }

    public SpellRarity getMinRarity() { return getDefaultConfig().minRarity; }

    public int getMinLevel() { return getDefaultConfig().minLevel; }

    public int getMaxLevel() { return getDefaultConfig().maxLevel; }

    public int getManaCost(int spellLevel) { return baseManaCost + manaCostPerLevel * (spellLevel - 1); }

    public int getCastTime(int spellLevel) { return castTime; }

    /** Cooldown in ticks: the config's seconds times 20. */
    public int getSpellCooldown() { return (int) Math.round(getDefaultConfig().cooldownInSeconds * 20); }

    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) { return true; }

    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        getCastFinishSound().ifPresent(s -> playSound(level, entity, s));
    }

    /**
     * Server side only (the client answers false and does nothing): refuses while the player is already
     * casting, posts SpellPreCastEvent (cancelled: false), then checks the spell's cooldown and
     * checkPreCastConditions. An INSTANT spell is cast at once; a LONG one starts a cast in MagicData that
     * finishes after getCastTime ticks. triggerCooldown also puts the stack's item on the player's item
     * cooldown for the spell's cooldown.
     */
    public boolean attemptInitiateCast(ItemStack stack, int spellLevel, Level level, Player player, CastSource castSource,
                                       boolean triggerCooldown, String castingEquipmentSlot) {
        if (level.f_46443_) return false;
        MagicData data = MagicData.getPlayerMagicData(player);
        if (data.isCasting()) return false;
        if (MinecraftForge.EVENT_BUS.post(new SpellPreCastEvent(player, getSpellId(), spellLevel, getSchoolType(), castSource))) return false;
        // Unlike Iron's Spells, no mana is checked or spent before casting.
        if (data.isOnCooldown(this) || !checkPreCastConditions(level, spellLevel, player, data)) return false;
        if (triggerCooldown && stack != null && !stack.m_41619_()) player.m_36335_().m_41524_(stack.m_41720_(), getSpellCooldown());
        startCast(level, spellLevel, player, castSource, castingEquipmentSlot, data);
        return true;
    }

    /** Casts now (INSTANT) or starts the timed cast (LONG, playing the start sound); used by players and spell-casting mobs. */
    public void startCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, String castingEquipmentSlot, MagicData data) {
        int time = getCastTime(spellLevel);
        if (getCastType() == CastType.INSTANT || time <= 0) {
            castSpell(level, spellLevel, entity, castSource, data);
        } else {
            getCastStartSound().ifPresent(s -> playSound(level, entity, s));
            data.initiateCast(this, spellLevel, time, castSource, castingEquipmentSlot);
        }
    }

    /** The cast itself: runs onCast, then starts this spell's cooldown in the caster's MagicData. */
    public void castSpell(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData data) {
        onCast(level, spellLevel, entity, castSource, data);
        data.addCooldown(this, getSpellCooldown());
    }

    private static void playSound(Level level, LivingEntity e, SoundEvent sound) {
        level.m_6263_(null, e.m_20185_(), e.m_20186_(), e.m_20189_(), sound, SoundSource.PLAYERS, 1.0f, 1.0f);
    }
}
