/*
 * Tests the Silence effect and the transformation state held in the BlackAsta capability, on the
 * server player and the client player. Silence is shown to cancel new casts, stop running casts on
 * players and mobs, and clear cast markers. Casting DEMONIC_ASSIMILATION starts the form, which
 * counts down, renews its effects, expires, and reaches other clients on login, respawn, dimension
 * change and tracking. Further tests cover saving, loading and respawn copying, mid-air jump
 * toggling of demonic flight, fall damage while transformed, and leaving the antimagic_black team.
 */
package com.prinenex.antimagic;

import static org.junit.jupiter.api.Assertions.*;

import com.prinenex.antimagic.capability.BlackAstaCapability;
import com.prinenex.antimagic.capability.BlackAstaCapabilityProvider;
import com.prinenex.antimagic.setup.ModEffects;
import com.prinenex.antimagic.setup.ModEntities;
import com.prinenex.antimagic.setup.ModSpells;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class SilenceAndTransformationTest extends GameTestBase {

    /**
     * A plain AbstractSpellCastingMob built on the demon's entity type, whose goals the test sets
     * itself.
     */
    static class Caster extends AbstractSpellCastingMob {
        Caster(Level level) { super(ModEntities.ANTI_MAGIC_DEMON.get(), level); }
    }

    /**
     * A goal that can always start and counts how often m_8041_ runs, so silence stopping it can
     * be counted.
     */
    static class CastSpellGoal extends Goal {
        int stops;
        @Override public boolean m_8036_() { return true; }
        @Override public void m_8041_() { stops++; }
    }

    static BlackAstaCapability cap(Player p) {
        // Returns null when the entity lacks the capability.
        return p.getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY).orElse(null);
    }

    boolean cast(AbstractSpell spell) {
        // Casts at level 1 from an empty stack as a spellbook cast; the result says whether the
        // cast started.
        return spell.attemptInitiateCast(ItemStack.f_41583_, 1, level, player, CastSource.SPELLBOOK, false, "mainhand");
    }

    static boolean actionBar(Player p, String key) {
        // True when any action-bar message's string equals the key exactly.
        return p.actionBarMessages.stream().map(Component::getString).anyMatch(key::equals);
    }

    static void post(PlayerEvent e) { MinecraftForge.EVENT_BUS.post(e); }

    void silence(net.minecraft.world.entity.LivingEntity e) {
        // Silence for 200 ticks at amplifier 0.
        e.m_7292_(new MobEffectInstance(ModEffects.SILENCE.get(), 200, 0));
    }

    @Test
    void silenceCancelsACastThatGoesThroughWithoutIt() {
        MagicData data = MagicData.getPlayerMagicData(player);
        // Cast data and the isCasting flag are set beforehand, to show silence clears them even
        // when the cast never starts.
        data.setAdditionalCastData("charge");
        player.getPersistentData().m_128379_("isCasting", true);
        silence(player);
        assertFalse(cast(ModSpells.DEMONIC_ASSIMILATION.get()));
        assertFalse(cap(player).isBlackAstaActive());
        // Food stays at 20, so the blocked cast costs nothing. The same cast without silence drops
        // it to 12, a cost of 8.
        assertEquals(20, player.m_36324_().m_38702_());
        assertTrue(actionBar(player, "message.antimagic.silenced"));
        assertNull(data.getAdditionalCastData());
        assertFalse(player.getPersistentData().m_128471_("isCasting"));
        // A blocked cast also plays SoundEvents.f_11937_.
        assertTrue(level.playedSounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_11937_));

        player.m_21195_(ModEffects.SILENCE.get());
        assertTrue(cast(ModSpells.DEMONIC_ASSIMILATION.get()));
        assertTrue(cap(player).isBlackAstaActive());
        assertEquals(12, player.m_36324_().m_38702_());
    }

    @Test
    void silenceInterruptsARunningCastEveryTick() {
        MagicData data = MagicData.getPlayerMagicData(player);
        assertTrue(cast(ModSpells.BLACK_MANTLE.get()));
        // One tick lets the cast become running before silence is applied.
        tick(1);
        assertTrue(data.isCasting());
        silence(player);
        player.getPersistentData().m_128379_("isCasting", true);
        data.setAdditionalCastData("charge");
        // Within one tick, silence ends the cast on MagicData and its synced copy and clears both
        // markers.
        tick(1);
        assertFalse(data.isCasting());
        assertNull(data.getAdditionalCastData());
        assertFalse(data.getSyncedData().isCasting());
        assertFalse(player.getPersistentData().m_128471_("isCasting"));
        tick(45);
        assertFalse(player.m_21023_(MobEffects.f_19619_));

        LocalPlayer local = client.f_91074_;
        MagicData.getPlayerMagicData(local).initiateCast(ModSpells.BLACK_MANTLE.get(), 1, 40, CastSource.SPELLBOOK, "mainhand");
        data.initiateCast(ModSpells.BLACK_MANTLE.get(), 1, 40, CastSource.SPELLBOOK, "mainhand");
        // Calling m_6742_ directly stops the server player's cast but leaves the client player's
        // cast running, so the interrupt acts only on the server side.
        ModEffects.SILENCE.get().m_6742_(local, 0);
        ModEffects.SILENCE.get().m_6742_(player, 0);
        assertTrue(MagicData.getPlayerMagicData(local).isCasting());
        assertFalse(data.isCasting());
    }

    @Test
    void silencedMobDropsItemUseCastingGoalsAndItsCast() {
        Caster mob = new Caster(level);
        mob.m_6034_(3.5, 64, 0.5);
        // The mob holds an item and starts using it with m_6672_ alongside the cast, so silence is
        // checked to end item use too.
        mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42418_, 1));
        CastSpellGoal castGoal = new CastSpellGoal();
        // Priority 1 is the cast goal, which silence must stop; priority 2 is a LookAtPlayerGoal,
        // which must keep running.
        mob.f_21345_.m_25352_(1, castGoal);
        mob.f_21345_.m_25352_(2, new LookAtPlayerGoal(mob, Player.class, 8f, 1f));
        level.m_7967_(mob);
        assertTrue(mob.initiateCastSpell(ModSpells.BLACK_MANTLE.get(), 1));
        mob.m_6672_(InteractionHand.MAIN_HAND);
        tick(1);
        assertTrue(mob.isCasting());
        assertTrue(mob.m_6117_());
        assertEquals(0, castGoal.stops);
        assertTrue(mob.f_21345_.m_25386_().stream().allMatch(WrappedGoal::isRunning));
        // The mob has no BlackAsta capability, so silence must work without it.
        assertFalse(mob.getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY).isPresent());

        silence(mob);
        tick(1);
        assertFalse(mob.isCasting());
        assertFalse(mob.m_6117_());
        assertEquals(1, castGoal.stops);
        assertTrue(mob.f_21345_.m_25386_().stream().filter(w -> w.m_26015_() instanceof LookAtPlayerGoal).allMatch(WrappedGoal::isRunning));
    }

    @Test
    void formRenewsItsEffectsThenExpiresAndSyncs() {
        assertTrue(cast(ModSpells.DEMONIC_ASSIMILATION.get()));
        BlackAstaCapability c = cap(player);
        // The cast sets 1800 transformation ticks and a 2400-tick cooldown, and the client copy is
        // active at once.
        assertEquals(1800, c.getTransformationTicks());
        assertEquals(2400, c.getCooldownTicks());
        assertTrue(cap(client.f_91074_).isBlackAstaActive());
        // Cutting the form to 30 ticks makes expiry quick. After 25 ticks 5 remain, and the
        // cooldown has also fallen 25, from 2400 to 2375.
        c.setTransformationTicks(30);
        tick(25);
        assertEquals(5, c.getTransformationTicks());
        assertEquals(2375, c.getCooldownTicks());
        for (var e : new net.minecraft.world.effect.MobEffect[] {MobEffects.f_19600_, MobEffects.f_19596_, MobEffects.f_19606_}) {
            // Each of the three effects is at amplifier 2 with at least 39 ticks left, so they are
            // renewed while the form runs.
            assertEquals(2, player.m_21124_(e).m_19564_());
            assertTrue(player.m_21124_(e).m_19557_() >= 39);
        }
        assertTrue(cap(client.f_91074_).isBlackAstaActive());
        assertFalse(actionBar(client.f_91074_, "message.antimagic.demonic_assimilation_expired"));

        // Five more ticks reach 0: the form turns off, the cooldown is 2370, the client copy
        // clears, the expiry message is sent and the three effects are gone.
        tick(5);
        assertFalse(c.isBlackAstaActive());
        assertEquals(0, c.getTransformationTicks());
        assertEquals(2370, c.getCooldownTicks());
        assertFalse(cap(client.f_91074_).isBlackAstaActive());
        assertTrue(actionBar(player, "message.antimagic.demonic_assimilation_expired"));
        assertFalse(player.m_21023_(MobEffects.f_19600_) || player.m_21023_(MobEffects.f_19596_) || player.m_21023_(MobEffects.f_19606_));
        // A cooldown of 1 stops at 0 over three ticks instead of going negative.
        c.setCooldownTicks(1);
        tick(3);
        assertEquals(0, c.getCooldownTicks());
    }

    @Test
    void syncGoesToThePlayerOnLogInAndToTrackersOnRespawnDimensionChangeAndActiveTracking() {
        ServerPlayer other = addPlayer("Yuno", 3.5, 0.5);
        // seen is this client's view of other, updated only by packets sent to players tracking
        // other.
        LocalPlayer seen = new LocalPlayer(client.f_91073_, other);
        client.f_91073_.m_7967_(seen);
        cap(player).setBlackAstaActive(true);
        cap(other).setBlackAstaActive(true);
        // Login syncs a player's state to that player's own client.
        post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertTrue(cap(client.f_91074_).isBlackAstaActive());
        // other logging in does not update this client's view of other, but other's respawn does.
        post(new PlayerEvent.PlayerLoggedInEvent(other));
        assertFalse(cap(seen).isBlackAstaActive());
        post(new PlayerEvent.PlayerRespawnEvent(other, false));
        assertTrue(cap(seen).isBlackAstaActive());
        cap(other).setBlackAstaActive(false);
        // A dimension change syncs too, here carrying the now false state.
        post(new PlayerEvent.PlayerChangedDimensionEvent(other, null, null));
        assertFalse(cap(seen).isBlackAstaActive());

        ServerPlayer stranger = addPlayer("Noelle", -3.5, 0.5);
        cap(client.f_91074_).setBlackAstaActive(false);
        // A respawn for a player this client has no view of must not throw, and must leave the
        // local player's state alone.
        assertDoesNotThrow(() -> post(new PlayerEvent.PlayerRespawnEvent(stranger, false)));
        assertFalse(cap(client.f_91074_).isBlackAstaActive());

        // In a fresh level, asta joins after yuno and noelle. On tracking, yuno's active state
        // reaches asta's client and noelle's stays false.
        ServerLevel lair = new ServerLevel();
        ServerPlayer yuno = new ServerPlayer(lair, "Yuno"), noelle = new ServerPlayer(lair, "Noelle"), asta = new ServerPlayer(lair, "Asta");
        lair.m_7967_(yuno);
        lair.m_7967_(noelle);
        cap(yuno).setBlackAstaActive(true);
        client = Minecraft.start(asta);
        LocalPlayer yunoSeen = new LocalPlayer(client.f_91073_, yuno), noelleSeen = new LocalPlayer(client.f_91073_, noelle);
        client.f_91073_.m_7967_(yunoSeen);
        client.f_91073_.m_7967_(noelleSeen);
        lair.m_7967_(asta);
        assertTrue(cap(yunoSeen).isBlackAstaActive());
        assertFalse(cap(noelleSeen).isBlackAstaActive());
    }

    @Test
    void stateIsSavedLoadedAndCopiedOnClone() {
        BlackAstaCapability c = cap(player);
        c.setBlackAstaActive(true);
        c.setTransformationTicks(500);
        c.setCooldownTicks(700);
        c.setDemonicFlying(true);
        ServerPlayer loaded = new ServerPlayer(level, "Asta");
        // Save and load keep the active flag and both tick counts, but demonic flying loads as
        // false.
        loaded.loadEntity(player.saveEntity());
        BlackAstaCapability l = cap(loaded);
        assertTrue(l.isBlackAstaActive());
        assertEquals(500, l.getTransformationTicks());
        assertEquals(700, l.getCooldownTicks());
        assertFalse(l.isDemonicFlying());

        // After lethal damage and respawn the capability is a new object, with all four values
        // copied, flying included.
        player.m_6469_(player.m_269291_().m_269264_(), 100);
        ServerPlayer respawned = level.respawn(player);
        BlackAstaCapability n = cap(respawned);
        assertNotSame(c, n);
        assertTrue(n.isBlackAstaActive() && n.isDemonicFlying());
        assertEquals(500, n.getTransformationTicks());
        assertEquals(700, n.getCooldownTicks());
    }

    @Test
    void jumpMidAirTogglesDemonicFlightOnBothSides() {
        // Both keys are released and a tick taken so neither starts held.
        Options o = client.f_91066_;
        o.f_92091_.setDown(false);
        o.f_92089_.setDown(false);
        tick(1);
        assertTrue(cast(ModSpells.DEMONIC_ASSIMILATION.get()));
        BlackAstaCapability server = cap(player), local = cap(client.f_91074_);
        LocalPlayer lp = client.f_91074_;
        // Holding f_92089_ while standing does not start flight.
        o.f_92089_.setDown(true);
        tick(1);
        assertFalse(server.isDemonicFlying() || local.isDemonicFlying());

        // At y 80 a fresh press turns flight on for both sides, with m_21255_ true for both
        // players.
        player.m_6034_(0.5, 80, 0.5);
        press(o);
        assertTrue(server.isDemonicFlying() && local.isDemonicFlying());
        assertTrue(player.m_21255_() && lp.m_21255_());
        tick(3);
        assertTrue(server.isDemonicFlying() && player.m_21255_());
        // Fall distance f_19789_ stays 0 while flying.
        assertEquals(0f, player.f_19789_);
        Vec3 v = lp.m_20184_(), look = lp.m_20154_();
        // Without f_92091_, velocity along the look direction is 0, so the player hovers.
        assertEquals(0, v.f_82479_ * look.f_82479_ + v.f_82481_ * look.f_82481_, 1e-9);

        o.f_92091_.setDown(true);
        tick(1);
        v = lp.m_20184_();
        // Holding f_92091_ adds 0.08 along the look direction in one tick.
        assertEquals(0.08, v.f_82479_ * look.f_82479_ + v.f_82481_ * look.f_82481_, 1e-9);
        // A speed of 3.0 becomes 2.4 after one propelled tick, a factor of 0.8.
        player.m_20334_(0, 0, 3.0);
        tick(1);
        assertEquals(2.4, lp.m_20184_().m_82553_(), 1e-9);
        o.f_92091_.setDown(false);

        press(o);
        assertFalse(server.isDemonicFlying() || local.isDemonicFlying());
        assertFalse(player.m_21255_() || lp.m_21255_());

        // Flight is turned back on, then placing the player at y 64 with no velocity ends it
        // within two ticks.
        press(o);
        assertTrue(server.isDemonicFlying());
        o.f_92089_.setDown(false);
        player.m_6034_(0.5, 64, 0.5);
        player.m_20334_(0, 0, 0);
        tick(2);
        assertFalse(server.isDemonicFlying() || player.m_21255_());

        // With the server's form off, two presses leave the client copy flying while the server
        // keeps flight and m_21255_ off.
        server.setBlackAstaActive(false);
        player.m_6034_(0.5, 80, 0.5);
        press(o);
        press(o);
        assertTrue(local.isDemonicFlying());
        assertFalse(server.isDemonicFlying() || player.m_21255_());
        o.f_92089_.setDown(false);
    }

    /**
     * A release tick then a press tick, so each call is seen as a new press, not a held key.
     */
    void press(Options o) {
        o.f_92089_.setDown(false);
        tick(1);
        o.f_92089_.setDown(true);
        tick(1);
    }

    @Test
    void fallDamageIsCancelledOnlyWhileTheFormIsActive() {
        // Form active with 1800 ticks: falling from y 74 over 30 ticks lands the player at a full
        // 20 health.
        cap(player).setBlackAstaActive(true);
        cap(player).setTransformationTicks(1800);
        player.m_6034_(0.5, 74, 0.5);
        tick(30);
        assertTrue(player.m_20096_());
        assertEquals(20f, player.m_21223_());
        cap(player).setBlackAstaActive(false);
        player.m_21219_();
        player.m_6034_(0.5, 74, 0.5);
        tick(30);
        assertTrue(player.m_21223_() < 20f);
    }

    @Test
    void playerWithoutGlowingLeavesTheBlackTeam() {
        Scoreboard board = player.m_36329_();
        PlayerTeam team = board.m_83492_("antimagic_black");
        board.m_6546_(player.m_6302_(), team);
        // f_19619_ for 5 ticks: the team is kept while it lasts and dropped within the next ten
        // ticks after it ends.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 5, 0));
        tick(2);
        assertSame(team, board.m_83500_(player.m_6302_()));
        tick(10);
        assertNull(board.m_83500_(player.m_6302_()));
    }
}
