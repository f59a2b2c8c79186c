/*
 * A mob stays bound to an owner and either circles above that owner or lunges at the owner's
 * current target, applying SILENCE on each successful attack. Owner UUID, orbit angle, sword item
 * and the attacking flag sit in synched entity data. The owner is also cached as a reference, and
 * when the cache is empty or not alive it is looked up again by UUID on a ServerLevel. The single
 * goal, FloatingSwordTelepathicGoal, sets velocity and rotation directly on every update and
 * switches between orbiting and charging using a cooldown. Meanwhile m_8119_ removes the sword
 * once the owner is missing, not alive, or an AntiMagicDemonEntity reporting isDying.
 */
package com.prinenex.antimagic.entity;

import com.prinenex.antimagic.setup.ModEffects;
import com.prinenex.antimagic.setup.ModItems;
import com.prinenex.antimagic.util.AntiMagicParticleHelper;

import java.util.EnumSet;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class FloatingSwordEntity extends PathfinderMob {

    /**
     * Empty until setOwner or a loaded OwnerUUID fills it; getOwner falls back to it whenever
     * cachedOwner cannot be used.
     */
    private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER_UUID =
            SynchedEntityData.m_135353_(FloatingSwordEntity.class, EntityDataSerializers.f_135041_);

    /**
     * Radians. The orbit branch adds 0.06 per update and feeds the value to cos and sin.
     */
    private static final EntityDataAccessor<Float> DATA_ORBIT_ANGLE =
            SynchedEntityData.m_135353_(FloatingSwordEntity.class, EntityDataSerializers.f_135029_);

    private static final EntityDataAccessor<ItemStack> DATA_SWORD_ITEM =
            SynchedEntityData.m_135353_(FloatingSwordEntity.class, EntityDataSerializers.f_135033_);

    /**
     * True only while the goal is charging. It is cleared when the goal stops, when a charge ends,
     * and on every orbit update.
     */
    private static final EntityDataAccessor<Boolean> DATA_ATTACKING =
            SynchedEntityData.m_135353_(FloatingSwordEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Not saved. After a load it is rebuilt lazily from DATA_OWNER_UUID inside getOwner.
     */
    @Nullable
    private LivingEntity cachedOwner = null;

    public FloatingSwordEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.m_20242_(true);
        this.f_19794_ = true;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 10.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22280_, 0.6D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_OWNER_UUID, Optional.empty());
        this.f_19804_.m_135372_(DATA_ORBIT_ANGLE, 0.0F);
        // Item vazio; getSwordItem usa a espada padrão como fallback
        this.f_19804_.m_135372_(DATA_SWORD_ITEM, ItemStack.f_41583_);
        this.f_19804_.m_135372_(DATA_ATTACKING, false);
    }

    @Override
    protected void m_8099_() {
        // IA telepática exclusiva
        this.f_21345_.m_25352_(1, new FloatingSwordTelepathicGoal(this));
    }

    /**
     * Sets the cache and the synched UUID together. Passing null clears both, so the next m_8119_
     * on a level where f_46443_ is false removes the sword.
     */
    public void setOwner(@Nullable LivingEntity owner) {
        this.cachedOwner = owner;
        if (owner != null) {
            this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.of(owner.m_20148_()));
        } else {
            this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.empty());
        }
    }

    @Nullable
    public LivingEntity getOwner() {
        // The cache is returned only while it reports m_6084_; otherwise the UUID is looked up
        // again.
        if (this.cachedOwner != null && this.cachedOwner.m_6084_()) {
            return this.cachedOwner;
        }

        Optional<UUID> uuidOpt = this.f_19804_.m_135370_(DATA_OWNER_UUID);
        // The lookup needs a ServerLevel. On any other level only a live cached owner can be
        // returned, and otherwise the result is null.
        if (uuidOpt.isPresent() && this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.m_8791_(uuidOpt.get());
            // A UUID that finds nothing, or finds a non-living entity, gives null, and m_8119_
            // treats that as having no owner.
            if (entity instanceof LivingEntity living) {
                this.cachedOwner = living;
                return living;
            }
        }
        return null;
    }

    public float getOrbitAngle() {
        return this.f_19804_.m_135370_(DATA_ORBIT_ANGLE);
    }

    public void setOrbitAngle(float angle) {
        this.f_19804_.m_135381_(DATA_ORBIT_ANGLE, angle);
    }

    /**
     * An empty stored stack gives a new DEMON_DWELLER_SWORD stack on each call, so callers never
     * get the empty stack.
     */
    public ItemStack getSwordItem() {
        ItemStack stack = this.f_19804_.m_135370_(DATA_SWORD_ITEM);
        if (stack.m_41619_()) {
            return new ItemStack(ModItems.DEMON_DWELLER_SWORD.get());
        }
        return stack;
    }

    public void setSwordItem(ItemStack stack) {
        this.f_19804_.m_135381_(DATA_SWORD_ITEM, stack.m_41777_());
    }

    public boolean isAttacking() {
        return this.f_19804_.m_135370_(DATA_ATTACKING);
    }

    public void setAttacking(boolean attacking) {
        this.f_19804_.m_135381_(DATA_ATTACKING, attacking);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Reapplied on every update, so both flags are back on even if something clears them
        // between updates.
        this.m_20242_(true);
        this.f_19794_ = true;

        if (this.m_9236_().f_46443_) {
            // Trilha de partículas anti-magic constante
            AntiMagicParticleHelper.spawnAntiMagicTrail(this.m_9236_(),
                    this.m_20185_(), this.m_20186_() + 0.3, this.m_20189_());
        } else {
            LivingEntity owner = getOwner();

            // Desvanecer se não houver dono, se o dono morrer ou se estiver em processo de morte
            if (owner == null || !owner.m_6084_() || (owner instanceof AntiMagicDemonEntity demon && demon.isDying())) {
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel,
                            this.m_20185_(), this.m_20186_() + 0.3, this.m_20189_(), 15, 0.2, 0.2, 0.2);
                }
                this.m_146870_();
            }
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Silence, particles and sound follow only when the base attack reports success and the
        // target is living.
        boolean flag = super.m_7327_(target);
        if (flag && target instanceof LivingEntity livingTarget) {
            // Aplicar silêncio ao acertar
            livingTarget.m_7292_(new MobEffectInstance(
                    ModEffects.SILENCE.get(), 60, 0, false, true, true));

            // Partículas de perfuração
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel,
                        livingTarget.m_20185_(), livingTarget.m_20186_() + 1.0, livingTarget.m_20189_(),
                        15, 0.2, 0.2, 0.2);
            }

            // Som de acerto
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12317_, SoundSource.HOSTILE, 1.2F, 1.1F);
        }
        return flag;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Som ao levar dano
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11669_, SoundSource.HOSTILE, 0.8F, 1.5F);
        // The sound plays before the base call, so it also plays when the base call returns false.
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6667_(DamageSource cause) {
        super.m_6667_(cause);
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel,
                    this.m_20185_(), this.m_20186_() + 0.3, this.m_20189_(),
                    20, 0.3, 0.3, 0.3);
        }
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_12018_, SoundSource.HOSTILE, 1.2F, 0.8F);
    }

    @Nullable
    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11677_;
    }

    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12018_;
    }

    @Override
    public boolean m_20068_() {
        return true;
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // OwnerUUID is written only when present and read only when present, so an ownerless sword
        // stays ownerless after a reload.
        Optional<UUID> uuidOpt = this.f_19804_.m_135370_(DATA_OWNER_UUID);
        uuidOpt.ifPresent(uuid -> tag.m_128362_("OwnerUUID", uuid));
        tag.m_128350_("OrbitAngle", getOrbitAngle());
        tag.m_128379_("IsAttacking", isAttacking());
        // Reads the raw stored stack rather than getSwordItem, so the fallback sword is never
        // saved. An empty stack writes no SwordItem key and loads back as the fallback.
        ItemStack stack = this.f_19804_.m_135370_(DATA_SWORD_ITEM);
        if (!stack.m_41619_()) {
            tag.m_128365_("SwordItem", stack.m_41739_(new CompoundTag()));
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Only the synched UUID is set here; cachedOwner stays null until getOwner resolves it.
        if (tag.m_128403_("OwnerUUID")) {
            this.f_19804_.m_135381_(DATA_OWNER_UUID, Optional.of(tag.m_128342_("OwnerUUID")));
        }
        if (tag.m_128441_("OrbitAngle")) {
            setOrbitAngle(tag.m_128457_("OrbitAngle"));
        }
        if (tag.m_128425_("SwordItem", 10)) { // 10 = CompoundTag
            setSwordItem(ItemStack.m_41712_(tag.m_128469_("SwordItem")));
        }
        if (tag.m_128441_("IsAttacking")) {
            setAttacking(tag.m_128471_("IsAttacking"));
        }
    }

    // ── Goal de IA do FloatingSwordEntity ──────────────────────────────────────
    private static class FloatingSwordTelepathicGoal extends Goal {

        private final FloatingSwordEntity sword;
        /**
         * The goal is built once in m_8099_, so this initial 40 delays only the first charge, and
         * the value carries over whenever the goal stops and restarts.
         */
        private int attackCooldown = 40;
        /**
         * Counts down from 35 during a charge; when it reaches zero the charge ends without a hit.
         */
        private int chargeTicks = 0;
        private boolean isCharging = false;

        public FloatingSwordTelepathicGoal(FloatingSwordEntity sword) {
            this.sword = sword;
            // Claims MOVE and LOOK, so other goals needing those flags cannot run at the same
            // time.
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return this.sword.getOwner() != null && this.sword.getOwner().m_6084_();
        }

        @Override
        public void m_8041_() {
            // Stopping mid-charge clears the flags but leaves attackCooldown and chargeTicks
            // unchanged; the next charge resets chargeTicks to 35.
            this.isCharging = false;
            this.sword.setAttacking(false);
        }

        @Override
        public void m_8037_() {
            LivingEntity owner = this.sword.getOwner();
            if (owner == null || !owner.m_6084_()) {
                return;
            }

            LivingEntity target = null;
            // Only a Mob owner supplies a target. Under any other LivingEntity owner the sword
            // only orbits.
            if (owner instanceof Mob mob) {
                target = mob.m_5448_();
            }

            // Tick de cooldown
            if (this.attackCooldown > 0) {
                // Counts down on every update, orbiting or charging.
                this.attackCooldown--;
            }

            // A charge needs a living target and a cooldown at zero. If the decrement just above
            // brings the cooldown to zero, the charge begins on that same update.
            if (!this.isCharging && target != null && target.m_6084_() && this.attackCooldown <= 0) {
                // Iniciar investida telepática (telepathic charge)
                this.isCharging = true;
                this.sword.setAttacking(true);
                this.chargeTicks = 35; // Tempo máximo de investida
            }

            if (this.isCharging) {
                // A lost or dead target, or used-up chargeTicks, ends the charge and sets a new
                // cooldown of 60 plus m_188503_(40).
                if (target == null || !target.m_6084_() || this.chargeTicks <= 0) {
                    this.isCharging = false;
                    this.sword.setAttacking(false);
                    this.attackCooldown = 60 + this.sword.m_217043_().m_188503_(40);
                    return;
                }

                // Mover rápida e suavemente na direção do alvo
                Vec3 targetPos = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.5, 0.0D);
                Vec3 swordPos = this.sword.m_20182_();
                Vec3 dir = targetPos.m_82546_(swordPos);
                double dist = dir.m_82553_();
                
                // At 0.1 or closer the direction would be near zero, so velocity and rotation keep
                // their previous values.
                if (dist > 0.1) {
                    // Fixed speed of 0.85 per update, whatever the distance.
                    Vec3 motion = dir.m_82541_().m_82490_(0.85); // Velocidade telepática maior para perfuração
                    this.sword.m_20256_(motion);
                    
                    // Alinhar rotação do item com a direção do movimento (Visual do Stab)
                    float targetYaw = (float) (Math.atan2(motion.f_82479_, motion.f_82481_) * (180.0D / Math.PI));
                    float targetPitch = (float) (Math.atan2(motion.f_82480_, Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_)) * (180.0D / Math.PI));
                    this.sword.m_146922_(targetYaw);
                    this.sword.m_146926_(targetPitch);
                    this.sword.f_19859_ = targetYaw;
                    this.sword.f_19860_ = targetPitch;
                }

                // Atingir o alvo se chegar bem perto
                if (dist <= 1.6) {
                    this.sword.m_7327_(target);
                    this.isCharging = false;
                    this.sword.setAttacking(false);
                    this.attackCooldown = 60 + this.sword.m_217043_().m_188503_(40); // 3-5 segundos de cooldown
                }

                // Also decremented on the update that hits; the value is unused until the next
                // charge resets it to 35.
                this.chargeTicks--;
            } else {
                this.sword.setAttacking(false);
                // Orbitar lentamente o dono acima da sua cabeça
                float angle = this.sword.getOrbitAngle() + 0.06F;
                this.sword.setOrbitAngle(angle);

                double radius = 2.6D;
                double idealX = owner.m_20185_() + Math.cos(angle) * radius;
                // The height bobs ±0.35 around 1.6 above the owner, twice per circle because sin
                // takes angle × 2.
                double idealY = owner.m_20186_() + 1.6D + Math.sin(angle * 2.0F) * 0.35D;
                double idealZ = owner.m_20189_() + Math.sin(angle) * radius;

                Vec3 targetOrbitPos = new Vec3(idealX, idealY, idealZ);
                Vec3 toOrbit = targetOrbitPos.m_82546_(this.sword.m_20182_());
                double distToOrbit = toOrbit.m_82553_();
                
                if (distToOrbit > 0.05) {
                    // Speed is 0.4 times the remaining distance, capped at 0.65. For example, 1.0
                    // away gives 0.4, and 2.0 away gives 0.8, capped to 0.65.
                    double speed = Math.min(0.65D, distToOrbit * 0.4D);
                    this.sword.m_20256_(toOrbit.m_82541_().m_82490_(speed));
                } else {
                    // Within 0.05 the velocity is set to zero instead of normalizing a near-zero
                    // vector.
                    this.sword.m_20256_(Vec3.f_82478_);
                }

                // Rotacionar para alinhar com a órbita
                float orbitYaw = (float) (angle * (180.0D / Math.PI) + 90.0D);
                this.sword.m_146922_(orbitYaw);
                this.sword.m_146926_(0.0F);
                this.sword.f_19859_ = orbitYaw;
                this.sword.f_19860_ = 0.0F;
            }
        }
    }
}
