/*
 * Provides an instant, single-level spell that switches on a form stored in a player caster's
 * BlackAstaCapability. checkPreCastConditions refuses the cast when the form is already active,
 * when the capability's cooldown is above zero, or when the food-style value is below 8; on the
 * server side it also shows a red message. onCast checks the active flag and food again inside the
 * capability. It then charges 8, sets the active flag and both counters, syncs clients and applies
 * short effects. A player without the capability is refused only by the food check, and onCast
 * then changes nothing beyond super.onCast.
 */
package com.prinenex.antimagic.spell;

import com.prinenex.antimagic.capability.BlackAstaCapability;
import com.prinenex.antimagic.capability.BlackAstaCapabilityProvider;
import com.prinenex.antimagic.network.ModMessages;
import com.prinenex.antimagic.network.packet.SyncBlackAstaDataPacket;
import com.prinenex.antimagic.setup.ModSchools;
import com.prinenex.antimagic.util.AntiMagicParticleHelper;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Demonic Assimilation - Ativa a forma demoníaca do jogador.
 * 
 * - Consome 8 de fome
 * - A forma demoníaca dura 90 segundos, com 2 minutos de recarga
 * - Ao ativar, concede Força III, Velocidade III e Resistência III por 3 segundos
 */
public class DemonicAssimilationSpell extends AbstractSpell {

    private final ResourceLocation spellId = new ResourceLocation("antimagic", "demonic_assimilation");

    /**
     * The spell's own 120-second cooldown is separate from the capability cooldown counter checked
     * in checkPreCastConditions.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.EPIC)
            .setSchoolResource(ModSchools.ANTI_MAGIC_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(120)
            .build();

    /**
     * Zero mana and castTime 0, pairing with the INSTANT cast type.
     */
    public DemonicAssimilationSpell() {
        this.baseManaCost = 0;
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 0;
        this.castTime = 0; // Cast instantâneo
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
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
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
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        // Verificar se já está ativo
        if (entity instanceof Player player) {
            // The capability is fetched once and reused by both map calls below. When it is
            // absent, each map yields empty and orElse(false) lets that check pass.
            LazyOptional<BlackAstaCapability> capOpt = player.getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY);
            
            if (capOpt.map(cap -> cap.isBlackAstaActive()).orElse(false)) {
                // Messages are sent only on the server side, but false is returned on both sides,
                // so neither side starts the cast.
                if (!level.f_46443_) {
                    player.m_5661_(
                            Component.m_237115_("message.antimagic.demonic_assimilation_already_active")
                                    .m_130940_(ChatFormatting.RED),
                            true);
                }
                return false;
            }
            
            // Verificar se está em cooldown
            if (capOpt.map(cap -> cap.getCooldownTicks() > 0).orElse(false)) {
                if (!level.f_46443_) {
                    player.m_5661_(
                            Component.m_237115_("message.antimagic.demonic_assimilation_cooldown")
                                    .m_130940_(ChatFormatting.RED),
                            true);
                }
                return false;
            }

            // Verificar se tem fome suficiente
            if (player.m_36324_().m_38702_() < 8) {
                if (!level.f_46443_) {
                    player.m_5661_(
                            Component.m_237115_("message.antimagic.not_enough_food")
                                    .m_130940_(ChatFormatting.RED),
                            true);
                }
                return false;
            }
        }

        // Non-player entities skip all three checks and go straight to the base conditions.
        return super.checkPreCastConditions(level, spellLevel, entity, playerMagicData);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
        // Here the base behaviour runs before the server-side transformation.
        super.onCast(level, spellLevel, caster, castSource, magicData);

        if (!level.f_46443_ && caster instanceof Player player) {
            // Because this uses ifPresent, a player without the capability gets no cost, flag,
            // message or effects here.
            player.getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY).ifPresent(cap -> {
                
                // Verificação dupla: não reativar se já estiver ativo
                if (cap.isBlackAstaActive()) {
                    // The active flag and food value are checked again here, because they can
                    // differ from what checkPreCastConditions saw. Returning early leaves food and
                    // counters untouched.
                    return;
                }
                
                // Verificar fome
                if (player.m_36324_().m_38702_() < 8) {
                    player.m_5661_(
                            Component.m_237115_("message.antimagic.not_enough_food")
                                    .m_130940_(ChatFormatting.RED),
                            true);
                    // This return comes before any cost is taken, so a failed cast costs nothing.
                    return;
                }
                
                // Consumir 8 de fome
                player.m_36324_().m_38705_(player.m_36324_().m_38702_() - 8);

                // Ativar forma demoníaca
                cap.setBlackAstaActive(true);
                // The duration counter and the cooldown counter are both set at activation,
                // together with the active flag.
                cap.setTransformationTicks(BlackAstaCapability.MAX_TRANSFORMATION_TICKS); // 90 segundos de duração
                cap.setCooldownTicks(BlackAstaCapability.COOLDOWN_TICKS); // 2 minutos de cooldown

                // Sincronizar com cliente
                if (player instanceof ServerPlayer serverPlayer) {
                    // The packet carries the entity id from m_19879_ and true. It goes to this
                    // player and to players tracking them, after the capability has changed.
                    ModMessages.sendToPlayerAndTracking(
                            new SyncBlackAstaDataPacket(player.m_19879_(), true),
                            serverPlayer
                    );
                }

                // Mensagem
                player.m_5661_(
                        Component.m_237115_("message.antimagic.demonic_assimilation_activated")
                                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD),
                        true);

                // Efeitos de poção curtos ao ativar
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 60, 2, false, false, true));
                // Each of the three effects lasts 60 ticks (3 seconds) with amplifier 2 and the
                // same flags.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, 2, false, false, true));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 2, false, false, true));
                
                // Resetar estado de voo demoníaco
                cap.setDemonicFlying(false);
                
                // Zerar a distância de queda
                player.m_183634_();
                player.f_19789_ = 0.0f;

                // Som
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11894_, SoundSource.PLAYERS, 0.8f, 1.4f);

                // Partículas iniciais — explosão de energia negra
                if (level instanceof ServerLevel serverLevel) {
                    // 40 particles centred 1.0 above m_20186_, with a spread of 0.4, 0.6 and 0.4.
                    AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel,
                            player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                            40, 0.4, 0.6, 0.4);
                }
            });
        }
    }
}
