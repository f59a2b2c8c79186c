// Stand-in for Minecraft Mob: an AI entity; each server tick runs its target and goal selectors, navigation, own step and look control.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import java.util.List;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    @Nullable
    private LivingEntity target;
    private boolean persistenceRequired;
    private int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0);
    }

    protected void m_8099_() {
    }

    @Override
    protected void m_6140_() {
        Player near = null;
        for (Player p : m_9236_().m_6907_()) if (near == null || p.m_20280_(this) < near.m_20280_(this)) near = p;
        // Only the 128-block despawn is kept. Minecraft also despawns mobs that have been idle
        // beyond 32 blocks at random, a rule this stub lacks.
        if (near != null && !persistenceRequired && near.m_20280_(this) > 128 * 128 && m_6785_(near.m_20280_(this))) {
            m_146870_();
            return;
        }
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
        m_8024_();
        lookControl.tick();
        if (m_6084_() && m_217043_().m_188503_(1000) < ambientSoundTime++) {
            ambientSoundTime = -m_8100_();
            SoundEvent sound = m_7515_();
            // Volume and pitch are fixed at 1. Minecraft uses the mob's sound volume and a
            // randomized voice pitch.
            if (sound != null) m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), 1.0F, 1.0F);
        }
    }

    protected void m_8024_() {
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    @Nullable
    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(@Nullable LivingEntity target) {
        this.target = target;
    }

    public boolean m_6779_(LivingEntity t) {
        return t.m_6084_() && !t.m_5833_() && !(t instanceof Player p && p.m_7500_());
    }

    public boolean m_7327_(Entity target) {
        // Only the attack damage attribute counts. Minecraft also adds enchantment damage,
        // knockback and fire aspect.
        return target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return m_6084_() ? m_6071_(player, hand) : InteractionResult.PASS;
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void finalizeSpawn(DifficultyInstance difficulty) {
        m_213945_(m_217043_(), difficulty);
    }

    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
    }

    public void m_21409_(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    public float getDropChance(EquipmentSlot slot) {
        return dropChances.getOrDefault(slot, 0.085F);
    }

    @Override
    protected void collectDrops(DamageSource source, List<ItemEntity> drops) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack s = m_6844_(slot);
            // Looting and whether a player hit the mob recently are ignored. A chance above 1
            // always drops, because the random float is below 1.
            if (!s.m_41619_() && m_217043_().m_188501_() < getDropChance(slot)) {
                drops.add(new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 0.5, m_20189_(), s));
                m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag t) {
        super.m_7380_(t);
        t.m_128379_("PersistenceRequired", persistenceRequired);
    }

    @Override
    public void m_7378_(CompoundTag t) {
        super.m_7378_(t);
        persistenceRequired = t.m_128471_("PersistenceRequired");
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }

    public void m_21530_() {
        persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return null;
    }

    public int m_8100_() {
        return 80;
    }
}
