/*
 * A projectile moves by its own velocity on each update. It removes projectiles from other owners
 * within 1.5 blocks of its box, and it damages living entities it touches. After damaging an
 * entity it calls m_21219_, resets any cast in progress in MagicData and applies SILENCE for 100.
 * The charged flag lives in synched entity data, so both sides can read it, and it decides whether
 * the slash survives an entity hit and how many burst particles spawn. A block hit breaks up to a
 * 3-deep by 3-wide strip of blocks along its heading and then removes the slash. hitEntityIds
 * stops a piercing slash from damaging the same entity twice, and lifeTicks ends the slash after
 * MAX_LIFE updates.
 */
package com.prinenex.antimagic.entity;

import com.prinenex.antimagic.setup.ModEffects;
import com.prinenex.antimagic.setup.ModEntities;
import com.prinenex.antimagic.util.AntiMagicParticleHelper;

import io.redspace.ironsspellbooks.api.magic.MagicData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class AntiMagicSlashProjectile extends Projectile {

    /**
     * Defined as false in m_8097_ and saved and loaded under "Charged".
     */
    private static final EntityDataAccessor<Boolean> DATA_CHARGED =
            SynchedEntityData.m_135353_(AntiMagicSlashProjectile.class, EntityDataSerializers.f_135035_);
    
    /**
     * Default kept only by the level-only constructor; the shooter constructors overwrite it and
     * m_7378_ reloads it from "Damage".
     */
    private float damage = 12.0F;
    private int lifeTicks = 0;
    /**
     * Counted in calls to m_8119_. lifeTicks is saved, so a reloaded slash keeps its remaining
     * time.
     */
    private static final int MAX_LIFE = 60;
    /**
     * Ids of entities this slash already damaged. Only a charged slash outlives its first hit, so
     * only it relies on this set. The set is not written to NBT, so after a reload it starts
     * empty.
     */
    private final Set<Integer> hitEntityIds = new HashSet<>();

    public AntiMagicSlashProjectile(EntityType<? extends AntiMagicSlashProjectile> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }

    public AntiMagicSlashProjectile(Level level, LivingEntity shooter, float damage) {
        this(level, shooter, damage, false);
    }

    /**
     * Sets the owner before the position. The slash is then centred vertically on the shooter's
     * m_20188_ height by subtracting half of its own m_20206_.
     */
    public AntiMagicSlashProjectile(Level level, LivingEntity shooter, float damage, boolean charged) {
        this(ModEntities.ANTI_MAGIC_SLASH.get(), level);
        this.m_5602_(shooter);
        this.damage = damage;
        this.setCharged(charged);
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - this.m_20206_() * 0.5, shooter.m_20189_());
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_CHARGED, false);
    }

    public boolean isCharged() {
        return this.f_19804_.m_135370_(DATA_CHARGED);
    }

    public void setCharged(boolean charged) {
        this.f_19804_.m_135381_(DATA_CHARGED, charged);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        
        Vec3 movement = this.m_20184_();
        Vec3 currentPos = this.m_20182_();
        // nextPos is computed before any hit handling, so the slash still advances by its full
        // velocity on the update it hits something.
        Vec3 nextPos = currentPos.m_82549_(movement);

        // Dissipar projéteis próximos
        dissipateNearbyProjectiles();

        // m_5603_ is the filter here, so the owner is never returned as a hit.
        HitResult hitResult = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hitResult.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hitResult);
        }

        this.m_146884_(nextPos);

        // Four trail particles per update at mid-height, spawned only when f_46443_ is set.
        if (this.m_9236_().f_46443_) {
            for (int i = 0; i < 4; i++) {
                AntiMagicParticleHelper.spawnAntiMagicTrail(this.m_9236_(),
                        this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_());
            }
        }

        lifeTicks++;
        // Removal runs only where f_46443_ is false.
        if (lifeTicks >= MAX_LIFE && !this.m_9236_().f_46443_) {
            this.m_146870_();
        }
    }

    private void dissipateNearbyProjectiles() {
        AABB searchBox = this.m_20191_().m_82400_(1.5D);
        // Remove projéteis vivos próximos cujo dono é diferente do dono deste corte.
        List<Projectile> nearbyProjectiles = this.m_9236_().m_6443_(
                Projectile.class, searchBox,
                p -> p != this && p.m_6084_() && p.m_19749_() != this.m_19749_());

        for (Projectile targetProjectile : nearbyProjectiles) {
            // The search runs on both sides, but removal, particles and sound happen only when
            // f_46443_ is false.
            if (!this.m_9236_().f_46443_) {
                targetProjectile.m_146870_();

                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel,
                            targetProjectile.m_20185_(), targetProjectile.m_20186_(), targetProjectile.m_20189_(),
                            20, 0.25, 0.25, 0.25);
                }

                this.m_9236_().m_6263_(null,
                        targetProjectile.m_20185_(), targetProjectile.m_20186_(), targetProjectile.m_20189_(),
                        SoundEvents.f_11937_, SoundSource.PLAYERS, 1.0F, 1.4F);
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (this.m_9236_().f_46443_) {
            return;
        }

        // A non-living entity gets no damage, and this method does not remove the slash for it.
        if (result.m_82443_() instanceof LivingEntity target) {
            // Evitar dano duplicado no mesmo alvo
            if (!hitEntityIds.add(target.m_19879_())) {
                return;
            }

            // Without a living owner, the damage source falls back to m_269425_ instead of one
            // built from this slash and its owner.
            LivingEntity owner = this.m_19749_() instanceof LivingEntity livingOwner ? livingOwner : null;
            DamageSource damageSource = owner != null
                    ? this.m_269291_().m_269104_(this, owner)
                    : this.m_269291_().m_269425_();

            target.m_6469_(damageSource, damage);

            // Remover efeitos, cancelar a habilidade ativa e aplicar silêncio
            target.m_21219_();

            // The null check covers targets that have no MagicData; the casting state is reset
            // only while a cast is running.
            MagicData magicData = MagicData.getPlayerMagicData(target);
            if (magicData != null && magicData.isCasting()) {
                magicData.resetCastingState();
            }

            target.m_7292_(new MobEffectInstance(ModEffects.SILENCE.get(), 100, 0, false, true, true));

            // Partículas de impacto
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                // A charged slash bursts 55 particles and a normal one 35.
                AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel,
                        target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                        isCharged() ? 55 : 35, 0.4, 0.4, 0.4);
            }

            // Corte normal destrói o projétil; o carregado continua.
            if (!isCharged()) {
                this.m_146870_();
            }
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (this.m_9236_().f_46443_) {
            return;
        }

        BlockPos hitPos = result.m_82425_();
        // Even entity ids cut along right (horizontal) and odd ids along up (vertical), so each
        // slash keeps one orientation.
        boolean isHorizontal = this.m_19879_() % 2 == 0;
        
        Vec3 deltaMovement = this.m_20184_();
        // If the squared speed is 1e-4 or less, the direction comes from the rotation instead,
        // which avoids normalizing a near-zero vector.
        Vec3 forward = deltaMovement.m_82556_() > 1.0E-4 ? deltaMovement.m_82541_() : Vec3.m_82498_(this.m_146909_(), this.m_146908_());
        // When forward is nearly vertical (|y| > 0.95), crossing it with Y would give a near-zero
        // vector, so Z is used as the reference.
        Vec3 worldUp = Math.abs(forward.f_82480_) > 0.95 ? new Vec3(0.0D, 0.0D, 1.0D) : new Vec3(0.0D, 1.0D, 0.0D);
        Vec3 right = forward.m_82537_(worldUp).m_82541_();
        // right and up are unit vectors perpendicular to forward, and they span the cut.
        Vec3 up = right.m_82537_(forward).m_82541_();

        Set<BlockPos> destroyedPositions = new HashSet<>();
        // d steps 0..2 forward from the hit block and w steps -1..1 sideways, with each offset
        // rounded. For forward (1,0,0), right is (1,0,0)×(0,1,0) = (0,0,1), so d=2, w=-1 gives
        // offset (2,0,-1).
        for (int d = 0; d < 3; d++) {
            for (int w = -1; w <= 1; w++) {
                Vec3 offset = forward.m_82490_(d).m_82549_(isHorizontal ? right.m_82490_(w) : up.m_82490_(w));
                BlockPos targetPos = hitPos.m_7918_((int) Math.round(offset.f_82479_), (int) Math.round(offset.f_82480_), (int) Math.round(offset.f_82481_));
                
                // On diagonal headings, rounding can map two offsets to the same block; the set
                // makes sure each block is handled once.
                if (destroyedPositions.add(targetPos)) {
                    BlockState state = this.m_9236_().m_8055_(targetPos);
                    // A block is skipped if its m_60800_ value is negative or if m_60795_ is true.
                    if (state.m_60800_(this.m_9236_(), targetPos) >= 0.0F && !state.m_60795_()) {
                        this.m_9236_().m_46961_(targetPos, true);
                    }
                }
            }
        }

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel,
                    this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(),
                    25, 0.4, 0.4, 0.4);
        }
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(),
                SoundEvents.f_11914_, SoundSource.PLAYERS, 1.0F, 0.8F);
        // Any block hit ends the slash, charged or not.
        this.m_146870_();
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        // Excludes the owner on top of the base filter.
        return super.m_5603_(entity) && entity != this.m_19749_();
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128350_("Damage", this.damage);
        compound.m_128405_("LifeTicks", this.lifeTicks);
        compound.m_128379_("Charged", isCharged());
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.damage = compound.m_128457_("Damage");
        this.lifeTicks = compound.m_128451_("LifeTicks");
        this.setCharged(compound.m_128471_("Charged"));
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
