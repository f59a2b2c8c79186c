/*
 * Exercises the anti-magic spells by casting them through the spell registry from a grimoire
 * stack. Each test then checks projectiles, effects, food, spell cooldowns and action-bar messages
 * in the world provided by GameTestBase. The helpers share the lazily built book field and the
 * player, level and client fixtures of the base class. cooled comes last in several tests because
 * it reads the cooldown left by the cast just made, then retries a cast that must be refused. Long
 * casts such as black_mantle only show their results after tick has advanced the world.
 */
package com.prinenex.antimagic;

import static org.junit.jupiter.api.Assertions.*;

import com.prinenex.antimagic.capability.BlackAstaCapability;
import com.prinenex.antimagic.capability.BlackAstaCapabilityProvider;
import com.prinenex.antimagic.entity.AntiMagicSlashProjectile;
import com.prinenex.antimagic.setup.ModEffects;
import com.prinenex.antimagic.setup.ModItems;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class SpellCastTest extends GameTestBase {
    /**
     * Built on the first cast of a test and reused for every later cast in that test, so all casts
     * share one source stack.
     */
    private ItemStack book;

    /**
     * Spell ids are passed without a namespace; the antimagic namespace is added here.
     */
    private AbstractSpell spell(String id) {
        return SpellRegistry.getSpell(new ResourceLocation("antimagic", id));
    }

    private boolean cast(Player caster, String id, int lvl) {
        // Lazy creation keeps the grimoire stack out of tests that never cast.
        if (book == null) book = ModItems.FIVE_LEAF_GRIMOIRE.get().m_7968_();
        // Casts at the given level with a SPELLBOOK source in the "mainhand" slot. The boolean
        // result is what the tests assert on: whether the cast was started.
        return spell(id).attemptInitiateCast(book, lvl, level, caster, CastSource.SPELLBOOK, true, "mainhand");
    }

    /**
     * Shorthand that uses the fixture player as caster.
     */
    private boolean cast(String id, int lvl) {
        return cast(player, id, lvl);
    }

    private MagicData magic(LivingEntity e) {
        return MagicData.getPlayerMagicData(e);
    }

    /** The spell's config, its cooldown after the cast, and that cooldown holding a second cast back. */
    private void cooled(String id, int maxLevel, int ticks) {
        AbstractSpell s = spell(id);
        assertEquals("antimagic:anti_magic", s.getSchoolType().getId().toString());
        assertEquals(1, s.getMinLevel());
        assertEquals(maxLevel, s.getMaxLevel());
        // The cooldown is read from the caster's MagicData map, keyed by spell id, right after the
        // cast; for example, 70 ticks for anti_magic_slash.
        assertEquals(ticks, magic(player).getPlayerCooldowns().get(s.getSpellId()));
        // The message count is recorded before the retry, so a refusal caused by the cooldown is
        // shown to add no action-bar message.
        int bars = player.actionBarMessages.size();
        assertFalse(cast(id, 1));
        assertEquals(bars, player.actionBarMessages.size());
    }

    /**
     * Text of the newest action-bar message; the tests compare it against bare translation keys.
     */
    private String bar() {
        return player.actionBarMessages.get(player.actionBarMessages.size() - 1).getString();
    }

    /**
     * First argument of the first unique-info line at a level, such as "22" for the slash at level
     * 5.
     */
    private Object info(String id, int lvl) {
        return spell(id).getUniqueInfo(lvl, player).get(0).getArgs()[0];
    }

    /**
     * Checks that the effect is present, then its amplifier and remaining ticks; the effect's
     * string is the failure message when it is absent.
     */
    private void effect(LivingEntity e, MobEffect type, int amp, int ticks) {
        MobEffectInstance i = e.m_21124_(type);
        assertNotNull(i, type.toString());
        assertEquals(amp, i.m_19564_());
        assertEquals(ticks, i.m_19557_());
    }

    /**
     * Vectors count as equal when their distance is within 1e-6; both are printed on failure.
     */
    private void near(Vec3 expected, Vec3 actual) {
        assertEquals(0, expected.m_82554_(actual), 1e-6, expected + " vs " + actual);
    }

    /**
     * Builds the registry id from the short name, so "slayer" becomes demon_slayer_sword.
     */
    private Item sword(String name) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("antimagic", "demon_" + name + "_sword"));
    }

    private ItemEntity drop(Item item, double x, Entity thrower) {
        // The item entity is placed at height 64 and z 0.5 with zero velocity, so only its x
        // varies between drops.
        ItemEntity e = new ItemEntity(level, x, 64, 0.5, new ItemStack(item), 0, 0, 0);
        e.m_32010_(40);
        // A null thrower leaves the drop unowned, which the loose-sword cases use.
        if (thrower != null) e.setThrower(thrower.m_20148_());
        level.m_7967_(e);
        return e;
    }

    private BlackAstaCapability cap(Player p) {
        // Null when the player has no such capability attached.
        return p.getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY).orElse(null);
    }

    /**
     * The tests treat 20 as the starting food level.
     */
    private float food() {
        return player.m_36324_().m_38702_();
    }

    @Test
    void antiMagicSlashFliesAlongTheLookWithLevelDamage() {
        // A fixed look direction is set before it is read, so the projectile's heading can be
        // checked against it.
        player.m_146922_(60f);
        player.m_146926_(-20f);
        Vec3 look = player.m_20154_();
        assertTrue(cast("anti_magic_slash", 5));
        // Searches the player's box grown by 8 blocks for slashes; exactly one must exist.
        List<AntiMagicSlashProjectile> slashes = level.m_6443_(AntiMagicSlashProjectile.class, player.m_20191_().m_82400_(8), e -> true);
        assertEquals(1, slashes.size());
        AntiMagicSlashProjectile slash = slashes.get(0);
        assertSame(player, slash.m_19749_());
        // The velocity is the unit look vector scaled by 1.6 + 0.75, which is 2.35.
        near(look.m_82490_(1.6 + 0.75), slash.m_20184_());
        // Yaw is atan2(x, z) and pitch is asin(y) of the look vector, both in degrees, within
        // 1e-3.
        assertEquals(Math.toDegrees(Math.atan2(look.f_82479_, look.f_82481_)), slash.m_146908_(), 1e-3);
        assertEquals(Math.toDegrees(Math.asin(look.f_82480_)), slash.m_146909_(), 1e-3);
        // Level 5 gives 22 damage, the same value the spell's info line reports.
        assertEquals(22f, slash.saveEntity().m_128457_("Damage"));
        assertEquals("22", info("anti_magic_slash", 5));
        // One slash adds 3.0 exhaustion.
        assertEquals(3.0f, player.m_36324_().getExhaustionLevel());
        cooled("anti_magic_slash", 5, 70);
    }

    @Test
    void blackWardClearsItsRadiusAndBuffsTheCaster() {
        // Yuno stands 3 blocks away, inside the ward's reach; Noelle stands 5.5 blocks away,
        // outside it.
        ServerPlayer yuno = addPlayer("Yuno", 3.5, 0.5);
        ServerPlayer noelle = addPlayer("Noelle", 6.0, 0.5);
        yuno.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200));
        // Yuno is put mid-cast, so the ward can be shown to interrupt the cast.
        assertTrue(cast(yuno, "black_mantle", 1));
        // Of two slashes in range, only the one owned by someone other than the caster is removed.
        AntiMagicSlashProjectile foreign = new AntiMagicSlashProjectile(level, yuno, 5f);
        AntiMagicSlashProjectile own = new AntiMagicSlashProjectile(level, player, 5f);
        level.m_7967_(foreign);
        level.m_7967_(own);
        assertTrue(cast("black_ward", 1));
        assertTrue(foreign.m_213877_());
        assertFalse(own.m_213877_());
        // Yuno is pushed away from the caster along +x, with velocity (1.0, 0.35, 0).
        near(new Vec3(1.0, 0.35, 0), yuno.m_20184_());
        assertFalse(yuno.m_21023_(MobEffects.f_19600_));
        effect(yuno, ModEffects.SILENCE.get(), 0, 100);
        assertFalse(magic(yuno).isCasting());
        // Noelle is neither moved nor silenced, which bounds the radius between 3 and 5.5 blocks.
        near(Vec3.f_82478_, noelle.m_20184_());
        assertFalse(noelle.m_21023_(ModEffects.SILENCE.get()));
        // The caster gets two buffs for 100 ticks and is not silenced by the ward.
        effect(player, MobEffects.f_19606_, 1, 100);
        effect(player, MobEffects.f_19596_, 0, 100);
        assertFalse(player.m_21023_(ModEffects.SILENCE.get()));
        assertEquals(5.0f, player.m_36324_().getExhaustionLevel());
        // The ward's info reads "4.8" at level 1. It has max level 5 and a 240-tick cooldown.
        assertEquals("4.8", info("black_ward", 1));
        cooled("black_ward", 5, 240);
    }

    @Test
    void blackMantleCompletesAfterFortyTicksOfCasting() {
        ServerPlayer yuno = addPlayer("Yuno", 3.5, 0.5);
        assertTrue(cast("black_mantle", 1));
        // Both players channel at once, so both end up on the shared team.
        assertTrue(cast(yuno, "black_mantle", 1));
        assertTrue(magic(player).isCasting());
        // After 39 ticks nothing has been applied and the food level is still 20.
        tick(39);
        assertFalse(player.m_21023_(MobEffects.f_19596_));
        assertEquals(20, food());
        // The 40th tick finishes the cast and costs 2 food, from 20 to 18.
        tick(1);
        assertFalse(magic(player).isCasting());
        assertEquals(18, food());
        // The durations read 599, matching the 599/600 sword cooldown fraction.
        effect(player, MobEffects.f_19596_, 1, 599);
        effect(player, MobEffects.f_19606_, 0, 599);
        effect(player, MobEffects.f_19619_, 0, 599);
        // Finishing the cast creates the team antimagic_black, colored black, with both casters in
        // it.
        PlayerTeam team = level.m_6188_().m_83489_("antimagic_black");
        assertEquals(ChatFormatting.BLACK, team.getColor());
        assertTrue(team.m_6809_().containsAll(List.of("Asta", "Yuno")));
        // The Demon Slayer item is put on a 600-tick cooldown, of which 599 ticks remain.
        assertEquals(599 / 600f, player.m_36335_().getCooldownPercent(ModItems.DEMON_SLAYER_SWORD.get(), 0), 1e-5);
        assertEquals("message.antimagic.black_glow_activated", bar());
        cooled("black_mantle", 1, 600);
    }

    @Test
    void resetStopsTheLongCastBeforeItCompletes() {
        assertTrue(cast("black_mantle", 1));
        // Silence lands 20 ticks in; 30 more ticks take the cast past the 40 it needs.
        tick(20);
        player.m_7292_(new MobEffectInstance(ModEffects.SILENCE.get(), 100));
        tick(30);
        // The interrupted cast applies nothing: no buff, no food cost, no team and no sword
        // cooldown.
        assertFalse(magic(player).isCasting());
        assertFalse(player.m_21023_(MobEffects.f_19596_));
        assertEquals(20, food());
        assertNull(level.m_6188_().m_83489_("antimagic_black"));
        assertFalse(player.m_36335_().m_41519_(ModItems.DEMON_SLAYER_SWORD.get()));
    }

    @ParameterizedTest
    @ValueSource(strings = {"slayer", "dweller", "destroyer"})
    void summonPutsANewSwordInTheMainHand(String name) {
        // Yuno's drop and an unowned drop lie close by, and the caster's own drop lies far away;
        // none of them stops the summon.
        ServerPlayer yuno = addPlayer("Yuno", 3.5, 0.5);
        // The main hand holds ten of another item, so the move of that stack can be checked.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42418_, 10));
        drop(sword(name), 80.5, player);
        drop(sword(name), 2.5, yuno);
        drop(sword(name), 4.5, null);
        assertTrue(cast("summon_demon_" + name, 1));
        assertSame(sword(name), player.m_21205_().m_41720_());
        // The stack that was held moves intact to inventory slot 1.
        ItemStack moved = player.m_150109_().f_35974_.get(1);
        assertSame(Items.f_42418_, moved.m_41720_());
        assertEquals(10, moved.m_41613_());
        assertEquals("message.antimagic.summon_" + name, bar());
        // Every summon has a 20-tick cooldown.
        cooled("summon_demon_" + name, 1, 20);
    }

    @ParameterizedTest
    @ValueSource(strings = {"slayer", "dweller", "destroyer"})
    void summonDismissesAHeldSwordAndRefusesASecondOne(String name) {
        String id = "summon_demon_" + name;
        // Holding the matching sword makes the cast dismiss it instead of summoning.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(sword(name)));
        assertTrue(cast(id, 1));
        assertTrue(player.m_21205_().m_41619_());
        assertEquals("message.antimagic.desummon_" + name, bar());
        // A sword the caster dropped 40 blocks away still counts as already summoned.
        ItemEntity dropped = drop(sword(name), 40.5, player);
        // Cooldowns are cleared so that only the refusal logic is tested; the cast still reports
        // true while it refuses.
        magic(player).getPlayerCooldowns().clear();
        assertTrue(cast(id, 1));
        assertEquals("message.antimagic.sword_already_summoned", bar());
        assertTrue(player.m_21205_().m_41619_());
        // Once the drop is gone, a copy in inventory slot 5 also blocks the summon.
        dropped.m_146870_();
        player.m_150109_().setItem(5, new ItemStack(sword(name)));
        magic(player).getPlayerCooldowns().clear();
        assertTrue(cast(id, 1));
        assertEquals("message.antimagic.sword_already_summoned", bar());
        assertTrue(player.m_21205_().m_41619_());
    }

    @Test
    void swordCallPullsTheCastersDroppedSwords() {
        ServerPlayer yuno = addPlayer("Yuno", 3.5, 0.5);
        // The caster's own sword lies 10 blocks away, a second own sword 40 blocks away, and
        // Yuno's sword 5 blocks away.
        ItemEntity own = drop(sword("dweller"), 10.5, player);
        ItemEntity far = drop(sword("destroyer"), 40.5, player);
        ItemEntity foreign = drop(sword("slayer"), 5.5, yuno);
        assertTrue(cast("sword_call", 1));
        // The pull velocity points from the sword to one block above the caster, normalized and
        // scaled by 2.8.
        near(player.m_20182_().m_82520_(0, 1, 0).m_82546_(own.m_20182_()).m_82541_().m_82490_(2.8), own.m_20184_());
        assertTrue(own.m_20068_());
        assertFalse(own.m_32063_());
        // The sword that is too far and the foreign sword stay still, and their flag checked here
        // stays set.
        for (ItemEntity e : List.of(far, foreign)) {
            near(Vec3.f_82478_, e.m_20184_());
            assertTrue(e.m_32063_());
        }
        assertEquals("message.antimagic.sword_call_success", bar());
        cooled("sword_call", 1, 40);
        // The caster moves 200 blocks away so the pulled sword misses; 30 ticks later it is still
        // alive and its flag is reset.
        player.m_6034_(200.5, 64, 0.5);
        tick(30);
        assertTrue(own.m_6084_());
        assertFalse(own.m_20068_(), "a sword that missed its caster falls again");
    }

    @Test
    void swordCallWithNoOwnSwordSaysNone() {
        ServerPlayer yuno = addPlayer("Yuno", 3.5, 0.5);
        // Neither a foreign drop nor an unowned drop counts as the caster's sword, so the "none"
        // message is shown.
        ItemEntity foreign = drop(sword("slayer"), 5.5, yuno);
        ItemEntity loose = drop(sword("dweller"), 6.5, null);
        assertTrue(cast("sword_call", 1));
        assertEquals("message.antimagic.sword_call_none", bar());
        near(Vec3.f_82478_, foreign.m_20184_());
        near(Vec3.f_82478_, loose.m_20184_());
    }

    @Test
    void demonicAssimilationActivatesTheFormAndSyncsTheClient() {
        assertTrue(cast("demonic_assimilation", 1));
        // The transformation costs 8 food, from 20 to 12.
        assertEquals(12, food());
        BlackAstaCapability cap = cap(player);
        assertTrue(cap.isBlackAstaActive());
        // It runs 1800 ticks and has a 2400-tick cooldown on both the capability and the spell.
        assertEquals(1800, cap.getTransformationTicks());
        assertEquals(2400, cap.getCooldownTicks());
        effect(player, MobEffects.f_19600_, 2, 60);
        effect(player, MobEffects.f_19596_, 2, 60);
        effect(player, MobEffects.f_19606_, 2, 60);
        // The client-side player also sees the form as active, which shows that the state is
        // synced.
        assertTrue(cap(client.f_91074_).isBlackAstaActive());
        assertEquals("message.antimagic.demonic_assimilation_activated", bar());
        cooled("demonic_assimilation", 1, 2400);
    }

    @Test
    void demonicAssimilationRefusesActiveCooldownAndHunger() {
        BlackAstaCapability cap = cap(player);
        // The three refusals are checked in order: already active, capability cooldown, then food
        // below the cost.
        cap.setBlackAstaActive(true);
        assertFalse(cast("demonic_assimilation", 1));
        assertEquals("message.antimagic.demonic_assimilation_already_active", bar());
        cap.setBlackAstaActive(false);
        cap.setCooldownTicks(100);
        assertFalse(cast("demonic_assimilation", 1));
        assertEquals("message.antimagic.demonic_assimilation_cooldown", bar());
        cap.setCooldownTicks(0);
        // 7 food is one short of the 8 the spell costs.
        player.m_36324_().m_38705_(7);
        assertFalse(cast("demonic_assimilation", 1));
        assertEquals("message.antimagic.not_enough_food", bar());
        // A refused cast leaves food, the form, effects and the spell cooldown map untouched.
        assertEquals(7, food());
        assertFalse(cap.isBlackAstaActive());
        assertFalse(player.m_21023_(MobEffects.f_19600_));
        assertTrue(magic(player).getPlayerCooldowns().isEmpty());
    }

    @Test
    void castingAtZeroFoodCostsHealth() {
        // At zero food the cost is taken from health instead and the cast still goes ahead.
        player.m_36324_().m_38705_(0);
        assertTrue(cast("anti_magic_slash", 1));
        assertEquals(19f, player.m_21223_());
        assertEquals(1, level.m_6443_(AntiMagicSlashProjectile.class, player.m_20191_().m_82400_(8), e -> true).size());
        // The invulnerability timer is reset so the second health cost is not absorbed by the hurt
        // window left by the first.
        player.invulnerableTime = 0;
        assertTrue(cast("black_ward", 1));
        // The ward costs 2 health, from 19 to 17, and exhaustion stays at 0.
        assertEquals(17f, player.m_21223_());
        assertEquals(0f, player.m_36324_().getExhaustionLevel());
    }
}
