// Stand-in for Minecraft LivingEntity: health, attributes, effects, equipment, hurt/death with drops, falling and the living tick.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public float f_20883_, f_20885_;
    public int f_20916_;
    public int invulnerableTime;
    private float lastHurt;
    protected boolean f_20890_;
    public boolean swinging;
    public int swingTime;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;
    protected ItemStack f_20935_ = ItemStack.f_41583_;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.getSupplier(type).createInstances();
        m_21153_(m_21233_());
    }

    public static AttributeSupplier.Builder m_21183_() {
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
    }

    @Override
    protected void m_8097_() { f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F); }

    // Attributes
    @Nullable public AttributeInstance m_21051_(Attribute a) { return attributes.get(a); }
    public double m_21133_(Attribute a) {
        AttributeInstance i = attributes.get(a);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + a);
        return i.m_22135_();
    }
    public int m_21230_() { return attributes.containsKey(Attributes.f_22284_) ? (int) m_21133_(Attributes.f_22284_) : 0; }

    // Health
    public float m_21223_() { return f_19804_.m_135370_(DATA_HEALTH_ID); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_21153_(float h) { f_19804_.m_135381_(DATA_HEALTH_ID, Math.max(0, Math.min(h, m_21233_()))); }
    public boolean m_21224_() { return m_21223_() <= 0; }
    @Override public boolean m_6084_() { return !m_213877_() && m_21223_() > 0; }
    @Override public boolean m_6087_() { return !m_213877_(); }

    // Effects
    public boolean m_7292_(MobEffectInstance inst) {
        MobEffectInstance old = activeEffects.get(inst.m_19544_());
        if (old != null) return old.m_19558_(inst);
        // A copy is stored, so later changes to the caller's instance don't reach the entity.
        // Minecraft stores the given instance itself and first checks whether the entity can be
        // affected, a check this stub skips.
        activeEffects.put(inst.m_19544_(), new MobEffectInstance(inst.m_19544_(), inst.m_19557_(), inst.m_19564_(), inst.m_19571_(), inst.m_19572_(), inst.m_19575_()));
        return true;
    }
    public boolean m_21023_(MobEffect e) { return activeEffects.containsKey(e); }
    @Nullable public MobEffectInstance m_21124_(MobEffect e) { return activeEffects.get(e); }
    public boolean m_21195_(MobEffect e) { return activeEffects.remove(e) != null; }
    public boolean m_21219_() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }
    @Override public boolean m_142038_() { return super.m_142038_() || m_21023_(MobEffects.f_19619_); }

    protected void m_21217_() {
        for (MobEffectInstance inst : new ArrayList<>(activeEffects.values()))
            if (!inst.tick(this) && activeEffects.get(inst.m_19544_()) == inst) activeEffects.remove(inst.m_19544_());
    }

    // Equipment and hands
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(slotOf(hand)); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(slotOf(hand), stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    private static EquipmentSlot slotOf(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }

    // The item in the hand broke: the break sound is played where the entity stands.
    public void m_21190_(InteractionHand hand) {
        // Minecraft broadcasts an entity event so that clients play the sound and particles. This
        // stub plays only the sound, on whichever side calls it.
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12018_, m_5720_(), 0.8F, 0.8F + m_217043_().m_188501_() * 0.4F);
    }

    public void m_6674_(InteractionHand hand) { m_21011_(hand, false); }
    /**
     * sendToSwingingEntity is ignored and no packet is sent, unlike Minecraft.
     */
    public void m_21011_(InteractionHand hand, boolean sendToSwingingEntity) {
        if (!swinging || swingTime < 0) {
            swingTime = -1;
            swinging = true;
            swingingArm = hand;
        }
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack s = m_21120_(hand);
        if (!s.m_41619_() && f_20935_.m_41619_()) f_20935_ = s;
    }
    public boolean m_6117_() { return !f_20935_.m_41619_(); }
    public ItemStack m_21211_() { return f_20935_; }
    public void m_5810_() { f_20935_ = ItemStack.f_41583_; }

    public boolean m_21255_() { return m_20291_(7); }

    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }
    @Nullable protected SoundEvent m_7975_(DamageSource source) { return null; }
    @Nullable protected SoundEvent m_5592_() { return null; }
    private void sound(@Nullable SoundEvent s) {
        if (s != null) m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), s, m_5720_(), 1.0F, 1.0F);
    }

    @Nullable public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }
    public void m_6703_(@Nullable LivingEntity e) {
        lastHurtByMob = e;
        lastHurtByMobTimestamp = f_19797_;
    }

    // Line of sight: no solid (non-replaceable) block on the straight line between the two eye positions.
    public boolean m_142582_(Entity target) {
        if (target.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_(), d = target.m_146892_().m_82546_(from);
        // Four points are sampled per block: targets 2.5 blocks apart give 10 steps and 9 checked
        // points. Minecraft instead clips a ray against block collision shapes and also fails
        // beyond 128 blocks.
        int steps = (int) Math.ceil(d.m_82553_() * 4);
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.m_82549_(d.m_82490_((double) i / steps));
            if (!m_9236_().m_8055_(BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_)).m_247087_()) return false;
        }
        return true;
    }

    // Damage: nothing while invulnerable, on the client or dead; a second hit within the invulnerable time only counts its excess.
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike Minecraft with Forge, no LivingAttackEvent or LivingHurtEvent is posted, and
        // there is no knockback or shield blocking.
        if (m_6673_(source) || m_9236_().f_46443_ || m_213877_() || m_21224_()) return false;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            m_6475_(source, amount - lastHurt);
        } else {
            invulnerableTime = 20;
            f_20916_ = 10;
            m_6475_(source, amount);
        }
        lastHurt = amount;
        if (source.m_7639_() instanceof LivingEntity attacker) m_6703_(attacker);
        if (m_21224_()) m_6667_(source);
        else sound(m_7975_(source));
        return true;
    }

    // Armor (capped at 20 points, 4% each) and Resistance (20% a level) lower the damage before it comes off health.
    protected void m_6475_(DamageSource source, float amount) {
        // Armor toughness and the size of the hit are ignored here: 10 armor against 10 damage
        // leaves 6 in this stub, while Minecraft's formula leaves 8. Absorption and protection
        // enchantments are not applied either.
        if (!source.type().bypassesArmor()) amount *= 1 - Math.min(20, m_21230_()) / 25F;
        MobEffectInstance res = m_21124_(MobEffects.f_19606_);
        if (res != null) amount *= Math.max(0, 1 - (res.m_19564_() + 1) * 0.2F);
        if (amount > 0) m_21153_(m_21223_() - amount);
    }

    // Death: the drops the entity makes go through LivingDropsEvent into the level; then it is removed unless a player.
    public void m_6667_(DamageSource source) {
        if (f_20890_) return;
        f_20890_ = true;
        if (!m_9236_().f_46443_) {
            List<ItemEntity> drops = new ArrayList<>();
            collectDrops(source, drops);
            if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) drops.forEach(m_9236_()::m_7967_);
            sound(m_5592_());
            // Minecraft keeps the body for the death animation and removes it later. This stub
            // removes it at once and posts no LivingDeathEvent.
            if (!(this instanceof Player)) m_142687_(RemovalReason.KILLED);
        }
    }

    // What dies with the entity: by default every equipped stack (subclasses narrow or widen this).
    protected void collectDrops(DamageSource source, List<ItemEntity> drops) {
        // Minecraft's living entity drops no equipment by default. In this stub every equipped
        // stack falls.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack s = m_6844_(slot);
            if (!s.m_41619_()) {
                drops.add(new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 0.5, m_20189_(), s));
                m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }

    // Fall damage through LivingFallEvent: a cancelled event means none; otherwise (distance - 3) * multiplier, rounded up.
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        LivingFallEvent ev = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(ev)) return false;
        int dmg = (int) Math.ceil((ev.getDistance() - 3.0F) * ev.getDamageMultiplier());
        if (dmg <= 0) return false;
        m_6469_(source, dmg);
        return true;
    }

    // Living tick: LivingTickEvent first (cancelled: nothing more), then base tick with effects, then the AI step.
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        m_8107_();
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (invulnerableTime > 0) invulnerableTime--;
        if (f_20916_ > 0) f_20916_--;
        m_21217_();
    }

    public void m_8107_() {
        if (swinging && ++swingTime >= 6) {
            swingTime = 0;
            swinging = false;
        }
        if (!m_9236_().f_46443_ && !m_21224_()) m_6140_();
        travel();
    }

    // Server-side AI hook; Mob runs its goals here.
    protected void m_6140_() {}

    // Moves by velocity; gravity unless no-gravity; landing works out fall damage; air and ground drag.
    protected void travel() {
        Vec3 v = m_20184_();
        move(v.f_82479_, v.f_82480_, v.f_82481_);
        if (m_20096_()) {
            if (f_19789_ > 0) m_142535_(f_19789_, 1.0F, m_269291_().m_268989_());
            m_183634_();
        } else if (v.f_82480_ < 0 && !m_20068_()) {
            f_19789_ -= (float) v.f_82480_;
        }
        v = m_20184_();
        double vy = (m_20068_() ? v.f_82480_ : v.f_82480_ - 0.08) * 0.98;
        // Ground drag is fixed at 0.546, as for an ordinary block. Minecraft uses the friction of
        // the block underfoot, so ice slides further there.
        double drag = m_20096_() ? 0.546 : 0.91;
        m_20334_(v.f_82479_ * drag, vy, v.f_82481_ * drag);
    }

    @Override
    public void m_7380_(CompoundTag t) {
        t.m_128350_("Health", m_21223_());
        CompoundTag effects = new CompoundTag();
        int i = 0;
        // Effects are saved as a compound with numbered keys and equipment is saved by slot name,
        // not as the lists Minecraft writes, so saved tags don't carry over between the two.
        for (MobEffectInstance inst : activeEffects.values()) effects.m_128365_(String.valueOf(i++), inst.save(new CompoundTag()));
        t.m_128365_("ActiveEffects", effects);
        CompoundTag eq = new CompoundTag();
        equipment.forEach((slot, s) -> { if (!s.m_41619_()) eq.m_128365_(slot.name(), s.m_41739_(new CompoundTag())); });
        t.m_128365_("Equipment", eq);
    }

    @Override
    public void m_7378_(CompoundTag t) {
        if (t.m_128441_("Health")) m_21153_(t.m_128457_("Health"));
        CompoundTag effects = t.m_128469_("ActiveEffects");
        for (String k : effects.getAllKeys()) {
            MobEffectInstance inst = MobEffectInstance.load(effects.m_128469_(k));
            if (inst != null) activeEffects.put(inst.m_19544_(), inst);
        }
        CompoundTag eq = t.m_128469_("Equipment");
        for (String k : eq.getAllKeys()) m_8061_(EquipmentSlot.valueOf(k), ItemStack.m_41712_(eq.m_128469_(k)));
    }
}
