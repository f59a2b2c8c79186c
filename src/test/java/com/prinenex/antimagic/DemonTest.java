/*
 * Drives the anti-magic demon and its floating swords through the shared test world and checks
 * them tick by tick. Helpers spawn a demon, post chat through the event bus, and claim and awaken
 * a demon in one step. Others read results from what the level records: live swords per owner, the
 * last chat line, sound counts at a pitch, and particle bursts at an entity. The tests cover the
 * spawn egg, claiming and answering, the boss bar, both attack ranges, dying and drops, sword
 * orbit, charge and removal, and save and load.
 */
package com.prinenex.antimagic;

import static org.junit.jupiter.api.Assertions.*;

import com.prinenex.antimagic.entity.AntiMagicDemonEntity;
import com.prinenex.antimagic.entity.AntiMagicSlashProjectile;
import com.prinenex.antimagic.entity.FloatingSwordEntity;
import com.prinenex.antimagic.setup.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;

import org.junit.jupiter.api.Test;

class DemonTest extends GameTestBase {

    /**
     * Spawns at y 64, one block above the base floor at y 63. Keep x and z within -16..16 so the
     * demon stands on that floor.
     */
    private AntiMagicDemonEntity demon(double x, double z) {
        AntiMagicDemonEntity d = ModEntities.ANTI_MAGIC_DEMON.get().m_20615_(level);
        d.m_6034_(x, 64.0, z);
        level.m_7967_(d);
        return d;
    }

    private void chat(ServerPlayer p, String text) {
        MinecraftForge.EVENT_BUS.post(new ServerChatEvent(p, text));
    }

    /**
     * The same base player both claims with interact and answers "yes". The assertion stops the
     * calling test early if awakening did not happen.
     */
    private AntiMagicDemonEntity awake(double x, double z) {
        AntiMagicDemonEntity d = demon(x, z);
        d.interact(player, InteractionHand.MAIN_HAND);
        chat(player, "yes");
        assertTrue(d.isAwakened());
        return d;
    }

    /**
     * Keeps swords whose m_213877_ is false and whose getOwner is the very same object as owner,
     * compared by reference.
     */
    private List<FloatingSwordEntity> swords(Entity owner) {
        return level.entities().stream().filter(e -> e instanceof FloatingSwordEntity s && !s.m_213877_() && s.getOwner() == owner)
                .map(FloatingSwordEntity.class::cast).toList();
    }

    /**
     * Returns "" for an empty chat log, so callers can use contains or equals without checking the
     * size first.
     */
    private static String last(Player p) {
        List<Component> m = p.chatMessages;
        return m.isEmpty() ? "" : m.get(m.size() - 1).getString();
    }

    /**
     * The pitch is matched by exact float equality, so callers pass the same literal the code
     * plays, such as 0.8F or 1.1F. The count covers the whole test.
     */
    private long sounds(SoundEvent s, float pitch) {
        return level.playedSounds.stream().filter(p -> p.sound() == s && p.pitch() == pitch).count();
    }

    /**
     * Matches only a particle at exactly the entity's x and z and its y plus dy, so a burst at any
     * other height is not counted.
     */
    private boolean burstAt(Entity e, double dy) {
        return level.spawnedParticles.stream().anyMatch(p -> p.x() == e.m_20185_() && p.y() == e.m_20186_() + dy && p.z() == e.m_20189_());
    }

    @Test
    void spawnEggMakesTheArmedPersistentLaughingDemon() {
        ItemStack egg = new ItemStack(ModItems.ANTI_MAGIC_DEMON_SPAWN_EGG.get(), 1);
        player.m_21008_(InteractionHand.MAIN_HAND, egg);
        egg.use(level, player, InteractionHand.MAIN_HAND);
        AntiMagicDemonEntity d = (AntiMagicDemonEntity) level.entities().stream().filter(e -> e instanceof AntiMagicDemonEntity).findFirst().orElseThrow();
        assertSame(ModItems.DEMON_SLAYER_SWORD.get(), d.m_21205_().m_41720_());
        assertEquals(300f, d.m_21223_());
        assertEquals(300f, d.m_21233_());
        assertEquals(12.0, d.m_21133_(Attributes.f_22281_));
        assertEquals(10.0, d.m_21133_(Attributes.f_22284_));
        assertEquals(0.35, d.m_21133_(Attributes.f_22279_));
        assertEquals(32.0, d.m_21133_(Attributes.f_22277_));
        assertEquals(0.5, d.m_21133_(Attributes.f_22278_));
        // The player is moved 300 blocks out onto a single block placed for it. For 600 ticks no
        // player is near, and m_213877_ still false shows the demon stays.
        player.m_6034_(300.5, 64, 0.5);
        level.m_46597_(new BlockPos(300, 63, 0), Blocks.f_50730_.m_49966_());
        tick(600);
        assertFalse(d.m_213877_());
        assertTrue(sounds(ModSounds.DEMON_LAUGH.get(), 1.0F) > 0);
    }

