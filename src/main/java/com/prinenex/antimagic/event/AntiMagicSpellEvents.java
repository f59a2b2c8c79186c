/*
 * Server-side Forge handlers for an anti-magic mod. They keep a per-player transformation state in
 * a capability, stop spell casting for entities under Silence, run a projectile-clearing swing for
 * anti-magic swords, and block anvil merges and drops of those swords. The capability is attached
 * when a player is created and copied when the player is cloned. It is changed each tick by
 * onPlayerTick, which counts down the cooldown and the transformation and ends it at zero. Clients
 * learn the active flag through SyncBlackAstaDataPacket on login, respawn, dimension change, start
 * of tracking and expiry. performCortaMagia is shared by the block left-click and entity attack
 * handlers, and both go through isAntiMagicSword.
 */
package com.prinenex.antimagic.event;

import com.prinenex.antimagic.capability.BlackAstaCapabilityProvider;
import com.prinenex.antimagic.entity.AntiMagicDemonEntity;
import com.prinenex.antimagic.item.AbstractAntiMagicSwordItem;
import com.prinenex.antimagic.item.DemonSlayerSword;
import com.prinenex.antimagic.network.ModMessages;
import com.prinenex.antimagic.network.packet.SyncBlackAstaDataPacket;
import com.prinenex.antimagic.setup.ModEffects;
import com.prinenex.antimagic.setup.ModItems;
import com.prinenex.antimagic.util.AntiMagicParticleHelper;

import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import io.redspace.ironsspellbooks.item.Scroll;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Every handler is static and the class holds no fields, so all lasting state lives in each
 * player's capability, in item stack tags or in the scoreboard.
 */
