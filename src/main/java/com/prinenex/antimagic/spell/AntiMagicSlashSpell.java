/*
 * Provides an instant, zero-mana spell that launches an AntiMagicSlashProjectile along the
 * caster's look vector, charges the caster a cost, then plays a sound and emits launch particles.
 * All of that happens on the server side. Damage comes from getDamage, which getUniqueInfo also
 * uses, so the tooltip figure and the projectile's damage share one formula. super.onCast runs
 * after the server-side work and is reached whatever the f_46443_ check gives.
 */
package com.prinenex.antimagic.spell;

import com.prinenex.antimagic.entity.AntiMagicSlashProjectile;
import com.prinenex.antimagic.setup.ModSchools;
import com.prinenex.antimagic.setup.ModSounds;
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

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Anti Magic Slash - Lança um projétil Anti-Magia que viaja na direção que o jogador está olhando.
 * 
 * - Sem custo de mana
 * - Sem tempo de casting (instantâneo)
 * - Consome fome (ou causa dano de fome se a barra estiver vazia)
 */
public class AntiMagicSlashSpell extends AbstractSpell {

    private final ResourceLocation spellId = new ResourceLocation("antimagic", "anti_magic_slash");

    /**
     * Built once per instance. Levels stop at 5, and because both mana fields are zero, the
     * 3.5-second cooldown is the only limit on how often the spell can be cast.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(ModSchools.ANTI_MAGIC_RESOURCE)
            .setMaxLevel(5)
            .setCooldownSeconds(3.5)
            .build();

    /**
     * The power fields feed getDamage. castTime 0 matches the INSTANT cast type returned below.
     */
    public AntiMagicSlashSpell() {
        this.baseManaCost = 0;
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 10;
        this.spellPowerPerLevel = 3;
        this.castTime = 0; // Cast instantâneo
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
        return Optional.empty();
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        if (!level.f_46443_) {
            // Dano base do projétil
            float damage = getDamage(spellLevel, entity);

            // Consumir fome do jogador (ou dano de fome se estiver vazia)
            if (entity instanceof Player player) {
                // A player caster pays only when m_36324_().m_38702_() is above zero; at zero they
                // instead take 1.0 through m_6469_, so the spell can still be cast. Non-player
                // casters pay nothing.
                if (player.m_36324_().m_38702_() > 0) {
                    player.m_36399_(3.0f);
                } else {
                    player.m_6469_(player.m_269291_().m_269425_(), 1.0f);
                }
            }

            // Criar o projétil Anti Magic Slash
            AntiMagicSlashProjectile slash = new AntiMagicSlashProjectile(level, entity, damage);

            // Direção na qual o jogador está olhando
            Vec3 lookVec = entity.m_20154_();

            // Velocidade do projétil
            double speed = 1.6 + (spellLevel * 0.15);

            // Velocidade e rotação do projétil na direção do olhar
            slash.m_20256_(lookVec.m_82490_(speed));
            // The velocity above is the look vector scaled by 1.6 + 0.15 per level, giving 1.75 at
            // level 1 and 2.35 at level 5. Yaw is atan2(x, z) in degrees, so a look of (0, 0, 1)
            // gives 0 and a look of (1, 0, 0) gives 90.
            slash.m_146922_((float) (Math.atan2(lookVec.f_82479_, lookVec.f_82481_) * (180.0 / Math.PI)));
            // Pitch is atan2 of the vertical part over the horizontal length, in degrees. A
            // straight-up look (0, 1, 0) gives 90 and any flat look gives 0.
            slash.m_146926_((float) (Math.atan2(lookVec.f_82480_, Math.sqrt(lookVec.f_82479_ * lookVec.f_82479_ + lookVec.f_82481_ * lookVec.f_82481_)) * (180.0 / Math.PI)));

            // Velocity and rotation are set before the entity is added to the level, so it enters
            // the world already aimed.
            level.m_7967_(slash);

            // Som
            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    ModSounds.ANTIMAGIC_SLASH.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

            // Partículas de lançamento
            if (level instanceof ServerLevel serverLevel) {
                // Both particle calls use the same point: 1.5 along the look vector from the
                // caster and raised by 0.8 of m_20192_. This puts the burst just ahead of the
                // caster rather than at their position.
                AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel,
                        entity.m_20185_() + lookVec.f_82479_ * 1.5,
                        entity.m_20186_() + entity.m_20192_() * 0.8 + lookVec.f_82480_ * 1.5,
                        entity.m_20189_() + lookVec.f_82481_ * 1.5,
                        15, 0.2, 0.2, 0.2);

                // One extra particle, with zero spread and zero speed, placed at the centre of the
                // burst.
                serverLevel.m_8767_(ParticleTypes.f_123766_,
                        entity.m_20185_() + lookVec.f_82479_ * 1.5,
                        entity.m_20186_() + entity.m_20192_() * 0.8 + lookVec.f_82480_ * 1.5,
                        entity.m_20189_() + lookVec.f_82481_ * 1.5,
                        1, 0, 0, 0, 0);
            }
        }

        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    /**
     * Linear in level: level 1 gives 10, and level 5 gives 10 + 4 × 3 = 22.
     */
    private float getDamage(int spellLevel, LivingEntity caster) {
        return this.baseSpellPower + (spellLevel - 1) * this.spellPowerPerLevel;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // The damage is truncated to one decimal place for display, so level 5 shows 22.0.
        return List.of(Component.m_237110_("ui.irons_spellbooks.damage",
                Utils.stringTruncation(getDamage(spellLevel, caster), 1)));
    }
}