    @Test
    void firstPlayerClaimsAndYesAwakens() {
        AntiMagicDemonEntity d = demon(3.5, 0.5);
        ServerPlayer yuno = addPlayer("Yuno", -2.5, 0.5);
        // The first interact claims the demon for player and returns CONSUME. The second player
        // then gets PASS and no chat, because the claim is held.
        assertEquals(InteractionResult.CONSUME, d.interact(player, InteractionHand.MAIN_HAND));
        assertTrue(last(player).contains("Are you ready?"));
        assertEquals(InteractionResult.PASS, d.interact(yuno, InteractionHand.MAIN_HAND));
        assertTrue(yuno.chatMessages.isEmpty());
        // A yes from a player who did not claim changes nothing.
        chat(yuno, "yes");
        assertFalse(d.isAwakened());
        // At x 40.5 the claimant is 37 blocks from the demon at 3.5, and that yes is ignored too,
        // so the answer counts only while the claimant is near.
        player.m_6034_(40.5, 64, 0.5);
        chat(player, "yes");
        assertFalse(d.isAwakened());
        player.m_6034_(0.5, 64, 0.5);
        // Leading spaces, a capital Y and trailing words still count as yes.
        chat(player, "  Yes, no doubt");
        // Awakening targets the claimant and clears the claim. It plays f_11894_ once at pitch
        // 0.8, bursts particles one block above the demon and brings two swords, one of each demon
        // sword item.
        assertTrue(d.isAwakened());
        assertSame(player, d.m_5448_());
        assertNull(d.getInteractingPlayer());
        assertEquals("§4Then show me what you've got!", last(player));
        assertEquals(1, sounds(SoundEvents.f_11894_, 0.8F));
        assertTrue(burstAt(d, 1.0));
        List<FloatingSwordEntity> s = swords(d);
        assertEquals(2, s.size());
        assertEquals(1, s.stream().filter(x -> x.getSwordItem().m_150930_(ModItems.DEMON_DWELLER_SWORD.get())).count());
        assertEquals(1, s.stream().filter(x -> x.getSwordItem().m_150930_(ModItems.DEMON_DESTROYER_SWORD.get())).count());
    }

    @Test
    void noFreesTheClaimForAnotherPlayer() {
        AntiMagicDemonEntity d = demon(3.5, 0.5);
        ServerPlayer yuno = addPlayer("Yuno", -2.5, 0.5);
        d.interact(player, InteractionHand.MAIN_HAND);
        // An answer that is neither yes nor no keeps the claim. "No thanks" releases it, so the
        // other player's interact then succeeds and takes the claim.
        chat(player, "maybe later");
        assertEquals(player.m_20148_(), d.getInteractingPlayer());
        chat(player, "No thanks");
        assertEquals("§8Pathetic coward...", last(player));
        assertNull(d.getInteractingPlayer());
        assertFalse(d.isAwakened());
        assertEquals(InteractionResult.CONSUME, d.interact(yuno, InteractionHand.MAIN_HAND));
        assertEquals(yuno.m_20148_(), d.getInteractingPlayer());
        assertTrue(last(yuno).contains("fight for it"));
    }

