/*
 * Toggles a DEMON_DWELLER_SWORD in the caster's main hand as an instant spell with zero cost and
 * power. onCast clears the main hand when the held stack already matches the sword. Otherwise it
 * checks every inventory slot and the live item entities near the player that the player owns, and
 * creates a new sword only if neither check finds a copy. The summon and desummon branches send a
 * message, spawn a particle burst and play a sound; the refusal branch sends a message and plays a
 * sound. super.onCast runs last on every path.
 */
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
 * The class keeps no per-player state, so whether a sword already exists is worked out again from
 * the inventory and nearby item entities on each cast.
 */
public class SummonDemonDwellerSpell extends AbstractSpell {
    /**
     * Id under the antimagic namespace, returned unchanged by getSpellResource.
     */
    private final ResourceLocation spellId = new ResourceLocation(
        "antimagic", "summon_demon_dweller");

    /**
     * One level, common rarity, the anti-magic school resource and a one-second cooldown;
     * spellLevel is never read in onCast, only passed on to super.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
        .setMinRarity(SpellRarity.COMMON)
        .setSchoolResource(ModSchools.ANTI_MAGIC_RESOURCE)
        .setMaxLevel(1)
        .setCooldownSeconds(1.0)
        .build();

    /**
     * Base and per-level mana and power values are all zero, and castTime is 0, in line with the
     * INSTANT cast type.
     */
    public SummonDemonDwellerSpell() {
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
        // Returns false for every case, as does canBeCraftedBy for any player passed in.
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
        // Only a finish sound is supplied, and start is empty; f_11677_ differs from the finish
        // sounds of the other two summon spells here.
        return Optional.of(SoundEvents.f_11677_);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity,
                      CastSource castSource, MagicData playerMagicData) {
        // When f_46443_ is true or the caster is not a Player, the whole toggle is skipped and
        // only super.onCast runs.
        if (!level.f_46443_ && entity instanceof Player player) {
            Item swordItem = ModItems.DEMON_DWELLER_SWORD.get();
            // Captured before any slot change, so this is the stack that is later stored or
            // dropped after the sword replaces it.
            ItemStack currentMainHand = player.m_21205_();

            // Desummon only affects the main hand: it is set to f_41583_, and a sword sitting in
            // another slot stays where it is.
            if (currentMainHand.m_150930_(swordItem)) {
                player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);

                player.m_5661_(
                    Component.m_237115_("message.antimagic.desummon_dweller")
                        .m_130948_(Style.f_131099_
                            .m_131148_(TextColor.m_131266_(0x808080))
                            .m_131155_(true)),
                    true
                );

                // The burst is spawned only on a ServerLevel, at y + 1.0, with smaller arguments
                // (20 and 0.2/0.3/0.2) than the summon burst (30 and 0.3/0.4/0.3).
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

                // Same x and z as the particles but without the +1.0 height offset.
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11675_,
                    SoundSource.PLAYERS, 1.0f, 0.8f);
            } else {
                boolean hasInInventory = false;
                // Walks slot indices 0 to m_6643_() - 1 and stops at the first matching stack; any
                // slot m_8020_ returns counts, whatever its stack size.
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    ItemStack item = player.m_150109_().m_8020_(i);
                    if (item.m_150930_(swordItem)) {
                        hasInInventory = true;
                        break;
                    }
                }

                boolean hasInWorld = false;
                // Only item entities inside searchBox, built from the player's box with 64, are
                // checked, so a sword lying outside it does not stop a new one being made.
                AABB searchBox = player.m_20191_().m_82400_(64);
                List<ItemEntity> worldItems = level.m_6443_(
                    ItemEntity.class,
                    searchBox,
                    itemEntity -> {
                        // An entity passes only if m_6084_ is true, its stack matches the sword,
                        // and m_19749_ gives a non-null owner whose m_20148_ equals the player's;
                        // an ownerless sword or one owned by someone else does not count.
                        if (!itemEntity.m_6084_()) return false;
                        if (!itemEntity.m_32055_().m_150930_(swordItem)) return false;

                        Entity owner = itemEntity.m_19749_();
                        return owner != null && owner.m_20148_().equals(player.m_20148_());
                    }
                );
                if (!worldItems.isEmpty()) {
                    hasInWorld = true;
                }

                // A copy found by either check sends control to the refusal branch below.
                if (!hasInInventory && !hasInWorld) {
                    ItemStack targetSword = new ItemStack(swordItem);

                    // Assigned first, so the previous item is stored from outside its own slot.
                    player.m_21008_(InteractionHand.MAIN_HAND, targetSword);

                    // With an empty previous hand, as reported by m_41619_, nothing is stored or
                    // dropped.
                    if (!currentMainHand.m_41619_()) {
                        // The displaced main-hand item goes to the inventory; any part that does
                        // not fit is dropped.
                        if (!player.m_150109_().m_36054_(currentMainHand)) {
                            player.m_36176_(currentMainHand, false);
                        }
                    }

                    // Differs from the desummon message in key, color value and style call
                    // (m_131136_ rather than m_131155_).
                    player.m_5661_(
                        Component.m_237115_("message.antimagic.summon_dweller")
                            .m_130948_(Style.f_131099_
                                .m_131148_(TextColor.m_131266_(0x8B0000))
                                .m_131136_(true)),
                        true
                    );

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

                    // Same event f_12019_ and volume 1.2 as the other summon spells; the pitch
                    // here is 0.8, against 0.5 for Slayer and 0.6 for Destroyer.
                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12019_,
                        SoundSource.PLAYERS, 1.2f, 0.8f);
                } else {
                    // The refusal key is shared by all three summon spells, so it does not say
                    // which sword was found, and this branch spawns no particles.
                    player.m_5661_(
                        Component.m_237115_("message.antimagic.sword_already_summoned")
                            .m_130948_(Style.f_131099_
                                .m_131148_(TextColor.m_131266_(0xFF3333))
                                .m_131136_(true)),
                        true
                    );

                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12346_,
                        SoundSource.PLAYERS, 0.8f, 0.5f);
                }
            }
        }

        // Runs after the toggle, including client-side calls and non-player casters.
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
