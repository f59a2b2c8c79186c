/*
 * Defines a sword item that strips a struck target's effects and magic state, casts the
 * BLACK_MANTLE spell when used, and scales its hit feedback by the attacker's black divider state.
 * isBlackDividerActive is the shared check: it reads the attacker's effects and scoreboard team,
 * and m_7579_ uses it to pick a larger particle burst and a different sound. On the server side a
 * hit clears the target's effects, interrupts any spell it is casting, then applies SILENCE and
 * f_19613_. Use is blocked while m_41519_ reports this item on the player's m_36335_ or while the
 * player has SILENCE.
 */
package com.prinenex.antimagic.item;

import com.prinenex.antimagic.setup.ModEffects;
import com.prinenex.antimagic.setup.ModSpells;
import com.prinenex.antimagic.util.AntiMagicParticleHelper;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

public class DemonSlayerSword extends AbstractAntiMagicSwordItem {

    /**
     * Scoreboard team name that isBlackDividerActive looks up; a player counts only if their
     * m_6302_ value is in this team's m_6809_ set.
     */
    public static final String BLACK_TEAM_NAME = "antimagic_black";

    public DemonSlayerSword(Tier tier, int attack, float speed, Item.Properties properties) {
        super(tier, attack, speed, properties);
    }

    /**
     * True only for a player who has the Glowing effect and is listed in the
     * BLACK_TEAM_NAME team; any other entity returns false.
     */
    public static boolean isBlackDividerActive(LivingEntity entity) {
        if (!(entity instanceof Player player)) {
            return false;
        }

        if (!player.m_21023_(MobEffects.f_19619_)) {
            return false;
        }

        // If the scoreboard lookup throws, the state falls back to having both Glowing and
        // Resistance, so team membership is not required then.
        try {
            Scoreboard scoreboard = player.m_36329_();
            PlayerTeam blackTeam = scoreboard.m_83489_(BLACK_TEAM_NAME);

            // A team that does not exist gives false rather than an exception.
            return blackTeam != null && blackTeam.m_6809_().contains(player.m_6302_());
        } catch (Exception e) {
            return player.m_21023_(MobEffects.f_19619_) && player.m_21023_(MobEffects.f_19606_);
        }
    }

    /**
     * Returns the stack unchanged through m_19100_ when either check below blocks use; otherwise
     * it starts the cast and returns through m_19092_.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        if (player.m_21023_(ModEffects.SILENCE.get())) {
            return InteractionResultHolder.m_19100_(stack);
        }

        AbstractSpell spell = ModSpells.BLACK_MANTLE.get();

        // Casts at spell level 1 with CastSource.SWORD, passing the hand's enum name as a string.
        spell.attemptInitiateCast(stack, 1, level, player, CastSource.SWORD, false, hand.name());

        // The result flag comes from level.m_5776_(), so the same call can report differently on
        // client and server.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level level = target.m_9236_();

        // Effects, cast reset, particles and sound happen only when f_46443_ is false; the super
        // call below runs either way.
        if (!level.f_46443_) {
            // Read before the target's effects are cleared, so a player who hits themselves is
            // judged on the effects they had before the clear.
            boolean isBlackActive = isBlackDividerActive(attacker);

            // Effects are cleared first; the SILENCE and Weakness added below are applied
            // afterward so this clear leaves them in place.
            target.m_21219_();

            MagicData targetMagic = MagicData.getPlayerMagicData(target);
            // A null result is skipped, and only a target that is mid-cast has its casting state
            // reset.
            if (targetMagic != null && targetMagic.isCasting()) {
                targetMagic.resetCastingState();
            }

            // Both effects last 160 ticks, which is 8 seconds at the standard 20 ticks per second,
            // at amplifier 0.
            target.m_7292_(new MobEffectInstance(ModEffects.SILENCE.get(), 160, 0, false, true, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 160, 0, false, true, true));

            // Example: with the black state active the burst is 70 particles spread 0.6, 0.7, 0.6
            // around a point 1.0 above the target's m_20186_ position; otherwise it is 40
            // particles spread 0.4, 0.5, 0.4.
            int particleCount = isBlackActive ? 70 : 40;
            double offset = isBlackActive ? 0.6 : 0.4;

            if (level instanceof ServerLevel serverLevel) {
                AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel,
                        target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                        particleCount, offset, offset + 0.1, offset);
            }

            // A null player argument means no nearby player is left out of the sound; the black
            // state switches to f_11894_ at 1.4F and 0.7F instead of f_12346_ at 1.2F and 0.5F.
            level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    isBlackActive ? SoundEvents.f_11894_ : SoundEvents.f_12346_,
                    SoundSource.PLAYERS, isBlackActive ? 1.4F : 1.2F, isBlackActive ? 0.7F : 0.5F);
        }

        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        // Four translated lines go ahead of the parent's tooltip lines; the third and fourth also
        // get m_131155_(true) styling.
        tooltipComponents.add(Component.m_237115_("tooltip.antimagic.demon_slayer_sword.desc_1")
                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x8B0000))));

        tooltipComponents.add(Component.m_237115_("tooltip.antimagic.demon_slayer_sword.desc_2")
                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x808080))));

        tooltipComponents.add(Component.m_237115_("tooltip.antimagic.demon_slayer_sword.desc_3")
                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x555555))
                        .m_131155_(true)));

        tooltipComponents.add(Component.m_237115_("tooltip.antimagic.demon_slayer_sword.desc_4")
                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x8B0000))
                        .m_131155_(true)));

        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
    }
}