    @Test
    void unawakenedDemonTakesNoDamageAndTargetsNothing() throws Exception {
        AntiMagicDemonEntity d = demon(2.5, 0.5);
        d.interact(player, InteractionHand.MAIN_HAND);
        // While only claimed, m_6469_ returns false and health stays 300, and m_6779_ is also
        // false for the player.
        assertFalse(d.m_6469_(d.m_269291_().m_269075_(player), 50f));
        assertEquals(300f, d.m_21223_());
        assertFalse(d.m_6779_(player));
        // After 100 ticks there is still no target, the bar is hidden, the player is at full 20
        // health and no swords exist.
        tick(100);
        assertNull(d.m_5448_());
        assertFalse(bar(d).isVisible());
        assertEquals(20f, player.m_21223_());
        assertTrue(swords(d).isEmpty());
    }

    @Test
    void awakeDemonShowsItsBossBarAndRefillsItsSwords() throws Exception {
        AntiMagicDemonEntity d = awake(3.5, 0.5);
        // Taking 150 of 300 health leaves half, which is why the bar's progress is later expected
        // at 0.5.
        assertTrue(d.m_6469_(d.m_269291_().m_269425_(), 150f));
        assertEquals(150f, d.m_21223_());
        player.m_20331_(true);
        // One of the two swords is removed. After 400 ticks only one is there, and the 401st tick
        // brings the second back.
        swords(d).get(0).m_146870_();
        tick(400);
        assertEquals(1, swords(d).size());
        tick(1);
        assertEquals(2, swords(d).size());
        assertEquals(0.5f, bar(d).getProgress());
        assertTrue(bar(d).isVisible());
        assertTrue(bar(d).getPlayers().contains(player));
        // Once the player leaves the level, a single tick is enough for the bar to drop it.
        player.m_146870_();
        tick(1);
        assertTrue(bar(d).getPlayers().isEmpty());
    }

    /**
     * Reads the private field bossEvent by reflection; renaming that field breaks every test using
     * bar.
     */
    private static ServerBossEvent bar(AntiMagicDemonEntity d) throws ReflectiveOperationException {
        var f = AntiMagicDemonEntity.class.getDeclaredField("bossEvent");
        f.setAccessible(true);
        return (ServerBossEvent) f.get(d);
    }

    @Test
    void combatGoalHitsInReachEveryTwentyTicksAndSilences() {
        AntiMagicDemonEntity d = awake(1.5, 0.5);
        // One block away, the first tick already lands a hit: 20 health minus 12 attack damage
        // leaves 8, and SILENCE is applied for 160 ticks.
        tick(1);
        assertEquals(8f, player.m_21223_());
        assertEquals(160, player.m_21124_(ModEffects.SILENCE.get()).m_19557_());
        // Health is reset before each of 40 more ticks so the player survives. Hits on ticks 1, 21
        // and 41 give 3 swings at pitch 0.8, one every 20 ticks.
        for (int i = 0; i < 40; i++) {
            player.m_21153_(20f);
            tick(1);
        }
        assertEquals(3, sounds(SoundEvents.f_12317_, 0.8F));
    }

    @Test
    void combatGoalSlashesAFarTargetOnlyInSight() {
        AntiMagicDemonEntity d = awake(10.5, 0.5);
        player.m_20331_(true);
        // A three-block column at x 5 stands between the demon at 10.5 and the player at 0.5. With
        // sight blocked, no slash plays in 60 ticks even though the target is far away.
        for (int y = 64; y <= 66; y++) level.m_46597_(new BlockPos(5, y, 0), Blocks.f_50730_.m_49966_());
        hold(d, 60);
        assertEquals(0, sounds(ModSounds.ANTIMAGIC_SLASH.get(), 1.0F));
        // Clearing the column with f_50016_ lets the next tick fire one slash projectile owned by
        // the demon.
        for (int y = 64; y <= 66; y++) level.m_46597_(new BlockPos(5, y, 0), Blocks.f_50016_.m_49966_());
        hold(d, 1);
        assertEquals(1, sounds(ModSounds.ANTIMAGIC_SLASH.get(), 1.0F));
        assertTrue(level.entities().stream().anyMatch(e -> e instanceof AntiMagicSlashProjectile p && p.m_19749_() == d));
        // 59 more ticks bring no second slash, but 41 after that do, so the next slash comes 60 to
        // 100 ticks after the first.
        hold(d, 59);
        assertEquals(1, sounds(ModSounds.ANTIMAGIC_SLASH.get(), 1.0F));
        hold(d, 41);
        assertEquals(2, sounds(ModSounds.ANTIMAGIC_SLASH.get(), 1.0F));
    }

