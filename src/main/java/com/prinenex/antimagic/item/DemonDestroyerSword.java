/*
 * Anti-magic sword that strips effects and interrupts spellcasting. A melee hit, handled on the
 * server in m_7579_, clears every effect from the target, resets any cast in progress through
 * MagicData, applies 120 ticks of SILENCE and plays a burst and sound before handing off to the
 * parent hit logic. Right-click in m_7203_ ray-casts up to 15 blocks from the eyes. Depending on
 * whether a living target was found and whether the player is sneaking, it removes the target's
 * buffs and cast, the target's harmful effects, or the player's own harmful effects. Each
 * successful use draws a particle line through spawnCausalityBreakEffects and starts a 300-tick
 * cooldown keyed to this item, not to the single stack.
 */
package com.prinenex.antimagic.item;

import com.prinenex.antimagic.setup.ModEffects;
import com.prinenex.antimagic.util.AntiMagicParticleHelper;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Divindade Anti-Magia: Espada do Destruidor de Demonios.
 * Capaz de romper a própria "causalidade" da realidade local.
 *
 * ─── ATAQUE MELEE ───
 * Quando o golpe acerta: Remove todos os efeitos do alvo, cancela sua conjuração e o silencia.
 *
 *
 * ─── HABILIDADE NATIVA ───
 * Right click mirando um inimigo: remove seus efeitos nocivos.
 * Right click agachado mirando um inimigo: remove seus buffs e cancela sua conjuração.
 * Right click sem alvo (sem agachar): remove os efeitos nocivos de você mesmo.
 */
public class DemonDestroyerSword extends AbstractAntiMagicSwordItem {

