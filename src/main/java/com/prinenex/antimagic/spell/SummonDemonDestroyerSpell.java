package com.prinenex.antimagic.spell;

import com.prinenex.antimagic.setup.ModItems;
import com.prinenex.antimagic.setup.ModSchools;
import com.prinenex.antimagic.util.AntiMagicParticleHelper;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Spell: Invocar Destruidor Demoníaco (Sword)
 * Toggle: Invoca ou desinvoca a Espada Destruidora Demoníaca
 * Se a espada está na mão principal, ela é desinvocada
 */
public class SummonDemonDestroyerSpell extends AbstractSpell {
    /**
     * Registry id under the "antimagic" namespace; the "message.antimagic.*" keys used below share
     * this namespace.
     */
    private final ResourceLocation spellId = new ResourceLocation(
        "antimagic", "summon_demon_destroyer");

    private final DefaultConfig defaultConfig = new DefaultConfig()
        .setMinRarity(SpellRarity.COMMON)
        .setSchoolResource(ModSchools.ANTI_MAGIC_RESOURCE)
        .setMaxLevel(1)
        .setCooldownSeconds(1.0)
        .build();

    public SummonDemonDestroyerSpell() {
        this.baseManaCost = 0;
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 0;
        this.spellPowerPerLevel = 0;
        this.castTime = 0;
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
        return Optional.of(SoundEvents.f_11673_);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity,
                      CastSource castSource, MagicData playerMagicData) {
        // Runs only on the server side of the level and only for players; other casters and the
        // client skip straight to the base onCast, so the toggle never runs twice for one cast.
        if (!level.f_46443_ && entity instanceof Player player) {
            Item swordItem = ModItems.DEMON_DESTROYER_SWORD.get();
            ItemStack currentMainHand = player.m_21205_();

            // Verifica se a espada já está na mão principal (desinvocar)
            if (currentMainHand.m_150930_(swordItem)) {
                // Remove a espada da mão
                player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);

                // Mensagem de desinvocação
                player.m_5661_(
                    Component.m_237115_("message.antimagic.desummon_destroyer")
                        .m_130948_(Style.f_131099_
                            .m_131148_(TextColor.m_131266_(0x808080))
                            .m_131155_(true)),
                    true
                );

                // Efeito de desaparecimento
                if (level instanceof ServerLevel serverLevel) {
                    AntiMagicParticleHelper.spawnAntiMagicBurst(
                        serverLevel,
                        player.m_20185_(),
                        player.m_20186_() + 1.0,
                        player.m_20189_(),
                        20,
                        0.2, 0.3, 0.2
                    );
                }

                // Som de desinvocação
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11675_,
                    SoundSource.PLAYERS, 1.0f, 0.8f);
            } else {
                // Verifica se a espada já existe em algum lugar
                boolean hasInInventory = false;
                // Scans every inventory slot the container reports, not only the hotbar, and stops
                // at the first matching stack.
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    ItemStack item = player.m_150109_().m_8020_(i);
                    if (item.m_150930_(swordItem)) {
                        hasInInventory = true;
                        break;
                    }
                }

                boolean hasInWorld = false;
                // Expande a área de busca para 64 blocos
                AABB searchBox = player.m_20191_().m_82400_(64);
                List<ItemEntity> worldItems = level.m_6443_(
                    ItemEntity.class,
                    searchBox,
                    itemEntity -> {
                        // Skips item entities that are no longer alive, such as ones already
                        // picked up or despawned this tick.
                        if (!itemEntity.m_6084_()) return false;
                        if (!itemEntity.m_32055_().m_150930_(swordItem)) return false;

                        // Verifica se pertence ao player (pelo owner)
                        Entity owner = itemEntity.m_19749_();
                        // Only dropped swords whose owner entity resolves to this same player
                        // (compared by UUID) count. If the owner is null, another player, or
                        // cannot be resolved, the drop is ignored and a new sword may still be
                        // summoned.
                        return owner != null && owner.m_20148_().equals(player.m_20148_());
                    }
                );
                if (!worldItems.isEmpty()) {
                    hasInWorld = true;
                }

                // Se a espada não existe, invoca ela na mão principal
                if (!hasInInventory && !hasInWorld) {
                    // A fresh single sword; nothing from an earlier summon is carried over.
                    ItemStack targetSword = new ItemStack(swordItem);

                    // Sets the sword first, so the old stack no longer sits in the slot it is
                    // stored from and cannot merge into itself there.
                    player.m_21008_(InteractionHand.MAIN_HAND, targetSword);

                    // Se já tem item na mão, coloca no inventário
                    if (!currentMainHand.m_41619_()) {
                        // The old main-hand item must be moved into the inventory, or it would be
                        // lost. If the inventory cannot take it all, whatever remains is dropped in
                        // front of the player.
                        if (!player.m_150109_().m_36054_(currentMainHand)) {
                            // Se o inventário está cheio, dropa no chão
                            player.m_36176_(currentMainHand, false);
                        }
                    }

                    // Mensagem de invocação
                    player.m_5661_(
                        Component.m_237115_("message.antimagic.summon_destroyer")
                            .m_130948_(Style.f_131099_
                                .m_131148_(TextColor.m_131266_(0x8B0000)) // Vermelho escuro
                                .m_131136_(true)),
                        true
                    );

                    // Efeito de invocação (explosão de partículas)
                    if (level instanceof ServerLevel serverLevel) {
                        AntiMagicParticleHelper.spawnAntiMagicBurst(
                            serverLevel,
                            player.m_20185_(),
                            player.m_20186_() + 1.0,
                            player.m_20189_(),
                            30,
                            0.3, 0.4, 0.3
                        );
                    }

                    // Som de invocação
                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12019_,
                        SoundSource.PLAYERS, 1.2f, 0.6f);
                } else {
                    // Espada já existe em algum lugar
                    player.m_5661_(
                        Component.m_237115_("message.antimagic.sword_already_summoned")
                            .m_130948_(Style.f_131099_
                                .m_131148_(TextColor.m_131266_(0xFF3333)) // Vermelho
                                .m_131136_(true)),
                        true
                    );

                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12346_,
                        SoundSource.PLAYERS, 0.8f, 0.5f);
                }
            }
        }

        // Always called, on client and server and for any caster or branch, so the base spell's
        // cast handling still runs.
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