    /**
     * Puts the demon back at (10.5, 64, 0.5) before every tick, so its own movement cannot change
     * the distance or the line of sight.
     */
    private void hold(AntiMagicDemonEntity d, int ticks) {
        for (int i = 0; i < ticks; i++) {
            d.m_6034_(10.5, 64, 0.5);
            tick(1);
        }
    }

    @Test
    void fatalHitPlaysTheDeathInPlaceAndDropsTheGrimoire() throws Exception {
        AntiMagicDemonEntity d = awake(8.5, 0.5);
        // A second player 67 blocks further out, standing on its own block at x 75, checks that
        // the dying line reaches only the claimant.
        ServerPlayer far = addPlayer("Far", 75.5, 0.5);
        level.m_46597_(new BlockPos(75, 63, 0), Blocks.f_50730_.m_49966_());
        // Ticks at most 100 times until the demon has moved below x 8, so the death position is
        // taken after it has started moving.
        for (int i = 0; i < 100 && d.m_20185_() > 8.0; i++) tick(1);
        assertTrue(d.m_20185_() < 8.0);
        List<FloatingSwordEntity> s = swords(d);
        Vec3 at = d.m_20182_();
        // A 400 hit exceeds the 300 health, yet m_6469_ returns false and the demon is left dying
        // at 1 health. Its bar hides, its target clears and all its swords go at once.
        assertFalse(d.m_6469_(d.m_269291_().m_269075_(player), 400f));
        assertTrue(d.isDying());
        assertEquals(1f, d.m_21223_());
        assertTrue(d.m_20147_());
        assertFalse(bar(d).isVisible());
        assertNull(d.m_5448_());
        assertTrue(s.stream().allMatch(Entity::m_213877_));
        // Any further damage is refused while the demon is dying.
        assertFalse(d.m_6469_(d.m_269291_().m_269425_(), 400f));
        // For 79 ticks the demon stays at the same spot with no grimoire. On tick 80 it is removed
        // as KILLED and sends the pact line to the claimant only. Within 5 more ticks the grimoire
        // drops, and the slayer sword never does.
        tick(79);
        assertFalse(d.m_213877_());
        assertEquals(at, d.m_20182_());
        assertEquals(0, grimoires());
        assertFalse(bar(d).isVisible());
        tick(1);
        assertEquals(Entity.RemovalReason.KILLED, d.m_146911_());
        assertEquals("§4Let us make the pact...", last(player));
        assertTrue(far.chatMessages.isEmpty());
        tick(5);
        assertEquals(1, grimoires());
        assertFalse(level.entities().stream().anyMatch(e -> e instanceof ItemEntity i && i.m_32055_().m_150930_(ModItems.DEMON_SLAYER_SWORD.get())));
    }

    private long grimoires() {
        Item g = ModItems.FIVE_LEAF_GRIMOIRE.get();
        return level.entities().stream().filter(e -> e instanceof ItemEntity i && i.m_32055_().m_150930_(g)).count();
    }

    private FloatingSwordEntity sword(double x, double z, net.minecraft.world.entity.LivingEntity owner) {
        FloatingSwordEntity s = ModEntities.FLOATING_SWORD.get().m_20615_(level);
        s.m_6034_(x, 65.0, z);
        s.setOwner(owner);
        level.m_7967_(s);
        return s;
    }