    public DemonDestroyerSword(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // MANTRA: BATER INIMIGO
    // ─────────────────────────────────────────────────────────────────────────
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level level = target.m_9236_();

        // Effects only change on the server; on the client the method goes straight to the parent
        // call at the end.
        if (!level.f_46443_) {
            // All effects, harmful and beneficial alike, are cleared before SILENCE is added, so
            // the new silence is not wiped along with the rest.
            target.m_21219_();

            MagicData magicData = MagicData.getPlayerMagicData(target);
            // The null check covers targets that yield no magic data, and only a cast already in
            // progress is reset.
            if (magicData != null && magicData.isCasting()) {
                magicData.resetCastingState();
            }

            // 120 ticks is six seconds at the usual 20 ticks per second; the flags make it
            // non-ambient, with visible particles and an icon.
            target.m_7292_(new MobEffectInstance(ModEffects.SILENCE.get(), 120, 0, false, true, true));

            // Partículas de burst (impacto do golpe)
            if (level instanceof ServerLevel serverLevel) {
                AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel,
                        target.m_20185_(),
                        target.m_20186_() + 1.0,
                        target.m_20189_(),
                        35, 0.4, 0.5, 0.4);
            }

            // Som do golpe
            level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_12557_, SoundSource.PLAYERS, 1.0F, 1.6F);
        }

        // The parent result is returned unchanged, so the inherited hit handling still runs after
        // the effects above.
        return super.m_7579_(stack, target, attacker);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // HABILIDADE NATIVA (Right-Click)
    // ─────────────────────────────────────────────────────────────────────────
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        // This check runs on both sides, so during cooldown the use passes without effect and the
        // cooldown is not renewed.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(itemstack);
        }

        if (!level.f_46443_) {
            Vec3 eyePos = player.m_146892_();
            Vec3 lookVec = player.m_20154_();

            double rayDistance = 15.0;
            Vec3 endPos = eyePos.m_82549_(lookVec.m_82490_(rayDistance));
            // The player's bounding box is stretched 15 blocks toward the look direction and grown
            // by 1.5 on every side, so the search box covers the whole ray with some margin.
            AABB searchBox = player.m_20191_()
                    .m_82369_(lookVec.m_82490_(rayDistance))
                    .m_82400_(1.5);

            // Only living, non-spectator, pickable entities count, and the player is passed as the
            // source entity so the ray never picks the player.
            EntityHitResult hitResult = ProjectileUtil.m_37304_(level, player, eyePos, endPos, searchBox,
                    entity -> entity instanceof LivingEntity && !entity.m_5833_() && entity.m_6087_());

            // Either crouching or holding the sneak key counts as sneaking.
            boolean isSneaking = player.m_6047_() || player.m_6144_();
            boolean success = false;

            if (hitResult != null && hitResult.m_82443_() instanceof LivingEntity targetEntity) {
                if (isSneaking) {
                    // Remove os buffs do alvo e cancela a conjuração (Shift no alvo)
                    List<MobEffect> beneficialEffects = targetEntity.m_21220_().stream()
                            .map(MobEffectInstance::m_19544_)
                            .filter(mobEffect -> mobEffect.m_19483_() == MobEffectCategory.BENEFICIAL)
                            .toList();

                    // Effects are collected into a list first and removed afterwards, so the
                    // target's active effect collection is not modified while it is being
                    // streamed.
                    for (MobEffect effect : beneficialEffects) {
                        targetEntity.m_21195_(effect);
                    }

                    // The MagicData reset runs for any casting target, and a player target also
                    // gets the server-side cancel below.
                    MagicData magicData = MagicData.getPlayerMagicData(targetEntity);
                    if (magicData != null && magicData.isCasting()) {
                        magicData.resetCastingState();
                    }
                    if (targetEntity instanceof ServerPlayer serverTarget) {
                        Utils.serverSideCancelCast(serverTarget, false);
                    }

                    // The particle line starts at the caster's eyes and ends at half the target's
                    // eye height above its feet.
                    spawnCausalityBreakEffects((ServerLevel) level, eyePos,
                            targetEntity.m_20182_().m_82520_(0, targetEntity.m_20192_() * 0.5, 0));

                    // Passing true shows the message on the action bar instead of in chat.
                    player.m_5661_(Component.m_237115_("message.antimagic.causality_break_enemy")
                            .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD), true);
                    success = true;
                } else {
                    // Remove os efeitos nocivos do alvo
                    List<MobEffect> harmfulEffects = targetEntity.m_21220_().stream()
                            .map(MobEffectInstance::m_19544_)
                            .filter(mobEffect -> mobEffect.m_19483_() == MobEffectCategory.HARMFUL)
                            .toList();

                    // Only HARMFUL effects are removed here; beneficial and neutral ones stay.
                    for (MobEffect effect : harmfulEffects) {
                        targetEntity.m_21195_(effect);
                    }

                    spawnCausalityBreakEffects((ServerLevel) level, eyePos,
                            targetEntity.m_20182_().m_82520_(0, targetEntity.m_20192_() * 0.5, 0));

                    player.m_5661_(Component.m_237115_("message.antimagic.causality_break_target")
                            .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD), true);
                    success = true;
                }
            } else if (!isSneaking) {
                // Só em si mesmo se não apontar pro inimigo e não estiver agachado
                List<MobEffect> harmfulEffects = player.m_21220_().stream()
                        .map(MobEffectInstance::m_19544_)
                        .filter(mobEffect -> mobEffect.m_19483_() == MobEffectCategory.HARMFUL)
                        .toList();

                // This branch runs only when nothing is targeted and the player is not sneaking.
                for (MobEffect effect : harmfulEffects) {
                    player.m_21195_(effect);
                }

                spawnCausalityBreakEffects((ServerLevel) level, eyePos,
                        player.m_20182_().m_82520_(0, player.m_20192_() * 0.5, 0));

                player.m_5661_(Component.m_237115_("message.antimagic.causality_break_self")
                        .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD), true);
                success = true;
            }

            if (success) {
                // The swing and the 300-tick (15 second) cooldown happen only when one of the
                // three branches ran.
                player.m_21011_(hand, true);
                player.m_36335_().m_41524_(this, 300);
                return InteractionResultHolder.m_19092_(itemstack, false);
            }

            // A sneaking use with no target ends here and uses no cooldown.
            return InteractionResultHolder.m_19100_(itemstack);
        }

        // Only the client reaches this line, and passing true gives a success result there.
        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }

    // ─────────────────────────────────────────────────────────────────────────
    // EFEITOS VISUAIS/SONOROS
    // ─────────────────────────────────────────────────────────────────────────
    private void spawnCausalityBreakEffects(ServerLevel serverLevel, Vec3 startPos, Vec3 targetPos) {
        // dir points from startPos to targetPos, and dist is its length.
        Vec3 dir = targetPos.m_82546_(startPos);
        double dist = dir.m_82553_();

        // At 0.1 or less no line is drawn, which also avoids normalizing a near-zero vector; the
        // burst and sounds still play.
        if (dist > 0.1) {
            Vec3 step = dir.m_82541_().m_82490_(0.5);
            // Points sit 0.5 blocks apart. For dist 3.2, steps is 6 and i runs from 0 to 6, giving
            // 7 black dust points out to 3.0 blocks along the line, with red dust added at i 0, 2,
            // 4 and 6.
            int steps = (int) (dist / 0.5);
            for (int i = 0; i <= steps; i++) {
                Vec3 current = startPos.m_82549_(step.m_82490_(i));
                serverLevel.m_8767_(AntiMagicParticleHelper.BLACK_ANTI_MAGIC_DUST,
                        current.f_82479_, current.f_82480_, current.f_82481_,
                        1, 0.05, 0.05, 0.05, 0.01);

                if (i % 2 == 0) {
                    serverLevel.m_8767_(AntiMagicParticleHelper.RED_ANTI_MAGIC_DUST,
                            current.f_82479_, current.f_82480_, current.f_82481_,
                            1, 0.05, 0.05, 0.05, 0.01);
                }
            }
        }

        // The burst and both sounds play at the target point, not at the caster.
        AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel,
                targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                35, 0.35, 0.35, 0.35);

        serverLevel.m_6263_(null, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0F, 0.8F);

        serverLevel.m_6263_(null, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                SoundEvents.f_11937_, SoundSource.PLAYERS, 1.0F, 1.4F);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // TOOLTIP
    // ─────────────────────────────────────────────────────────────────────────
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        // Three lines in dark red, grey and darker grey italics come first; the super call then
        // appends the parent's rejects_foreign_magic line after them.
        tooltipComponents.add(Component.m_237115_("tooltip.antimagic.demon_destroyer_sword.desc_1")
                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x8B0000))));
        tooltipComponents.add(Component.m_237115_("tooltip.antimagic.demon_destroyer_sword.desc_2")
                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x808080))));
        tooltipComponents.add(Component.m_237115_("tooltip.antimagic.demon_destroyer_sword.desc_3")
                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x555555)).m_131155_(true)));

        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
    }
}
