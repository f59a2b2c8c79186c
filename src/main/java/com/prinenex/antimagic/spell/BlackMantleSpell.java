/*
 * Provides a long-cast, single-level spell: after its 40-tick channel, it runs super.onCast and
 * then, for a player caster on the server side, applies a set of changes. It lowers a food-style
 * value by 2, applies three 600-tick effects, puts the player on a named scoreboard team and puts
 * the Demon Slayer Sword item on cooldown for the same 600 ticks. It also shows a message,
 * particles and a sound. The team name is read from DemonSlayerSword.BLACK_TEAM_NAME, so this
 * spell and that item refer to the same team.
 */
package com.prinenex.antimagic.spell;

import com.prinenex.antimagic.item.DemonSlayerSword;
import com.prinenex.antimagic.setup.ModItems;
import com.prinenex.antimagic.setup.ModSchools;
import com.prinenex.antimagic.util.AntiMagicParticleHelper;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

/**
 * Black Mantle - Envolve o jogador em uma aura negra.
 * 
 * - Consome 2 de fome do jogador
 * - Concede Velocidade II, Resistência I e brilho negro por 30 segundos
 * - Coloca a Demon Slayer Sword em cooldown pela mesma duração
 */
public class BlackMantleSpell extends AbstractSpell {

    private final ResourceLocation spellId = new ResourceLocation("antimagic", "black_mantle");

    /**
     * Max level 1 and a 30-second cooldown, which equals the 600-tick effect duration, so the
     * spell's cooldown and the buffs run out together.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.EPIC)
            .setSchoolResource(ModSchools.ANTI_MAGIC_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(30)
            .build();

    /**
     * castTime 40 is the channel length used with the LONG cast type. The power fields are fixed
     * because there is only one level.
     */
    public BlackMantleSpell() {
        this.baseManaCost = 0;
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 0;
        this.castTime = 40; // 2 segundos de canalização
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
        return CastType.LONG;
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource castSource, MagicData magicData) {
        // Here the base behaviour runs first, before the server-side effects, unlike in the slash
        // spell.
        super.onCast(level, spellLevel, caster, castSource, magicData);

        if (!level.f_46443_ && caster instanceof Player player) {
            // Consumir 2 de fome
            int currentFood = player.m_36324_().m_38702_();
            // The result is clamped at zero: 5 becomes 3, while 1 becomes 0 instead of -1.
            player.m_36324_().m_38705_(Math.max(currentFood - 2, 0));

            // Duração do efeito (30 segundos)
            int duration = 600; // 30 segundos em ticks

            // Aplicar efeitos de velocidade, resistência e brilho
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, duration, 1, false, false, true));
            // The effect above uses amplifier 1 and these two use 0. All three last 600 ticks and
            // pass the same three flags, so they end together.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, duration, 0, false, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, duration, 0, false, false, true));

            // Dar efeito de glow preto no jogador via team scoreboard
            try {
                // The team is looked up by name and created only when missing, so repeated casts
                // reuse one team. Colour and display name are set only at creation.
                Scoreboard scoreboard = player.m_36329_();
                PlayerTeam team = scoreboard.m_83489_(DemonSlayerSword.BLACK_TEAM_NAME);
                if (team == null) {
                    team = scoreboard.m_83492_(DemonSlayerSword.BLACK_TEAM_NAME);
                    team.m_83351_(ChatFormatting.BLACK);
                    team.m_83353_(Component.m_237113_("Anti-Magic Shroud"));
                }
                // The player joins under the name from m_6302_. Any exception in this block is
                // swallowed, so the sword cooldown, message and particles below still happen.
                scoreboard.m_6546_(player.m_6302_(), team);
            } catch (Exception ignored) {
                // Falhas ao configurar o time são ignoradas
            }

            // Cooldown da Demon Slayer Sword pela duração do efeito
            player.m_36335_().m_41524_(ModItems.DEMON_SLAYER_SWORD.get(), duration);

            // The translatable message key is styled dark red and bold. It is sent after the
            // sword's 600-tick cooldown has been set.
            player.m_5661_(
                    Component.m_237115_("message.antimagic.black_glow_activated")
                            .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD),
                    true);

            // Partículas
            if (level instanceof ServerLevel serverLevel) {
                // 60 particles centred 1.0 above m_20186_, with a spread of 0.5, 0.6 and 0.5.
                AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel,
                        player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                        60, 0.5, 0.6, 0.5);
            }

            // Played at the player's position after the particles, at volume 1.0 and pitch 1.8.
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0f, 1.8f);
        }
    }
}
