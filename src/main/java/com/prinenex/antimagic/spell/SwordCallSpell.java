package com.prinenex.antimagic.spell;

import com.prinenex.antimagic.item.AbstractAntiMagicSwordItem;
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

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SwordCallSpell extends AbstractSpell {

    /**
     * Instant spell that recalls the anti-magic swords belonging to the caster.
     *
     * Mechanics:
     * - Finds all item entities within a large radius that are anti-magic swords
     *   AND are owned by the caster.
     * - Launches them toward the player with gravity disabled for the flight and no pickup delay.
     * - If found, player receives a success message.
     * - If none found, player receives a message indicating that none were found.
     */
    private final ResourceLocation spellId = new ResourceLocation("antimagic", "sword_call");

    // Ticks of weightless flight a recalled sword keeps (counted down by AbstractAntiMagicSwordItem);
    // at this pull a sword from the far corner of the search box (about 55 blocks) arrives in about 25.
    public static final String RECALL_TICKS_TAG = "antimagic.recall_ticks";
    private static final int RECALL_FLIGHT_TICKS = 30;

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(ModSchools.ANTI_MAGIC_RESOURCE)
            .setMaxLevel(1)
            .setCooldownSeconds(2.0)
            .build();

    public SwordCallSpell() {
        this.baseManaCost = 0;
        this.manaCostPerLevel = 0;
        this.baseSpellPower = 0;
        this.spellPowerPerLevel = 0;
        this.castTime = 0; // instant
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
        return Optional.of(SoundEvents.f_12516_);
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // Everything below runs only on the logical server and only for a player caster; other
        // casters and the client just reach the final super.onCast.
        if (!level.f_46443_ && entity instanceof Player player) {

            final double radius = 32.0;
            // The box grows the player's bounding box by 32 blocks on every side, so it is a cube,
            // not a sphere: a sword at a corner can be about 55 blocks away.
            AABB bb = player.m_20191_().m_82400_(radius);

            // find matching item entities near the player
            List<ItemEntity> found = level.m_6443_(ItemEntity.class, bb, itemEntity -> {
                // Entities that are already removed are skipped, so a sword that was just picked
                // up or despawned is never pulled.
                if (!itemEntity.m_6084_()) return false;
                ItemStack stack = itemEntity.m_32055_();

                // The three named swords are checked on their own, and then any item whose class
                // extends AbstractAntiMagicSwordItem also matches.
                boolean isAntiMagicSword =
                        stack.m_150930_(ModItems.DEMON_SLAYER_SWORD.get()) ||
                                stack.m_150930_(ModItems.DEMON_DWELLER_SWORD.get()) ||
                                stack.m_150930_(ModItems.DEMON_DESTROYER_SWORD.get()) ||
                                stack.m_41720_() instanceof AbstractAntiMagicSwordItem;

                if (!isAntiMagicSword) return false;

                // ensure owned by the caster
                Entity thrower = itemEntity.m_19749_();
                // A dropped item with no recorded thrower is never recalled, and the match is by
                // UUID, so a sword thrown by this player still matches after a relog.
                return thrower != null && thrower.m_20148_().equals(player.m_20148_());
            });

            // With nothing found, the player gets a grey italic action-bar message, and the early
            // return means none of the success effects or particles run.
            if (found.isEmpty()) {
                // notify player: none found
                player.m_5661_(
                        Component.m_237115_("message.antimagic.sword_call_none")
                                .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC), true
                );
                // Because of the return, the base cast handling has to be called here too, or an
                // empty recall would skip it.
                super.onCast(level, spellLevel, entity, castSource, playerMagicData);
                return;
            }

            // Strong recall behavior:
            // - Set a strong velocity toward the player (so item visually 'pulls' toward them)
            // - Disable gravity and clear the pickup delay
            // - Play sound + spawn particles
            Vec3 playerPos = player.m_20182_().m_82520_(0, 1.0, 0);
            for (ItemEntity itemEntity : found) {
                // compute direction toward player and boost speed
                Vec3 dir = playerPos.m_82546_(itemEntity.m_20182_()).m_82541_();
                double strength = 2.8; // increase for stronger pull
                itemEntity.m_20256_(dir.m_82490_(strength));
                // The motion flag is raised so the new velocity reaches clients straight away
                // instead of waiting for the next periodic update.
                itemEntity.f_19812_ = true;

                // Disable gravity and remove pickup delay so vanilla pickup can occur if the item gets close
                itemEntity.m_20242_(true);
                itemEntity.m_32010_(0);
                // Gravity comes back when the flight is over, so a sword that misses the caster falls
                itemEntity.getPersistentData().m_128405_(RECALL_TICKS_TAG, RECALL_FLIGHT_TICKS);

                // Play sound at the item's position for dramatic effect
                level.m_6263_(null, itemEntity.m_20185_(), itemEntity.m_20186_(), itemEntity.m_20189_(),
                        SoundEvents.f_12516_, SoundSource.PLAYERS, 1.3f, 1.0f);

                // Particles at the recalled sword
                if (level instanceof ServerLevel sl) {
                    AntiMagicParticleHelper.spawnAntiMagicBurst(
                            sl,
                            itemEntity.m_20185_(), itemEntity.m_20186_() + 0.2, itemEntity.m_20189_(),
                            15, // particle amount
                            0.2, 0.2, 0.2
                    );
                }
            }

            // after moving them, notify player and show a particle burst around player
            player.m_5661_(
                    Component.m_237115_("message.antimagic.sword_call_success")
                            .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD), true
            );

            // Extra player-centered burst so the cast looks satisfying
            if (level instanceof ServerLevel sl) {
                AntiMagicParticleHelper.spawnAntiMagicBurst(
                        sl,
                        player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                        25,
                        0.3, 0.4, 0.3
                );
            }
        }

        // This is reached for every caster except the empty-result path, which makes its own call
        // above.
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