    @Test
    void swordOrbitsItsOwnerThenChargesItsTarget() {
        FloatingSwordEntity s = sword(4.5, 0.5, player);
        tick(60);
        assertEquals(60 * 0.06f, s.getOrbitAngle(), 1e-3);
        double dx = s.m_20185_() - player.m_20185_(), dz = s.m_20189_() - player.m_20189_();
        assertEquals(2.6, Math.sqrt(dx * dx + dz * dz), 0.2);
        assertEquals(65.6 + Math.sin(s.getOrbitAngle() * 2) * 0.35, s.m_20186_(), 0.2);
        assertFalse(s.isAttacking());
        for (int i = 0; i < 18; i++) if (i % 9 != 4) level.m_46597_(new BlockPos(7 + i % 9 % 3, 64 + i / 9, 7 + i % 9 / 3), Blocks.f_50730_.m_49966_());
        AntiMagicDemonEntity d = demon(8.5, 8.5);
        d.m_6710_(player);
        FloatingSwordEntity c = sword(8.5, 5.5, d);
        tick(40);
        assertTrue(c.isAttacking());
        assertEquals(20f, player.m_21223_());
        int t = 0;
        while (player.m_21223_() == 20f && t++ < 35) tick(1);
        assertEquals(14f, player.m_21223_());
        assertFalse(c.isAttacking());
        assertEquals(60, player.m_21124_(ModEffects.SILENCE.get()).m_19557_(), 1);
        assertEquals(1, sounds(SoundEvents.f_12317_, 1.1F));
        tick(59);
        assertEquals(1, sounds(SoundEvents.f_12317_, 1.1F));
        tick(80);
        assertEquals(2, sounds(SoundEvents.f_12317_, 1.1F));
    }

    @Test
    void swordVanishesWithoutALiveOrStandingOwner() {
        // On the first tick only the ownerless sword goes. Swords owned by a live demon, by the
        // player, and by an awakened demon 40 blocks away all stay.
        FloatingSwordEntity lone = sword(2.5, 2.5, null);
        AntiMagicDemonEntity gone = demon(-6.5, 0.5);
        FloatingSwordEntity a = sword(-6.5, 3.5, gone);
        FloatingSwordEntity b = sword(4.5, 0.5, player);
        AntiMagicDemonEntity dying = awake(-3.5, 0.5);
        FloatingSwordEntity c = sword(-40.5, 0.5, dying);
        tick(1);
        assertTrue(lone.m_213877_());
        assertFalse(a.m_213877_() || b.m_213877_() || c.m_213877_());
        // The three owners then end in three ways: one is removed, the player's health is set to
        // 0, and the awakened demon is sent dying. Each sword goes within one tick with a burst
        // 0.3 above it.
        gone.m_146870_();
        player.m_21153_(0f);
        dying.m_6469_(dying.m_269291_().m_269425_(), 1000f);
        tick(1);
        for (FloatingSwordEntity s : List.of(a, b, c)) assertTrue(s.m_213877_() && burstAt(s, 0.3));
    }

    @Test
    void demonAndSwordSaveAndLoad() {
        AntiMagicDemonEntity d = demon(3.5, 0.5);
        d.interact(player, InteractionHand.MAIN_HAND);
        AntiMagicDemonEntity d2 = ModEntities.ANTI_MAGIC_DEMON.get().m_20615_(level);
        // A claimed demon keeps the claimant's m_20148_ value through saveEntity and loadEntity,
        // and is neither awakened nor dying.
        d2.loadEntity(d.saveEntity());
        assertEquals(player.m_20148_(), d2.getInteractingPlayer());
        assertFalse(d2.isAwakened() || d2.isDying());
        AntiMagicDemonEntity a = awake(-3.5, 0.5);
        // A 1000 hit leaves an awakened demon dying at 1 health; both flags and that health
        // survive the round trip.
        a.m_6469_(a.m_269291_().m_269425_(), 1000f);
        AntiMagicDemonEntity a2 = ModEntities.ANTI_MAGIC_DEMON.get().m_20615_(level);
        a2.loadEntity(a.saveEntity());
        assertTrue(a2.isAwakened() && a2.isDying());
        assertEquals(1f, a2.m_21223_());
        // The sword keeps its angle, item and attacking flag, and getOwner returns the same live d
        // instance.
        FloatingSwordEntity s = sword(1.5, 3.5, d);
        s.setOrbitAngle(1.25f);
        s.setSwordItem(new ItemStack(ModItems.DEMON_DESTROYER_SWORD.get()));
        s.setAttacking(true);
        FloatingSwordEntity s2 = ModEntities.FLOATING_SWORD.get().m_20615_(level);
        s2.loadEntity(s.saveEntity());
        assertSame(d, s2.getOwner());
        assertEquals(1.25f, s2.getOrbitAngle());
        assertTrue(s2.getSwordItem().m_150930_(ModItems.DEMON_DESTROYER_SWORD.get()));
        assertTrue(s2.isAttacking());
    }
}
