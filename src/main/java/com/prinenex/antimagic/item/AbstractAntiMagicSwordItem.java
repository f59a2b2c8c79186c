package com.prinenex.antimagic.item;

import com.prinenex.antimagic.setup.ModEffects;
import com.prinenex.antimagic.setup.ModItems;
import com.prinenex.antimagic.setup.ModSchools;
import com.prinenex.antimagic.spell.SwordCallSpell;
import com.prinenex.antimagic.util.AntiMagicParticleHelper;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

/**
 * Classe base para todas as espadas do mod.
 * Implementa:
 * 1. Reject Foreign Magic (Remove do item as magias de outras escolas)
 * 2. Impede encantamentos (Book, Enchanted, Enchantable)
 */
public abstract class AbstractAntiMagicSwordItem extends SwordItem {

    public AbstractAntiMagicSwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    // IMPEDE LIVROS ENCANTADOS
    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return false;
    }

    // IMPEDE MESA DE ENCANTAMENTO
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return false;
    }

    // IMPEDE QUALQUER ENCANTAMENTO
    @Override
    public boolean m_8120_(ItemStack stack) {
        return false;
    }

    // A sword recalled by SwordCallSpell counts down its weightless flight and falls again after it
    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        CompoundTag data = entity.getPersistentData();
        if (data.m_128441_(SwordCallSpell.RECALL_TICKS_TAG)) {
            int left = data.m_128451_(SwordCallSpell.RECALL_TICKS_TAG) - 1;
            if (left > 0) {
                data.m_128405_(SwordCallSpell.RECALL_TICKS_TAG, left);
            } else {
                data.m_128473_(SwordCallSpell.RECALL_TICKS_TAG);
                entity.m_20242_(false);
            }
        }
        return false;
    }

    // DETECÇÃO DE ATAQUE (Delega para a classe pai)
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return super.m_7579_(stack, target, attacker);
    }

    // O MOTOR ANTI-MAGIC (LOOP DE INVENTÁRIO)
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Only stacks that carry a spell container are inspected; a sword with no container skips
        // straight to the Grimoire check below.
        if (ISpellContainer.isSpellContainer(stack)) {
            var spellContainer = ISpellContainer.get(stack);

            // An empty container holds no foreign school, so nothing is stripped from it.
            if (spellContainer != null && !spellContainer.isEmpty()) {
                boolean hasForeignMagic = false;

                // Procura magias que não pertençam à escola de Anti-Magia
                for (var slot : spellContainer.getAllSpells()) {
                    if (slot != null && slot.getSpell() != null) {
                        SchoolType school = slot.getSpell().getSchoolType();

                        // A spell whose school is null counts as foreign, so it triggers removal
                        // just like any non anti-magic school.
                        if (school == null || !ModSchools.ANTI_MAGIC_RESOURCE.equals(school.getId())) {
                            hasForeignMagic = true;
                            break;
                        }
                    }
                }

                // One foreign spell is enough to drop the whole container, including any
                // anti-magic spells stored beside it.
                if (hasForeignMagic) {
                    // 1. Remove o container de magias do item
                    ISpellContainer.remove(stack);

                    // Limpeza Bruta: Remove possíveis tags NBT de magia
                    stack.m_41749_("ISpellContainer");
                    // These key removals run after ISpellContainer.remove, so any leftover
                    // container tag under one of these names is cleared as well.
                    stack.m_41749_("irons_spellbooks:spell_container");
                    stack.m_41749_("ISSSpellContainer");
                    stack.m_41749_("ISSSpells");
                    stack.m_41749_("ISB_Spells");
                    stack.m_41749_("spell_container");

                    // Partículas de Vácuo para o jogador
                    if (!level.f_46443_) {

                        // Mostra as partículas de Anti-Magia também pra você
                        if (level instanceof ServerLevel serverLevel) {
                            AntiMagicParticleHelper.spawnAntiMagicBurst(
                                    serverLevel,
                                    entity.m_20185_(),
                                    entity.m_20186_() + 1.0,
                                    entity.m_20189_(),
                                    30,
                                    0.3,
                                    0.4,
                                    0.3
                            );
                        }

                        // Som de Vazio (Magia Selada)
                        level.m_6263_(
                                null,
                                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                                SoundEvents.f_11937_,
                                SoundSource.PLAYERS,
                                1.0F, 1.5F
                        );
                    }
                }
            }
        }

        // ⚠️ O KILL SWITCH: Dispara a cada tick no server para players com a espada no inventário
        if (!level.f_46443_ && entity instanceof Player player) {
            // This check runs every inventory tick on the server, whether or not the sword is
            // selected, for any player carrying it.
            boolean hasGrimoire = false;

            // 1. Tenta achar o Grimoire na aba de Curios
            try {
                // The Curios lookup is wrapped so that any exception it throws leaves hasGrimoire
                // false, and the main inventory is searched next.
                Optional<SlotResult> curioOpt = CuriosApi.getCuriosHelper().findFirstCurio(player, ModItems.FIVE_LEAF_GRIMOIRE.get());
                if (curioOpt.isPresent()) {
                    hasGrimoire = true;
                }
            } catch (Exception e) {
                // Ignora silenciosamente
            }

            // 2. Se não tiver em Curio, procura no inventário principal
            if (!hasGrimoire) {
                // Only the main inventory list is scanned here, so a Grimoire held in an armor or
                // offhand slot is not found.
                for (ItemStack invItem : player.m_150109_().f_35974_) {
                    if (invItem.m_150930_(ModItems.FIVE_LEAF_GRIMOIRE.get())) {
                        hasGrimoire = true;
                        break;
                    }
                }
            }

            // ===== Amaldiçoado =====
            if (!hasGrimoire) {
                // Both effects last 40 ticks and are reapplied on every tick while the Grimoire is
                // missing, so they never run out; they end about two seconds after the sword or
                // the player's condition changes. Amplifier 2 is level III, and ambient and
                // visible particles are both off.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 2, false, false, true));

                // Anti-Magia não entende a linguagem, silencia o jogador!
                player.m_7292_(new MobEffectInstance(ModEffects.SILENCE.get(), 40, 0, false, false, true));
            }
        }

        // The parent inventory tick still runs after the strip and the curse.
        super.m_6883_(stack, level, entity, slotId, isSelected);
    }

//========TOOLTIP=========
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        // The reject line goes above whatever the parent adds to the tooltip.
        tooltipComponents.add(
                Component.m_237115_("tooltip.antimagic.rejects_foreign_magic")
                        .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD)
        );
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
    }
}
