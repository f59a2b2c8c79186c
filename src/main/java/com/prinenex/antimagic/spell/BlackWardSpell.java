/*
 * Provides an instant, zero-mana area spell that runs on the server side in a fixed order. It
 * charges a player caster, removes nearby projectiles not owned by the caster, then pushes,
 * clears, interrupts and silences every other living entity in range. Last, it gives the caster
 * two timed effects and plays particles and a sound. The area is a box built from the caster's
 * bounding box and a radius that grows with level. getUniqueInfo recomputes that radius with the
 * same formula, so the two must be changed together. super.onCast runs after the server-side work
 * on both sides.
 */
package com.prinenex.antimagic.spell;

import com.prinenex.antimagic.setup.ModEffects;
import com.prinenex.antimagic.setup.ModSchools;
import com.prinenex.antimagic.util.AntiMagicParticleHelper;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Black Ward - Barreira negra defensiva que bloqueia projéteis e empurra inimigos.
 * 
 * - Mana: 0
 * - Consome fome (ou causa dano de fome se a barra estiver vazia)
 * - Área de efeito ao redor do jogador
 * - Destrói projéteis inimigos próximos
 * - Silencia inimigos próximos por 5 a 9 segundos
 * - Empurra inimigos próximos para longe
 */
public class BlackWardSpell extends AbstractSpell {

    private final ResourceLocation spellId = new ResourceLocation("antimagic", "black_ward");

    /**
     * Levels 1 to 5, with a 12-second cooldown between casts.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.UNCOMMON)
            .setSchoolResource(ModSchools.ANTI_MAGIC_RESOURCE)
            .setMaxLevel(5)
            .setCooldownSeconds(12.0)
            .build();

    /**
     * castTime 0 pairs with the INSTANT cast type. The mana fields are zero, so the food-style
     * charge in onCast is the only cost.
     */
    public BlackWardSpell() {
        this.baseManaCost = 0;
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 4;
        this.spellPowerPerLevel = 2;
        this.castTime = 0; // Instantâneo
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    @Override
    public boolean allowLooting() {
        return false;
    }

    @Override
    public boolean canBeCraftedBy(Player player) {
        return false;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.empty();
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        // Only the finish sound is supplied here; onCast also plays its own, separate sound at the
        // caster.
        return Optional.of(SoundEvents.f_12557_);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (!level.f_46443_) {
            // Consumir fome (ou dano de fome se estiver vazia)
            if (entity instanceof Player player) {
                // Same structure as the slash spell but heavier: 5.0 through m_36399_ when the
                // value is positive, otherwise 2.0 through m_6469_.
                if (player.m_36324_().m_38702_() > 0) {
                    player.m_36399_(5.0f);
                } else {
                    player.m_6469_(player.m_269291_().m_269425_(), 2.0f);
                }
            }

            // Raio da barreira
            double radius = 4.0 + (spellLevel * 0.8);

            // Definir a área afetada
            AABB effectArea = entity.m_20191_().m_82400_(radius);

            // 1. Destruir todos os projéteis inimigos na área
            List<Projectile> projectiles = level.m_6443_(Projectile.class, effectArea,
                    projectile -> projectile.m_6084_() && projectile.m_19749_() != entity);

            // The filter keeps only projectiles that pass m_6084_ and whose m_19749_ is not the
            // caster, so the caster's own shots survive. Each removed projectile gets a
            // 15-particle burst at its position.
            for (Projectile p : projectiles) {
                p.m_146870_();
                // Partículas de bloqueio
                if (level instanceof ServerLevel serverLevel) {
                    AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel,
                            p.m_20185_(), p.m_20186_(), p.m_20189_(),
                            15, 0.2, 0.2, 0.2
                    );
                }
            }

            // 2. Afetar inimigos na área
            List<LivingEntity> enemies = level.m_6443_(LivingEntity.class, effectArea,
                    e -> e != entity && e.m_6084_());

            // Every living entity in the box except the caster is affected, with no check of
            // whether it is hostile.
            for (LivingEntity enemy : enemies) {
                // Empurrão
                Vec3 push = enemy.m_20182_().m_82546_(entity.m_20182_())
                        .m_82541_()
                        .m_82490_(0.8 + spellLevel * 0.2);
                // The push is the direction from the caster to the target, normalised and scaled
                // by 0.8 + 0.2 per level: 1.0 at level 1, 1.8 at level 5. The vertical part is a
                // fixed 0.35 that ignores the computed vector's y.
                enemy.m_5997_(push.f_82479_, 0.35, push.f_82481_);

                // Remover todos os efeitos do inimigo
                enemy.m_21219_();

                // Resetar o cast em andamento
                var enemyMagic = MagicData.getPlayerMagicData(enemy);
                // getPlayerMagicData is called for any living entity, and the null check covers
                // entities without magic data; only an entity that is mid-cast gets reset. The
                // clearing call above runs before SILENCE is added below, so the silence is not
                // among what it removes. Silence lasts 80 + 20 ticks per level: 100 (5 s) at level
                // 1 and 180 (9 s) at level 5.
                if (enemyMagic != null && enemyMagic.isCasting()) {
                    enemyMagic.resetCastingState();
                }

                // Aplicar silêncio via efeito
                enemy.m_7292_(new MobEffectInstance(
                        ModEffects.SILENCE.get(),
                        80 + (spellLevel * 20), // 5-9 segundos
                        0
                ));
            }

            // 3. Dar ao jogador buffs defensivos
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 80 + (spellLevel * 20), 1));
            // Both caster effects share the silence duration. The effect above has amplifier 1 and
            // this one has 0.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 80 + (spellLevel * 20), 0));

            // Partículas da barreira
            if (level instanceof ServerLevel serverLevel) {
                // 80 particles around a point 1.0 above m_20186_. Their horizontal spread is half
                // the radius (2.4 at level 1, 4.0 at level 5), so the cloud widens with the
                // barrier.
                AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel,
                        entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(),
                        80, radius * 0.5, 0.8, radius * 0.5);
            }

            // Som
            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    SoundEvents.f_12346_, SoundSource.PLAYERS, 1.4f, 0.5f);
        }

        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Must mirror the radius in onCast: 4.8 at level 1 and 8.0 at level 5, shown truncated to
        // one decimal.
        double radius = 4.0 + (spellLevel * 0.8);
        return List.of(
                Component.m_237110_("ui.irons_spellbooks.radius", 
                        Utils.stringTruncation(radius, 1))
        );
    }
}
