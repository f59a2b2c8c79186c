// Stand-in for Iron's Spells 'n Spellbooks MagicData: per living entity casting state, extra cast data and spell cooldowns, advanced each server tick.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Unlike Iron's Spells' MagicData, this holds no mana, and its cooldowns are a plain map rather
 * than a PlayerCooldowns object.
 */
public class MagicData {
    private static final Map<LivingEntity, MagicData> DATA = new WeakHashMap<>();

    static {
        // The game ticks MagicData itself; here the first use of the class hooks it into every living entity's tick.
        MinecraftForge.EVENT_BUS.register(MagicData.class);
    }

    private final SyncedSpellData syncedData = new SyncedSpellData();
    private final Map<String, Integer> cooldowns = new HashMap<>();
    private AbstractSpell castingSpell;
    private int castingSpellLevel, castDurationRemaining, castDuration;
    private CastSource castSource = CastSource.NONE;
    private String castingEquipmentSlot = "";
    private Object additionalCastData;

    public static MagicData getPlayerMagicData(LivingEntity entity) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(entity, e -> new MagicData());
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        MagicData data;
        synchronized (DATA) {
            data = DATA.get(entity);
        }
        if (data != null && !entity.m_9236_().f_46443_) data.tick(entity);
    }

    /** One server tick: cooldowns count down; a running cast counts down and, at zero, completes (onCast + cooldown). */
    public void tick(LivingEntity entity) {
        cooldowns.replaceAll((id, t) -> t - 1);
        cooldowns.values().removeIf(t -> t <= 0);
        if (castingSpell != null && --castDurationRemaining <= 0) {
            AbstractSpell spell = castingSpell;
            int level = castingSpellLevel;
            CastSource source = castSource;
            resetCastingState();
            spell.castSpell(entity.m_9236_(), level, entity, source, this);
        }
    }

    public void initiateCast(AbstractSpell spell, int spellLevel, int duration, CastSource source, String equipmentSlot) {
        castingSpell = spell;
        castingSpellLevel = spellLevel;
        castDuration = castDurationRemaining = duration;
        castSource = source;
        castingEquipmentSlot = equipmentSlot;
        syncedData.setCasting(true, spell.getSpellId(), spellLevel);
    }

    public void resetCastingState() {
        castingSpell = null;
        castingSpellLevel = castDuration = castDurationRemaining = 0;
        castSource = CastSource.NONE;
        castingEquipmentSlot = "";
        syncedData.setCasting(false, "", 0);
    }

    public boolean isCasting() { return castingSpell != null; }

    public String getCastingSpellId() { return castingSpell == null ? "" : castingSpell.getSpellId(); }

    public AbstractSpell getCastingSpell() { return castingSpell; }

    public int getCastingSpellLevel() { return castingSpellLevel; }

    public int getCastDuration() { return castDuration; }

    public int getCastDurationRemaining() { return castDurationRemaining; }

    public CastSource getCastSource() { return castSource; }

    public String getCastingEquipmentSlot() { return castingEquipmentSlot; }

    public SyncedSpellData getSyncedData() { return syncedData; }

    public Object getAdditionalCastData() { return additionalCastData; }

    public void setAdditionalCastData(Object data) { additionalCastData = data; }

    public void resetAdditionalCastData() { additionalCastData = null; }

    /** Spell cooldowns in ticks left, keyed by spell id. */
    public Map<String, Integer> getPlayerCooldowns() { return cooldowns; }

    public boolean isOnCooldown(AbstractSpell spell) { return cooldowns.getOrDefault(spell.getSpellId(), 0) > 0; }

    public void addCooldown(AbstractSpell spell, int ticks) {
        if (ticks > 0) cooldowns.put(spell.getSpellId(), ticks);
    }
}