@Mod.EventBusSubscriber(modid = "antimagic", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AntiMagicSpellEvents {

    /**
     * Only players get the capability. The presence check keeps a second provider from being
     * attached under the same identifier when another listener has already added one.
     */
    @SubscribeEvent
    public static void onAttachCapabilitiesPlayer(AttachCapabilitiesEvent<Entity> event) {
        if(event.getObject() instanceof Player){
            if (!event.getObject().getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY).isPresent()) {
                event.addCapability(BlackAstaCapabilityProvider.IDENTIFIER, new BlackAstaCapabilityProvider());
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // The state is copied from the old player to the new one on clone, so it carries over
        // death and dimension return. The old player's capabilities are invalid by now, so they
        // are revived for the copy and invalidated again after it.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY).ifPresent(oldCap -> {
            // If either player lacks the capability, nothing is copied and the new player keeps
            // its freshly created state.
            event.getEntity().getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY).ifPresent(newCap -> newCap.copyFrom(oldCap));
        });
        event.getOriginal().invalidateCaps();
    }

    /**
     * Only the joining player's own client gets the stored flag here. Other clients receive it
     * through onStartTracking when they begin watching this player.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            serverPlayer.getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY).ifPresent(cap -> {
                ModMessages.sendToPlayer(new SyncBlackAstaDataPacket(serverPlayer.m_19879_(), cap.isBlackAstaActive()), serverPlayer);
            });
        }
    }

    /**
     * The flag goes to the player and to every client tracking it. The entity id is read at send
     * time, after the respawn, so receivers apply it to the current entity.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            serverPlayer.getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY).ifPresent(cap -> {
                ModMessages.sendToPlayerAndTracking(new SyncBlackAstaDataPacket(serverPlayer.m_19879_(), cap.isBlackAstaActive()), serverPlayer);
            });
        }
    }

    /**
     * Same sync as on respawn, sent after the move so clients in the new dimension get the flag
     * together with the current entity id.
     */
    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            serverPlayer.getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY).ifPresent(cap -> {
                ModMessages.sendToPlayerAndTracking(new SyncBlackAstaDataPacket(serverPlayer.m_19879_(), cap.isBlackAstaActive()), serverPlayer);
            });
        }
    }

    /**
     * A packet is sent only when the watched player is active. For an inactive player nothing is
     * sent, and the watcher keeps whatever state its client already holds for that entity.
     */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getTarget() instanceof ServerPlayer targetPlayer && event.getEntity() instanceof ServerPlayer trackingPlayer) {
            targetPlayer.getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY).ifPresent(cap -> {
                if (cap.isBlackAstaActive()) {
                    ModMessages.sendToPlayer(new SyncBlackAstaDataPacket(targetPlayer.m_19879_(), true), trackingPlayer);
                }
            });
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttachCapabilitiesItemStack(AttachCapabilitiesEvent<ItemStack> event) {
        if (event.getObject().m_41720_() instanceof AbstractAntiMagicSwordItem) {
            // No capability is attached to anti-magic swords.
        }
    }

    /**
     * With the highest priority this listener runs before normal-priority anvil listeners. A
     * cancelled update produces no output.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();

        // Example: a sword on the left and an enchanted book on the right is cancelled. A book on
        // the left and a sword on the right is allowed, because only the right slot is checked for
        // scrolls and books.
        if (left.m_41720_() instanceof AbstractAntiMagicSwordItem || right.m_41720_() instanceof AbstractAntiMagicSwordItem) {
            // Merging is blocked whenever either slot holds an anti-magic sword and the right slot
            // holds any scroll form or an enchanted book.
            if (right.m_41720_() instanceof Scroll || right.m_150930_(ItemRegistry.SCROLL.get()) || right.m_150930_(Items.f_42690_)) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Runs first among listeners, and does nothing unless the caster has the Silence effect. A
     * silenced cast is cancelled, the Iron's Spellbooks casting data is reset, and player clients
     * are told to stop. Mobs have their casting goals stopped, the persistent flag is cleared and
     * a sound plays at the caster.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onSpellPreCast(SpellPreCastEvent event) {
        LivingEntity caster = event.getEntity();
        if (caster == null || !caster.m_21023_(ModEffects.SILENCE.get())) {
            return;
        }

        // Cancel the spell cast event
        event.setCanceled(true);

        // Reset the casting state for the player or mob magic data
        MagicData magicData = MagicData.getPlayerMagicData(caster);
        // getPlayerMagicData may give null for some casters, so the reset is guarded. Additional
        // cast data is reset only when some exists.
        if (magicData != null) {
            magicData.resetCastingState();
            if (magicData.getAdditionalCastData() != null) {
                magicData.resetAdditionalCastData();
            }
        }

        // If it's a player, tell client to stop casting
        if (caster instanceof ServerPlayer serverPlayer) {
            // Resetting the server data alone would leave the client still showing the cast, so
            // the cancel is also sent to the player's client.
            Utils.serverSideCancelCast(serverPlayer, false);
            // Send a soft action bar message
            serverPlayer.m_5661_(Component.m_237115_("message.antimagic.silenced").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD), true);
        }
        
        // Handle mobs: stop item use, navigation and casting goals
        if (caster instanceof Mob mob) {
            mob.m_5810_();
            mob.m_21573_().m_26573_(); // Stop pathfinding
            // Clear any spell casting goals if possible
            mob.f_21345_.m_25386_().forEach(goal -> {
                // Goals are matched by a lowercased substring of the goal's class name. Example: a
                // class ending in WizardAttackGoal becomes "...wizardattackgoal", contains
                // "wizard" and is stopped, while a plain melee goal class with none of the five
                // words keeps running.
                String goalName = goal.m_26015_().getClass().getName().toLowerCase();
                if (goalName.contains("spell") || goalName.contains("cast") || goalName.contains("magic") || goalName.contains("wizard") || goalName.contains("ironsspellbooks")) {
                    goal.m_8041_(); // Stop the goal
                }
            });
            
            // Disable the spell casting state if it's an IronsSpellbooks mob
            if (mob instanceof AbstractSpellCastingMob spellCaster) {
                // Spell-casting mobs also get their own cast cancelled, because stopping goals
                // does not end a cast that is already running.
                spellCaster.cancelCast();
            }
        }
        
        // Clear casting flag in the caster's persistent data
        caster.getPersistentData().m_128379_("isCasting", false);

        // Play a silencing effect sound
        caster.m_9236_().m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                SoundEvents.f_11937_, SoundSource.PLAYERS, 0.8f, 1.6f);
    }

    /**
     * Pre-cast cancelling only catches new casts. This per-tick check also stops a cast that was
     * already running when Silence was applied. It runs for every living entity on every server
     * tick, so all work is gated on the effect check first.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return; // Server side only

        if (entity.m_21023_(ModEffects.SILENCE.get())) {
            // Interrupt continuous casting on the server side if affected by Silence
            MagicData magicData = MagicData.getPlayerMagicData(entity);
            // Either the local or the synced casting flag counts. A caster whose two flags
            // disagree is still interrupted.
            if (magicData != null && (magicData.isCasting() || magicData.getSyncedData().isCasting())) {
                magicData.resetCastingState();
                if (magicData.getAdditionalCastData() != null) {
                    magicData.resetAdditionalCastData();
                }
                
                // As in onSpellPreCast, only players need the client-side cancel. Mobs are handled
                // by the goal and cancelCast calls below.
                if (entity instanceof ServerPlayer serverPlayer) {
                    Utils.serverSideCancelCast(serverPlayer, false);
                }
            }

            // Handle Mob casting interruption including IronsSpellBooks abstract mobs
            if (entity instanceof Mob mob) {
                mob.m_5810_();
                mob.f_21345_.m_25386_().forEach(goal -> {
                    String goalName = goal.m_26015_().getClass().getName().toLowerCase();
                    // Same five-word class-name match as in onSpellPreCast, applied every tick
                    // while Silence lasts, so a casting goal that restarts is stopped again on the
                    // next tick.
                    if (goalName.contains("spell") || goalName.contains("cast") || goalName.contains("magic") || goalName.contains("wizard") || goalName.contains("ironsspellbooks")) {
                        goal.m_8041_();
                    }
                });
                
                if (mob instanceof AbstractSpellCastingMob spellCaster) {
                    spellCaster.cancelCast();
                }
            }
            
            // Clear active custom spellcasting tags
            entity.getPersistentData().m_128379_("isCasting", false);
        }
    }

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        // While the transformation is active, the fall is cancelled and its distance zeroed, so no
        // fall damage is applied on landing.
        if (event.getEntity() instanceof Player player) {
            player.getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY).ifPresent(cap -> {
                if (cap.isBlackAstaActive()) {
                    event.setCanceled(true);
                    event.setDistance(0.0f);
                }
            });
        }
    }

    /**
     * Only the END phase on the server is handled, so each player's counters change once per tick.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        Player player = event.player;

        // Remove the player from the antimagic_black team once the effect is gone (runs every tick on server)
        if (!player.m_21023_(MobEffects.f_19619_)) {
            try {
                Scoreboard scoreboard = player.m_36329_();
                PlayerTeam blackTeam = scoreboard.m_83489_(DemonSlayerSword.BLACK_TEAM_NAME);
                if (blackTeam != null && blackTeam.m_6809_().contains(player.m_6302_())) {
                    scoreboard.m_6519_(player.m_6302_(), blackTeam);
                }
            } catch (Exception ignored) {
            }
        }

        player.getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY).ifPresent(cap -> {
            // Cooldown
            if (cap.getCooldownTicks() > 0) {
                cap.setCooldownTicks(cap.getCooldownTicks() - 1);
            }

            // Active duration
            if (cap.isBlackAstaActive()) {
                // The countdown runs one step per tick. Example: at 3 the tick values are 2, 1,
                // then 0, and the transformation ends on the third tick. If it is active with 0 or
                // less, the next tick gives -1, which also ends it.
                int activeTicks = cap.getTransformationTicks() - 1;
                cap.setTransformationTicks(activeTicks);

                if (activeTicks <= 0) {
                    // Drop everything back to regular mode
                    cap.setBlackAstaActive(false);
                    cap.setDemonicFlying(false);
                    // The counter is set back to 0 so a negative value from the decrement is not
                    // stored.
                    cap.setTransformationTicks(0);

                    // The off flag goes to this player and all trackers so every client drops the
                    // transformed state at once.
                    if (player instanceof ServerPlayer sp) {
                        ModMessages.sendToPlayerAndTracking(new SyncBlackAstaDataPacket(player.m_19879_(), false), sp);
                    }

                    player.m_5661_(Component.m_237115_("message.antimagic.demonic_assimilation_expired").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC), true);

                    // Remove the transformation effects
                    player.m_21195_(MobEffects.f_19600_); // Strength
                    player.m_21195_(MobEffects.f_19596_); // Speed
                    player.m_21195_(MobEffects.f_19606_); // Resistance
                    // These are the same calls and zeroed field used below when demonic flight
                    // stops on landing, so expiry also ends flight, even in mid-air.
                    player.m_36321_();
                    player.m_183634_();
                    player.f_19789_ = 0.0f;

                    // Sound
                    Level level = player.m_9236_();
                    level.m_6263_(null, player.m_20185_(), player.m_20186_(),
                            player.m_20189_(), SoundEvents.f_11937_,
                            SoundSource.PLAYERS, 0.8f, 1.2f);

                    if (level instanceof ServerLevel serverLevel) {
                        AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel, player.m_20185_(),
                                player.m_20186_() + 1.0, player.m_20189_(), 20, 0.3, 0.4, 0.3);
                    }
                } else {
                    // Still active: refresh the effects
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 2, false, false, true));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 2, false, false, true));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 2, false, false, true));
                    
                    // Demonic flight
                    if (cap.isDemonicFlying()) {
                        // Flight is kept up only while the player is off the ground, out of water
                        // and not riding. The first tick any of that changes, the flag is cleared
                        // and flight is turned off.
                        if (!player.m_20096_() && !player.m_20069_() && !player.m_20159_()) {
                            // The calls are repeated every tick while the player stays airborne,
                            // out of water and not riding, and the fall field is zeroed each time.
                            player.m_36320_();
                            player.m_183634_();
                            player.f_19789_ = 0.0f;
                        } else {
                            // Landed or touched water or vehicle, so stop flying
                            cap.setDemonicFlying(false);
                            // The flight flag is cleared first, so later ticks skip this block
                            // until something sets it again.
                            player.m_36321_();
                        }
                    }

                    // Propulsion needs fall flying plus either sprinting or a squared speed
                    // above 0.3. Otherwise the idle aura is used instead.
                    boolean isPropelling = player.m_21255_() &&
                            (player.m_20142_() || player.m_20184_().m_82556_() > 0.3);

                    if (player.m_9236_() instanceof ServerLevel srvLevel) {
                        if (isPropelling) {
                            // Propulsion particles trailing behind the player
                            Vec3 reverseVel = player.m_20184_().m_82490_(-0.8);
                            for (int s = 0; s < 16; s++) {
                                double frac = (double) s / 16.0;
                                double px = player.m_20185_() + reverseVel.f_82479_ * frac + (player.m_217043_().m_188500_() - 0.5) * 0.7;
                                double py = player.m_20186_() + player.m_20206_() * 0.5 + reverseVel.f_82480_ * frac + (player.m_217043_().m_188500_() - 0.5) * 0.7;
                                double pz = player.m_20189_() + reverseVel.f_82481_ * frac + (player.m_217043_().m_188500_() - 0.5) * 0.7;
                                srvLevel.m_8767_(AntiMagicParticleHelper.BLACK_ANTI_MAGIC_DUST, px, py, pz, 1, 0.02, 0.02, 0.02, 0.01);
                                if (s % 3 == 0) {
                                    srvLevel.m_8767_(AntiMagicParticleHelper.RED_ANTI_MAGIC_DUST, px, py, pz, 1, 0.02, 0.02, 0.02, 0.01);
                                }
                            }
                        } else {
                            // Slowly drifting demonic aura particles when idle
                            if (player.f_19797_ % 2 == 0) {
                                double px = player.m_20185_() + (player.m_217043_().m_188500_() - 0.5) * player.m_20205_() * 1.3;
                                double py = player.m_20186_() + player.m_217043_().m_188500_() * player.m_20206_() * 1.05;
                                double pz = player.m_20189_() + (player.m_217043_().m_188500_() - 0.5) * player.m_20205_() * 1.3;
                                srvLevel.m_8767_(AntiMagicParticleHelper.BLACK_ANTI_MAGIC_DUST, px, py, pz, 2, 0.04, 0.04, 0.04, 0.01);
                                if (player.f_19797_ % 4 == 0) {
                                    srvLevel.m_8767_(AntiMagicParticleHelper.RED_ANTI_MAGIC_DUST, px, py, pz, 1, 0.04, 0.04, 0.04, 0.01);
                                }
                            }
                        }
                    }
                }
            } else {
                // If Demonic Assimilation isn't active, ensure flight is disabled/reset if it was on
                if (cap.isDemonicFlying()) {
                    cap.setDemonicFlying(false);
                    player.m_36321_();
                }
            }
        });
    }

    /**
     * The chat message is not cancelled, so it still appears in chat. Matched demons are within a
     * box grown by 32 blocks around the player, are not awakened, and list this player's UUID as
     * their interacting player.
     */
    @SubscribeEvent
    public static void onServerChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        if (player == null) return;
        
        String msg = event.getRawText().trim().toLowerCase();
        
        // Find all nearby dormant demons interacting with this player
        List<AntiMagicDemonEntity> demons = player.m_284548_().m_6443_(
                AntiMagicDemonEntity.class,
                player.m_20191_().m_82400_(32.0),
                demon -> !demon.isAwakened() && player.m_20148_().equals(demon.getInteractingPlayer())
        );
        
        // The replies are substring tests on the trimmed, lowercased text, and "yes" is tested
        // first. Example: "Yes, no regrets" awakens the demon, and "nope" counts as a refusal. A
        // message with neither word changes nothing, so the demon keeps waiting for this player.
        for (AntiMagicDemonEntity demon : demons) {
            if (msg.contains("yes")) {
                // Awakening clears the interacting player, so this demon no longer matches the
                // filter for later messages from anyone.
                demon.setAwakened(true);
                demon.setInteractingPlayer(null);
                demon.m_6710_(player);
                player.m_213846_(Component.m_237113_("§4Then show me what you've got!"));
                demon.m_9236_().m_6263_(null, demon.m_20185_(), demon.m_20186_(), demon.m_20189_(),
                        SoundEvents.f_11894_,
                        SoundSource.HOSTILE, 1.5f, 0.8f);
                // The cast to ServerLevel holds because the demon shares the level of the
                // ServerPlayer that sent the message.
                AntiMagicParticleHelper.spawnAntiMagicBurst((ServerLevel) demon.m_9236_(), demon.m_20185_(), demon.m_20186_() + 1.0, demon.m_20189_(), 40, 1.0, 1.0, 1.0);
            } else if (msg.contains("no")) {
                player.m_213846_(Component.m_237113_("§8Pathetic coward..."));
                demon.setInteractingPlayer(null);
            }
        }
    }

    /**
     * An anti-magic sword in a dying player's drops is removed from the list, so it does not
     * appear as an item entity in the world. The burst and sound mark where it would have dropped.
     */
    @SubscribeEvent
    public static void onPlayerDrops(LivingDropsEvent event) {
        if (event.getEntity() instanceof Player player) {
            Collection<ItemEntity> drops = event.getDrops();
            Iterator<ItemEntity> iterator = drops.iterator();
            while (iterator.hasNext()) {
                ItemEntity itemEntity = iterator.next();
                ItemStack stack = itemEntity.m_32055_();
                if (stack.m_41720_() instanceof AbstractAntiMagicSwordItem ||
                        stack.m_150930_(ModItems.DEMON_SLAYER_SWORD.get()) ||
                        stack.m_150930_(ModItems.DEMON_DWELLER_SWORD.get()) ||
                        stack.m_150930_(ModItems.DEMON_DESTROYER_SWORD.get())) {
                    // The position is read before the iterator removal, which takes the item out
                    // of the drop collection while it is being walked.
                    double x = itemEntity.m_20185_();
                    double y = itemEntity.m_20186_();
                    double z = itemEntity.m_20189_();
                    iterator.remove();
                    if (player.m_9236_() instanceof ServerLevel serverLevel) {
                        AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel, x, y + 0.3, z, 35, 0.35, 0.35, 0.35);
                        serverLevel.m_6263_(null, x, y, z, SoundEvents.f_11937_, SoundSource.PLAYERS, 0.8f, 1.2f);
                    }
                }
            }
        }
    }

    /**
     * A null or empty stack is rejected before any item check. The three sword items are tested by
     * identity as well as by class, so each counts even if it does not extend
     * AbstractAntiMagicSwordItem.
     */
    public static boolean isAntiMagicSword(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return false;
        return stack.m_41720_() instanceof AbstractAntiMagicSwordItem ||
               stack.m_150930_(ModItems.DEMON_SLAYER_SWORD.get()) ||
               stack.m_150930_(ModItems.DEMON_DWELLER_SWORD.get()) ||
               stack.m_150930_(ModItems.DEMON_DESTROYER_SWORD.get());
    }

    /**
     * Runs on the server only and only with an anti-magic sword in the main hand. The search box
     * is axis-aligned, spans from the eyes to the reach point and is grown on every side. Example:
     * looking straight along one axis at normal reach, it measures 3.5 + 2 × 1.5 = 6.5 blocks
     * along the look direction and 3 blocks across. With the Black Divider on the Demon Slayer it
     * measures 7.5 + 6 = 13.5 blocks along it and 6 across.
     */
    public static void performCortaMagia(Player player) {
        if (player == null || player.m_9236_().f_46443_) return;
        ItemStack mainHand = player.m_21205_();
        if (!isAntiMagicSword(mainHand)) {
            return;
        }

        boolean isDemonSlayer = mainHand.m_150930_(ModItems.DEMON_SLAYER_SWORD.get());
        // The Black Divider state only counts when the held sword is the Demon Slayer. Other
        // swords always use the short reach.
        boolean blackDivider = isDemonSlayer && DemonSlayerSword.isBlackDividerActive(player);

        double reach = blackDivider ? 7.5 : 3.5;
        double hitBoxInflate = blackDivider ? 3.0 : 1.5;

        Level level = player.m_9236_();
        Vec3 eyePos = player.m_146892_();
        Vec3 lookVec = player.m_20154_();
        Vec3 reachPos = eyePos.m_82549_(lookVec.m_82490_(reach));

        AABB searchBox = new AABB(eyePos, reachPos).m_82400_(hitBoxInflate);
        // The filter keeps only live projectiles whose owner is not this player, so the
        // wielder's own shots are not removed.
        List<Projectile> projectiles = level.m_6443_(Projectile.class, searchBox,
                projectile -> projectile.m_6084_() && projectile.m_19749_() != player);

        boolean removedProjectiles = false;
        for (Projectile projectile : projectiles) {
            // Each matched projectile is removed, gets a burst of 45 or 25 particles and a sound.
            // The flag records that at least one was removed.
            projectile.m_146870_();
            removedProjectiles = true;
            if (level instanceof ServerLevel serverLevel) {
                AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(),
                        blackDivider ? 45 : 25, 0.35, 0.35, 0.35);
            }
            level.m_6263_(null, projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(),
                    SoundEvents.f_11937_, SoundSource.PLAYERS, 1.0f, 1.4f);
        }

        // Swing feedback and absorption happen only when something was removed. An empty swing is
        // silent.
        if (removedProjectiles) {
            // General swing feedback
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, 0.8f);
            
            // Demon Dweller stores an absorbed charge on the sword
            if (mainHand.m_150930_(ModItems.DEMON_DWELLER_SWORD.get())) {
                // The charge is a single boolean in the sword's tag. Several projectiles removed
                // in one or more swings just set it true again, and nothing counts them.
                mainHand.m_41784_().m_128379_("AbsorbedCharge", true);
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11887_, SoundSource.PLAYERS, 1.2f, 1.2f);
                if (level instanceof ServerLevel serverLevel) {
                    AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 25, 0.3, 0.5, 0.3);
                }
            }
        }
    }

    /**
     * Every server-side left click on a block triggers the swing. The event is not cancelled, so
     * normal block interaction continues.
     */
    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (!event.getLevel().f_46443_ && event.getEntity() != null) {
            performCortaMagia(event.getEntity());
        }
    }

    /**
     * Each attack first runs performCortaMagia, then the Black Divider area slash if it applies.
     * The struck target itself takes only the normal attack from this event.
     */
    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player == null || player.m_9236_().f_46443_) return;
        
        performCortaMagia(player);
        
        // Black Divider area slash around the hit target
        ItemStack mainHand = player.m_21205_();
        if (mainHand.m_150930_(ModItems.DEMON_SLAYER_SWORD.get()) && DemonSlayerSword.isBlackDividerActive(player)) {
            Entity hitEntity = event.getTarget();
            if (hitEntity instanceof LivingEntity target) {
                Level level = player.m_9236_();
                // The slash hits living entities within 3.5 blocks of the struck target, excluding
                // the attacker, the struck target itself, dead entities and the attacker's allies.
                List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
                        target.m_20191_().m_82400_(3.5),
                        e -> e != player && e != target && e.m_6084_() && !player.m_7307_(e));
                
                // Every matched entity takes 9.0 damage from this player. Its effects are cleared
                // before Silence and the second effect are applied for 160 ticks each, and this
                // order lets the two new effects survive the clear. Example: three other mobs near
                // the target each take 9 damage and are silenced, and the sound plays once.
                for (LivingEntity le : targets) {
                    le.m_6469_(player.m_269291_().m_269075_(player), 9.0f);
                    le.m_21219_(); // Remove all active effects
                    le.m_7292_(new MobEffectInstance(ModEffects.SILENCE.get(), 160, 0, false, true, true));
                    le.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 160, 0, false, true, true));
                    
                    if (level instanceof ServerLevel serverLevel) {
                        AntiMagicParticleHelper.spawnAntiMagicBurst(serverLevel, le.m_20185_(), le.m_20186_() + 1.0, le.m_20189_(), 35, 0.4, 0.4, 0.4);
                    }
                }
                // The slash sound plays once at the struck target, and only if at least one nearby
                // entity was hit.
                if (!targets.isEmpty()) {
                    level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                            SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2f, 0.6f);
                }
            }
        }
    }
}
