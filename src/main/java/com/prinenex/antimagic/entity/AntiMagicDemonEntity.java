/*
 * A boss monster that stays dormant until its awakened flag is set, then fights with a mix of
 * sword strikes and ranged slash projectiles. A synced awakened flag and a synced dying flag gate
 * almost every path: targeting, damage, AI goals, boss bar visibility and sword summoning. While
 * awake it keeps up to two owned FloatingSwordEntity companions, re-checking every 400 server AI
 * steps. Damage that would be lethal is cancelled and replaced by an 80-tick dying sequence in
 * m_8119_. That sequence ends by messaging nearby players, dropping a grimoire item and removing
 * the entity.
 */
package com.prinenex.antimagic.entity;

import com.prinenex.antimagic.setup.ModEffects;
import com.prinenex.antimagic.setup.ModEntities;
import com.prinenex.antimagic.setup.ModItems;
import com.prinenex.antimagic.setup.ModSounds;
import com.prinenex.antimagic.util.AntiMagicParticleHelper;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class AntiMagicDemonEntity extends Monster {

    /**
     * Both flags live in synced entity data so server-side logic and client-side state read the
     * same values; their defaults must be registered in m_8097_ before any getter is used.
     */
    private static final EntityDataAccessor<Boolean> DATA_AWAKENED = SynchedEntityData.m_135353_(AntiMagicDemonEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_DYING = SynchedEntityData.m_135353_(AntiMagicDemonEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Players are added to and removed from this bar in m_6457_ and m_6452_; m_8024_ shows it only
     * while awake and not dying.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(Component.m_237113_("Anti-Magic Demon"), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);

    /**
     * Holds the first player who interacted while dormant; later interactions by other players
     * fall through to the default behaviour. It is saved under "InteractingPlayer" when set.
     */
    @Nullable
    private UUID interactingPlayer = null;

    /**
     * Counts server ticks spent dying; m_8119_ finishes the sequence when it reaches 80.
     */
    private int dyingTicks = 0;
    /**
     * Counts down only in m_8024_ while awake and not dying, and is reset to 400 after every
     * summon.
     */
    private int swordSummonCooldown = 400; // Temps de répit avant d'invoquer les armes

    /**
     * The sword is equipped both here and in m_213945_, so the demon holds it whatever spawn path
     * creates it.
     */
    public AntiMagicDemonEntity(EntityType<? extends Monster> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.DEMON_SLAYER_SWORD.get()));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    /**
     * Starts from the base Monster attribute builder and overrides six attributes; the caller
     * still has to build the supplier.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 300.0)
                .m_22268_(Attributes.f_22281_, 12.0)
                .m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22284_, 10.0)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22278_, 0.5)
                ;
    }

    /**
     * super must run first so the inherited data entries exist; both flags start false, so a fresh
     * demon is dormant and not dying.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_AWAKENED, false);
        this.f_19804_.m_135372_(DATA_DYING, false);
    }

    @Override
    protected void m_213945_(RandomSource pRandom, DifficultyInstance pDifficulty) {
        super.m_213945_(pRandom, pDifficulty);
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.DEMON_SLAYER_SWORD.get()));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    /**
     * Lower numbers run first. Only FloatGoal is ungated, so it can still run while dying. The
     * stroll and look goals are wrapped to refuse to start while dying, and both targeting goals
     * also require the awakened flag.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new DemonDualCombatGoal(this));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0) {
            @Override
            public boolean m_8036_() {
                return !isDying() && super.m_8036_();
            }
        });
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F) {
            @Override
            public boolean m_8036_() {
                return !isDying() && super.m_8036_();
            }
        });
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this) {
            @Override
            public boolean m_8036_() {
                return !isDying() && super.m_8036_();
            }
        });
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                return isAwakened() && !isDying() && super.m_8036_();
            }
        });
        // The predicate ignores the candidate player and checks only the demon's own state, so no
        // player is ever picked while dormant or dying.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<Player>(this, Player.class, 10, true, false, target -> isAwakened() && !isDying()));
    }

    @Override
    public boolean m_7327_(Entity pEntity) {
        // The extras below run only when the inherited attack reports a hit. A hit on a living
        // target applies SILENCE for 160 ticks (8 seconds) at amplifier 0.
        boolean flag = super.m_7327_(pEntity);
        if (flag) {
            this.m_6674_(InteractionHand.MAIN_HAND);
            if (pEntity instanceof LivingEntity livingTarget) {
                livingTarget.m_7292_(new MobEffectInstance(ModEffects.SILENCE.get(), 160, 0, false, true, true));
                // Particles are sent only from the server level, while the sound call runs on
                // whichever side executes the attack.
                if (this.m_9236_() instanceof ServerLevel serverLevel) {
                    AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel, livingTarget.m_20185_(), livingTarget.m_20186_() + 1.0, livingTarget.m_20189_(), 20, 0.3, 0.3, 0.3);
                }
                this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12317_, SoundSource.HOSTILE, 1.2F, 0.8F);
            }
        }
        return flag;
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Talking to the demon never awakens it; this only records the first player and repeats
        // the challenge to that same player.
        if (!isAwakened() && !isDying()) {
            // Une interaction par joueur
            if (this.interactingPlayer == null || this.interactingPlayer.equals(player.m_20148_())) {
                this.interactingPlayer = player.m_20148_();
                // The message is sent only on the logical server so the player does not receive it
                // twice.
                if (!this.m_9236_().m_5776_()) {
                    player.m_213846_(Component.m_237113_("§cHello human scum, if you want this power you will have to fight for it. Are you ready?"));
                }
                return InteractionResult.m_19078_(this.m_9236_().m_5776_());
            }
        }
        return super.m_6071_(player, hand);
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        // Refuses every target while dormant or dying, matching the gates on the targeting goals.
        if (!isAwakened() || isDying()) {
            return false;
        }
        return super.m_6779_(target);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Dormant or dying demons ignore every damage source.
        if (!isAwakened() || isDying()) {
            return false;
        }
        // Equal or greater damage counts as lethal. For example, with 50 left, 60 damage gives 50
        // - 60 = -10 ≤ 0, so the death sequence starts and the inherited damage logic never runs.
        if (this.m_21223_() - amount <= 0.0F) {
            // Lancer la séquence de mort cinématique au lieu de mourir instantanément
            startCinematicDeath();
            return false; // Annuler les dégâts pour empêcher une mort instantanée
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Sets the dying flag first, so every gated goal and m_8024_ stop acting on their next check.
     * Pins the value read by m_21223_ at 1.0 and hides the bar immediately. It then zeroes
     * velocity, stops navigation and clears the target so the demon stands still.
     */
    private void startCinematicDeath() {
        this.setDying(true);
        this.m_21153_(1.0F);
        this.m_20331_(true);
        this.bossEvent.m_8321_(false);
        this.m_20256_(Vec3.f_82478_);
        this.m_21573_().m_26573_();
        this.m_6710_(null);

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Unlike the summon checks, this query does not require the swords to be alive; any
            // sword owned by this demon within a 32-block inflation of its box is discarded with a
            // particle burst.
            List<FloatingSwordEntity> existing = serverLevel.m_6443_(
                    FloatingSwordEntity.class, 
                    this.m_20191_().m_82400_(32.0), 
                    s -> this.equals(s.getOwner())
            );
            for (FloatingSwordEntity sword : existing) {
                AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel, sword.m_20185_(), sword.m_20186_() + 0.3, sword.m_20189_(), 15, 0.2, 0.2, 0.2);
                sword.m_146870_();
            }
        }
    }

    /**
     * Server only. It finds this demon's living swords within the 32-block search box and adds
     * only the kinds that are missing. If only the destroyer is alive, one dweller is spawned and
     * the destroyer is left untouched. The summon sound plays on every call, even when nothing is
     * spawned.
     */
    public void spawnFloatingSwords() {
        if (this.m_9236_().m_5776_() || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        
        List<FloatingSwordEntity> existing = serverLevel.m_6443_(
                FloatingSwordEntity.class, 
                this.m_20191_().m_82400_(32.0), 
                s -> s.m_6084_() && this.equals(s.getOwner())
        );

        boolean hasDweller = false;
        boolean hasDestroyer = false;
        for (FloatingSwordEntity s : existing) {
            ItemStack stack = s.getSwordItem();
            if (stack.m_150930_(ModItems.DEMON_DWELLER_SWORD.get())) hasDweller = true;
            else if (stack.m_150930_(ModItems.DEMON_DESTROYER_SWORD.get())) hasDestroyer = true;
        }

        if (!hasDweller) {
            FloatingSwordEntity dweller = new FloatingSwordEntity(ModEntities.FLOATING_SWORD.get(), serverLevel);
            // The two swords start 2.5 blocks on opposite sides along x and 1.6 blocks up, with
            // orbit angles 0 and π, so they begin half a circle apart.
            dweller.m_7678_(this.m_20185_() + 2.5, this.m_20186_() + 1.6, this.m_20189_(), this.m_146908_(), 0.0F);
            dweller.setOwner(this);
            dweller.setSwordItem(new ItemStack(ModItems.DEMON_DWELLER_SWORD.get()));
            dweller.setOrbitAngle(0.0F);
            serverLevel.m_7967_(dweller);
            AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel, dweller.m_20185_(), dweller.m_20186_() + 0.3, dweller.m_20189_(), 20, 0.3, 0.3, 0.3);
        }

        if (!hasDestroyer) {
            FloatingSwordEntity destroyer = new FloatingSwordEntity(ModEntities.FLOATING_SWORD.get(), serverLevel);
            destroyer.m_7678_(this.m_20185_() - 2.5, this.m_20186_() + 1.6, this.m_20189_(), this.m_146908_(), 0.0F);
            destroyer.setOwner(this);
            destroyer.setSwordItem(new ItemStack(ModItems.DEMON_DESTROYER_SWORD.get()));
            destroyer.setOrbitAngle((float)Math.PI);
            serverLevel.m_7967_(destroyer);
            AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel, destroyer.m_20185_(), destroyer.m_20186_() + 0.3, destroyer.m_20189_(), 20, 0.3, 0.3, 0.3);
        }

        serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11887_, SoundSource.HOSTILE, 1.5F, 0.6F);
    }

    /**
     * While dying, movement is cancelled and yaw, pitch, body and head rotation are reset to the
     * previous tick's values each tick, so the demon stays frozen.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        if (isDying()) {
            // Mouvement et rotation gelés
            this.m_20256_(Vec3.f_82478_);
            this.m_146922_(this.f_19859_);
            this.m_146926_(this.f_19860_);
            this.f_20883_ = this.f_19859_;
            this.f_20885_ = this.f_19859_;

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 8, 0.4, 0.8, 0.4);
                // dyingTicks advances only on the server. Reaching 80 removes the entity, so the
                // finishing block below runs once.
                dyingTicks++;
                if (dyingTicks >= 80) { // 4 secondes de disparition lente
                    // Envoyer le message secret du pacte
                    for (ServerPlayer player : serverLevel.m_6907_()) {
                        // Compares squared distance with 64 * 64 = 4096, so only players within 64
                        // blocks get the message.
                        if (player.m_20280_(this) < 64 * 64) {
                            player.m_213846_(Component.m_237113_("§4Let us make the pact..."));
                        }
                    }

                    // Invoquer le Five Leaf Grimoire !
                    ItemEntity grimoireDrop = new ItemEntity(serverLevel, this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), new ItemStack(ModItems.FIVE_LEAF_GRIMOIRE.get()));
                    // A small upward push of 0.1 lifts the grimoire as it appears.
                    grimoireDrop.m_20334_(0, 0.1, 0);
                    grimoireDrop.m_32064_();
                    serverLevel.m_7967_(grimoireDrop);

                    AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 50, 1.2, 1.2, 1.2);
                    // Removal goes straight to the KILLED reason instead of through the cancelled
                    // damage path, since m_6469_ never lets health reach zero.
                    this.m_142687_(Entity.RemovalReason.KILLED);
                }
            }
        }
    }

    public boolean isAwakened() {
        return this.f_19804_.m_135370_(DATA_AWAKENED);
    }

    /**
     * Swords are summoned and the cooldown reset only on a false-to-true change. Setting the same
     * value again, or clearing the flag, leaves both alone. m_7378_ also calls this, so loading an
     * awakened demon summons any missing sword kinds.
     */
    public void setAwakened(boolean awakened) {
        boolean wasAwakened = isAwakened();
        this.f_19804_.m_135381_(DATA_AWAKENED, awakened);
        if (awakened && !wasAwakened) {
            spawnFloatingSwords();
            swordSummonCooldown = 400; // Respawn non-instantané de 20s
        }
    }

    public boolean isDying() {
        return this.f_19804_.m_135370_(DATA_DYING);
    }

    /**
     * Sets the synced flag only; the full freeze and cleanup happen in startCinematicDeath.
     */
    public void setDying(boolean dying) {
        this.f_19804_.m_135381_(DATA_DYING, dying);
    }

    @Nullable
    public UUID getInteractingPlayer() {
        return interactingPlayer;
    }

    public void setInteractingPlayer(@Nullable UUID interactingPlayer) {
        this.interactingPlayer = interactingPlayer;
    }

    @Override
    public void m_6457_(ServerPlayer pPlayer) {
        super.m_6457_(pPlayer);
        this.bossEvent.m_6543_(pPlayer);
    }

    @Override
    public void m_6452_(ServerPlayer pPlayer) {
        super.m_6452_(pPlayer);
        this.bossEvent.m_6539_(pPlayer);
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Progress is the ratio m_21223_ / m_21233_, so 150 over 300 shows a half-full bar.
        this.bossEvent.m_8321_(isAwakened() && !isDying());
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());

        if (isAwakened() && !isDying() && this.m_9236_() instanceof ServerLevel serverLevel) {
            // After the cooldown reaches 0 it is not reset while both swords live, so the query
            // repeats every step and a lost sword is replaced on the next step.
            if (swordSummonCooldown > 0) {
                swordSummonCooldown--;
            } else {
                // Vérifier si des épées sont mortes
                List<FloatingSwordEntity> existing = serverLevel.m_6443_(
                        FloatingSwordEntity.class, 
                        this.m_20191_().m_82400_(32.0), 
                        s -> s.m_6084_() && this.equals(s.getOwner())
                );
                // Counts living owned swords of either kind; fewer than two triggers
                // spawnFloatingSwords, which adds only the missing kinds.
                if (existing.size() < 2) {
                    spawnFloatingSwords();
                    swordSummonCooldown = 400;
                }
            }
        }
    }

    @Override
    public void m_6593_(@Nullable Component pName) {
        // Keeps the bar title in step with the display name whenever a name is assigned.
        super.m_6593_(pName);
        this.bossEvent.m_6456_(this.m_5446_());
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        // The dying tick count and the cooldown are not written; only the two flags and the
        // optional player UUID are.
        super.m_7380_(pCompound);
        pCompound.m_128379_("IsAwakened", isAwakened());
        pCompound.m_128379_("IsDying", isDying());
        if (interactingPlayer != null) {
            pCompound.m_128362_("InteractingPlayer", interactingPlayer);
        }
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // Each key is applied only if present, so data saved without these keys keeps the
        // registered defaults.
        if (pCompound.m_128441_("IsAwakened")) {
            this.setAwakened(pCompound.m_128471_("IsAwakened"));
        }
        if (pCompound.m_128441_("IsDying")) {
            this.setDying(pCompound.m_128471_("IsDying"));
        }
        if (pCompound.m_128403_("InteractingPlayer")) {
            this.interactingPlayer = pCompound.m_128342_("InteractingPlayer");
        }
        // After loading, the bar title is reset to the fixed text, whatever display name the demon
        // has.
        this.bossEvent.m_6456_(Component.m_237113_("Anti-Magic Demon"));
    }

    @Override
    public boolean m_6785_(double pDistanceToClosestPlayer) {
        return false;
    }

    protected SoundEvent m_7515_() {
        // No ambient sound is chosen while dying.
        return isDying() ? null : ModSounds.DEMON_LAUGH.get();
    }

    public int m_8100_() {
        return 240;
    }

    /**
     * IA de combat à doubles armes :
     * - Si la cible est à plus de 4 blocs : Charge vers elle et tire un Anti-Magic Slash (projectile).
     * - Si la cible est à portée rapprochée : Balance un coup de lame avec son épée de la main principale.
     */
    private static class DemonDualCombatGoal extends Goal {
        /**
         * The goal keeps its own cooldown counters, separate from the entity's sword cooldown.
         */
        private final AntiMagicDemonEntity mob;
        private int meleeCooldown = 0;
        /**
         * The first slash is possible 40 ticks after the goal is created; after a stop, m_8041_
         * sets 60 instead.
         */
        private int rangedCooldown = 40;

        public DemonDualCombatGoal(AntiMagicDemonEntity mob) {
            this.mob = mob;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = mob.m_5448_();
            return target != null && target.m_6084_() && mob.isAwakened() && !mob.isDying();
        }

        @Override
        public boolean m_8045_() {
            LivingEntity target = mob.m_5448_();
            return target != null && target.m_6084_() && mob.isAwakened() && !mob.isDying();
        }

        /**
         * Starts pathing toward the target at speed 1.25 immediately; m_8037_ adjusts the speed on
         * every tick.
         */
        @Override
        public void m_8056_() {
            mob.m_21573_().m_5624_(mob.m_5448_(), 1.25D);
        }

        @Override
        public void m_8041_() {
            meleeCooldown = 0;
            rangedCooldown = 60;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = mob.m_5448_();
            // Rechecked here because the flags can change between the continue check and this
            // tick.
            if (target == null || !target.m_6084_() || !mob.isAwakened() || mob.isDying()) {
                return;
            }

            // Squared distance avoids a square root; 16.0 is 4 blocks squared.
            double distSqr = mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());

            mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

            // Both cooldowns count down every tick whichever branch runs, so a slash cooldown can
            // expire while the demon is in melee range.
            if (meleeCooldown > 0) meleeCooldown--;
            if (rangedCooldown > 0) rangedCooldown--;

            if (distSqr <= 16.0) { // Distance proche (<= 4 blocs)
                mob.m_21573_().m_5624_(target, 1.25D);
                
                // Attaque de mêlée avec l'épée principale !
                double reachSqr = getAttackReachSqr(target);
                // A melee strike needs both the reach test and an expired cooldown; each strike
                // locks melee for 20 ticks.
                if (distSqr <= reachSqr && meleeCooldown <= 0) {
                    mob.m_7327_(target);
                    meleeCooldown = 20;
                }
            } else { // Distance à distance (> 4 blocs)
                // Beyond 4 blocks the demon keeps chasing at the slower speed of 1.0 while waiting
                // to shoot.
                mob.m_21573_().m_5624_(target, 1.0D);
                
                // Tir de l'Anti-Magic Slash !
                if (rangedCooldown <= 0 && mob.m_142582_(target)) {
                    shootAntiMagicSlash(target);
                    // The random part adds 0 to 40 ticks, so the next slash waits 60 to 100 ticks.
                    rangedCooldown = 60 + mob.m_217043_().m_188503_(41); // Cooldown de 3 à 5 secondes
                }
            }
        }

        /**
         * Aims from the demon's y plus 0.8 × m_20192_ toward the target's mid-height, using a unit
         * direction vector. The projectile starts 0.8 blocks along that line so it begins outside
         * the demon, and moves 1.8 blocks per tick.
         */
        private void shootAntiMagicSlash(LivingEntity target) {
            mob.m_6674_(InteractionHand.MAIN_HAND);
            // Calculer la direction de visée exacte vers le joueur
            Vec3 eyePos = new Vec3(mob.m_20185_(), mob.m_20186_() + mob.m_20192_() * 0.8, mob.m_20189_());
            Vec3 targetPos = new Vec3(target.m_20185_(), target.m_20227_(0.5), target.m_20189_());
            Vec3 dir = targetPos.m_82546_(eyePos).m_82541_();

            AntiMagicSlashProjectile slash = new AntiMagicSlashProjectile(mob.m_9236_(), mob, 12.0F);
            slash.m_6034_(eyePos.f_82479_ + dir.f_82479_ * 0.8, eyePos.f_82480_ + dir.f_82480_ * 0.8, eyePos.f_82481_ + dir.f_82481_ * 0.8);
            slash.m_20256_(dir.m_82490_(1.8));
            // Yaw is atan2(x, z) in degrees and pitch is atan2(y, horizontal length). A direction
            // of (1, 0, 0) gives yaw 90 and pitch 0; (0, 0, 1) gives yaw 0.
            slash.m_146922_((float) (Math.atan2(dir.f_82479_, dir.f_82481_) * (180.0 / Math.PI)));
            slash.m_146926_((float) (Math.atan2(dir.f_82480_, Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_)) * (180.0 / Math.PI)));
            
            mob.m_9236_().m_7967_(slash);
            mob.m_9236_().m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), ModSounds.ANTIMAGIC_SLASH.get(), SoundSource.HOSTILE, 1.2F, 1.0F);
            
            if (mob.m_9236_() instanceof ServerLevel serverLevel) {
                // The muzzle burst sits 1 block along the aim line, just ahead of where the slash
                // spawns.
                AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel, eyePos.f_82479_ + dir.f_82479_ * 1.0, eyePos.f_82480_ + dir.f_82480_ * 1.0, eyePos.f_82481_ + dir.f_82481_ * 1.0, 20, 0.2, 0.2, 0.2);
            }
        }

        /**
         * Computes (2 × own width)² plus the target's width. For example, widths of 0.6 give 1.44
         * + 0.6 = 2.04, a reach of about 1.43 blocks. Because m_8037_ checks this only inside the
         * 16.0 branch, melee never reaches past 4 blocks.
         */
        private double getAttackReachSqr(LivingEntity target) {
            return mob.m_20205_() * 2.0F * mob.m_20205_() * 2.0F + target.m_20205_();
        }
    }
}
