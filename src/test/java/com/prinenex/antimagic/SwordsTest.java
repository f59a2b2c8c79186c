/*
 * Checks the three demon swords and the Five-Leaf Grimoire as items: right-click use, hit effects,
 * removal of foreign-school spells, anvil and enchanting refusals, death drops and the grimoire's
 * fixed spell layout. Small static helpers wrap inventory placement, effects and event posting.
 * hit posts an AttackEntityEvent before the sword's own hurtEnemy, so both event listeners and
 * item code take part. Cooldowns and inventory checks advance through tick. Fireball is registered
 * into the active registries when it is missing, so a spell from another school can be written
 * onto a sword stack.
 */
package com.prinenex.antimagic;

import static com.prinenex.antimagic.setup.ModItems.*;
import static com.prinenex.antimagic.setup.ModSpells.*;
import static net.minecraft.world.InteractionResult.FAIL;
import static org.junit.jupiter.api.Assertions.*;

import com.prinenex.antimagic.entity.AntiMagicSlashProjectile;
import com.prinenex.antimagic.item.*;
import com.prinenex.antimagic.setup.*;
import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.*;
import io.redspace.ironsspellbooks.api.spells.*;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.*;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.*;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.*;

class SwordsTest extends GameTestBase {
    /**
     * Short aliases for the two effects these tests use as markers to be removed or applied.
     */
    static final MobEffect WEAK = MobEffects.f_19613_, SPEED = MobEffects.f_19596_;

    static MobEffect sil() { return ModEffects.SILENCE.get(); }
    static ItemStack stack(RegistryObject<Item> item) { return new ItemStack(item.get()); }
    static void hold(Player p, ItemStack s) { p.m_8061_(EquipmentSlot.MAINHAND, s); }
    static void put(Player p, int slot, ItemStack s) { p.m_150109_().setItem(slot, s); }
    /**
     * Slot 8 holds the grimoire that lets the swords work; without it a holder is cursed.
     */
    static void grimoire(Player p) { put(p, 8, stack(FIVE_LEAF_GRIMOIRE)); }
    static boolean foil(ItemStack s) { return s.m_41720_().m_5812_(s); }
    /**
     * 1000 ticks outlasts every check in these tests.
     */
    static void effect(LivingEntity e, MobEffect m) { e.m_7292_(new MobEffectInstance(m, 1000)); }
    /**
     * Returns 0 when the effect is absent, so missing and expired effects compare alike.
     */
    static int dur(LivingEntity e, MobEffect m) { return e.m_21124_(m) == null ? 0 : e.m_21124_(m).m_19557_(); }
    static MagicData magic(LivingEntity e) { return MagicData.getPlayerMagicData(e); }
    /**
     * Starts black_mantle on any player with an empty stack as a SWORD source, so a hit can be
     * shown to interrupt the cast.
     */
    void cast(Player p) {
        BLACK_MANTLE.get().attemptInitiateCast(ItemStack.f_41583_, 1, level, p, CastSource.SWORD, false, "MAIN_HAND");
    }
    InteractionResult use() { return player.m_21205_().use(level, player, InteractionHand.MAIN_HAND).getResult(); }
    boolean cooling(RegistryObject<Item> item) { return player.m_36335_().m_41519_(item.get()); }
    /**
     * Forge's post returns true when the event was cancelled; the anvil checks rely on this.
     */
    static boolean post(Event e) { return MinecraftForge.EVENT_BUS.post(e); }
    void hit(LivingEntity target) {
        post(new AttackEntityEvent(player, target));
        player.m_21205_().hurtEnemy(target, player);
    }
    AntiMagicSlashProjectile slash(Entity not) {
        // Returns the first slash other than the one given; it throws when there is none.
        return (AntiMagicSlashProjectile) level.entities().stream().filter(e -> e instanceof AntiMagicSlashProjectile && e != not).findFirst().orElseThrow();
    }
    AntiMagicSlashProjectile shot(Entity owner, double z) {
        // Slashes of 10 damage sit at x 0.5, height 64.5, with only z varying.
        AntiMagicSlashProjectile s = new AntiMagicSlashProjectile(level, (LivingEntity) owner, 10f);
        s.m_6034_(0.5, 64.5, z);
        level.m_7967_(s);
        return s;
    }

    @Test
    void demonSlayerCastsBlackMantleAndSilencesWhatItHits() {
        hold(player, stack(DEMON_SLAYER_SWORD));
        grimoire(player);
        // The target is 2 blocks in front, the near player 3 blocks to its side, and the far
        // player 9 blocks in front.
        ServerPlayer target = addPlayer("T", 0.5, 2.5), near = addPlayer("N", 3.5, 2.5), far = addPlayer("F", 0.5, 9.5);
        // While silenced, use fails and starts no cast.
        effect(player, sil());
        assertEquals(FAIL, use());
        assertFalse(magic(player).isCasting());
        player.m_21195_(sil());
        effect(target, SPEED);
        cast(target);
        // An uncharged hit strips the target's buff, interrupts its cast, and applies silence and
        // weakness for 160 ticks each, without touching the near player.
        hit(target);
        assertFalse(target.m_21023_(SPEED));
        assertFalse(magic(target).isCasting());
        assertEquals(160, dur(target, sil()));
        assertEquals(160, dur(target, WEAK));
        assertEquals(20f, near.m_21223_());
        assertTrue(use().consumesAction());
        assertTrue(magic(player).isCasting());
        // After 40 ticks the mantle cast completes, Black Divider is active and the sword is
        // cooling, so a further use fails.
        tick(40);
        assertTrue(DemonSlayerSword.isBlackDividerActive(player));
        assertTrue(cooling(DEMON_SLAYER_SWORD));
        assertEquals(FAIL, use());
        effect(near, SPEED);
        hit(target);
        // With Black Divider active, the hit also deals 9 damage to the near player (20 to 11) and
        // applies the same 160-tick effects, but not to the far player.
        assertEquals(11f, near.m_21223_());
        assertFalse(near.m_21023_(SPEED));
        assertEquals(160, dur(near, sil()));
        assertEquals(160, dur(near, WEAK));
        assertEquals(20f, far.m_21223_());
    }

    @Test
    void demonDwellerFiresASlashStrongerWhenCharged() {
        ItemStack sword = stack(DEMON_DWELLER_SWORD);
        hold(player, sword);
        grimoire(player);
        assertTrue(use().consumesAction());
        AntiMagicSlashProjectile slash = slash(null);
        // An uncharged slash has 10 damage and speed 1.6, adds 4.0 exhaustion and costs 1
        // durability.
        assertEquals(10f, slash.saveEntity().m_128457_("Damage"));
        assertEquals(1.6, slash.m_20184_().m_82553_(), 1e-6);
        assertEquals(4.0f, player.m_36324_().getExhaustionLevel());
        assertEquals(1, sword.m_41773_());
        assertFalse(foil(sword));
        // The cooldown lasts 25 ticks: use fails at 24 and the sword is free at 25.
        tick(24);
        assertEquals(FAIL, use());
        tick(1);
        assertFalse(cooling(DEMON_DWELLER_SWORD));
        slash.m_146870_();
        tick(1);
        // Setting AbsorbedCharge makes the sword glint; the next slash uses up that charge.
        sword.m_41784_().m_128379_("AbsorbedCharge", true);
        assertTrue(foil(sword));
        // Zero food makes the next use cost health instead.
        player.m_36324_().m_38705_(0);
        assertTrue(use().consumesAction());
        var charged = slash(slash);
        // A charged slash has 20 damage and speed 1.9, and the health cost takes the player from
        // 20 to 19.
        assertEquals(20f, charged.saveEntity().m_128457_("Damage"));
        assertEquals(1.9, charged.m_20184_().m_82553_(), 1e-6);
        assertTrue(charged.isCharged());
        assertFalse(foil(sword));
        assertEquals(19f, player.m_21223_());
        assertEquals(4.0f, player.m_36324_().getExhaustionLevel());
        assertEquals(2, sword.m_41773_());
    }

    @Test
    void demonDestroyerBreaksEffectsOfItsTargetOrItsWielder() {
        hold(player, stack(DEMON_DESTROYER_SWORD));
        grimoire(player);
        // The struck player is 3 blocks to the side; the target is 5 blocks in front.
        ServerPlayer struck = addPlayer("H", 3.5, 0.5), target = addPlayer("T", 0.5, 5.5);
        effect(struck, SPEED);
        cast(struck);
        // A hit strips the effect, interrupts the cast and silences for 120 ticks.
        hit(struck);
        assertFalse(struck.m_21023_(SPEED));
        assertFalse(magic(struck).isCasting());
        assertEquals(120, dur(struck, sil()));
        effect(target, SPEED);
        effect(target, WEAK);
        // A plain use removes the target's WEAK but keeps its SPEED, then starts a 300-tick
        // cooldown.
        assertTrue(use().consumesAction());
        assertFalse(target.m_21023_(WEAK));
        assertTrue(target.m_21023_(SPEED));
        assertEquals(FAIL, use());
        tick(299);
        assertTrue(cooling(DEMON_DESTROYER_SWORD));
        tick(1);
        // With the m_20260_ flag set, use removes the target's SPEED and interrupts its cast.
        player.m_20260_(true);
        cast(target);
        assertTrue(use().consumesAction());
        assertFalse(target.m_21023_(SPEED));
        assertFalse(magic(target).isCasting());
        tick(300);
        effect(player, WEAK);
        effect(player, SPEED);
        // Turned away from every target with the flag still set, use fails without starting a
        // cooldown or touching the wielder's effects.
        player.m_146922_(180f);
        assertEquals(FAIL, use());
        assertFalse(cooling(DEMON_DESTROYER_SWORD));
        assertTrue(player.m_21023_(WEAK));
        player.m_20260_(false);
        // With the flag cleared and no target in front, use removes the wielder's WEAK and keeps
        // SPEED.
        assertTrue(use().consumesAction());
        assertFalse(player.m_21023_(WEAK));
        assertTrue(player.m_21023_(SPEED));
    }
    /**
     * An instant spell in a "test" school, used as magic from a school other than anti-magic.
     */
    static class Fireball extends AbstractSpell {
        static final ResourceLocation FIRE = new ResourceLocation("test", "fire");
        final DefaultConfig config = new DefaultConfig().setSchoolResource(FIRE).build();
        public CastType getCastType() { return CastType.INSTANT; }
        public DefaultConfig getDefaultConfig() { return config; }
        public ResourceLocation getSpellResource() { return new ResourceLocation("test", "fireball"); }
    }
    /**
     * Writes a six-slot container with the spells at consecutive indices starting at first; first
     * 0 with two spells fills slots 0 and 1.
     */
    static ItemStack with(ItemStack s, int first, AbstractSpell... spells) {
        ISpellContainerMutable c = ISpellContainer.create(6, true, true).mutableCopy();
        for (int i = 0; i < spells.length; i++) c.addSpellAtIndex(spells[i], 1, first + i, false);
        ISpellContainer.set(s, c.toImmutable());
        return s;
    }

    @Test
    void everySwordRejectsForeignMagicAndCursesWithoutTheGrimoire() {
        var spells = RegistryManager.ACTIVE.getRegistry(SpellRegistry.SPELL_REGISTRY_KEY);
        Fireball fire = new Fireball();
        // Guarded so that the school and spell are registered only while absent from the registry.
        if (!spells.containsKey(fire.getSpellResource())) {
            RegistryManager.ACTIVE.getRegistry(SchoolRegistry.SCHOOL_REGISTRY_KEY).register(Fireball.FIRE, new SchoolType(Fireball.FIRE, null, null, null, null, null, null));
            spells.register(fire.getSpellResource(), fire);
        }
        AbstractSpell mantle = BLACK_MANTLE.get();
        ItemStack mixed = with(stack(DEMON_SLAYER_SWORD), 0, mantle, fire), own = with(stack(DEMON_SLAYER_SWORD), 0, mantle, SWORD_CALL.get());
        put(player, 1, mixed);
        put(player, 2, own);
        ServerPlayer curio = addPlayer("C", 5.5, 0.5), inv = addPlayer("I", -5.5, 0.5);
        put(curio, 0, stack(DEMON_DWELLER_SWORD));
        put(inv, 0, stack(DEMON_DESTROYER_SWORD));
        assertTrue(CuriosApi.equip(curio, "spellbook", stack(FIVE_LEAF_GRIMOIRE)).isPresent());
        grimoire(inv);
        // After 5 ticks, the stack with a fire spell has lost its whole container, while the stack
        // with only anti-magic spells keeps 2.
        tick(5);
        assertFalse(ISpellContainer.isSpellContainer(mixed));
        assertEquals(2, ISpellContainer.get(own).getActiveSpellCount());
        // Without a grimoire, the fixture player gets weakness at amplifier 2 and silence, 40
        // ticks each; neither grimoire holder is affected.
        assertEquals(40, dur(player, WEAK));
        assertEquals(2, player.m_21124_(WEAK).m_19564_());
        assertEquals(40, dur(player, sil()));
        for (Player p : List.of(curio, inv)) assertFalse(p.m_21023_(WEAK) || p.m_21023_(sil()));
        Item sword = DEMON_SLAYER_SWORD.get();
        assertFalse(sword.m_8120_(mixed));
        assertFalse(sword.isBookEnchantable(mixed, new ItemStack(Items.f_42690_)));
        assertFalse(sword.canApplyAtEnchantingTable(mixed, null));
        for (Item right : List.of(ItemRegistry.SCROLL.get(), Items.f_42690_, Items.f_42418_)) {
            // Anvil events with the sword on the left are cancelled for a scroll or an enchanted
            // book but not for the plain item.
            assertEquals(right != Items.f_42418_, post(new AnvilUpdateEvent(own, new ItemStack(right), "", 1, player)));
        }
        // With the scroll on the right and a plain item on the left, nothing is cancelled.
        assertFalse(post(new AnvilUpdateEvent(new ItemStack(Items.f_42418_), new ItemStack(ItemRegistry.SCROLL.get()), "", 1, player)));
        var lines = own.tooltipLines(level, TooltipFlag.NORMAL);
        assertEquals("tooltip.antimagic.rejects_foreign_magic", lines.get(4).getString());
        put(inv, 5, new ItemStack(Items.f_42418_));
        put(inv, 3, stack(DEMON_SLAYER_SWORD));
        int sounds = level.playedSounds.size();
        // 100 damage kills player I; of its plain item, slayer, destroyer and grimoire, only the
        // plain item and the grimoire drop.
        inv.m_6469_(inv.m_269291_().m_269264_(), 100f);
        List<Item> dropped = level.entities().stream().filter(ItemEntity.class::isInstance).map(e -> ((ItemEntity) e).m_32055_().m_41720_()).toList();
        assertEquals(List.of(Items.f_42418_, FIVE_LEAF_GRIMOIRE.get()), dropped);
        // Two of the sound are played, one for each sword that was kept from dropping.
        assertEquals(2, level.playedSounds.stream().skip(sounds).filter(s -> s.sound() == SoundEvents.f_11937_).count());
    }

    @Test
    void cortaMagiaRemovesForeignProjectilesInReach() {
        ServerPlayer foe = addPlayer("Foe", 10.5, 10.5);
        // Two foe slashes lie 3.5 and 8 blocks ahead; the player's own slash lies between them.
        AntiMagicSlashProjectile near = shot(foe, 3.5), mine = shot(player, 2.0), far = shot(foe, 8.0);
        BlockPos floor = new BlockPos(0, 63, 1);
        // Left-clicking a block does nothing before the grimoire and sword are present.
        post(new LeftClickBlock(player, floor, null));
        assertFalse(near.m_213877_());
        grimoire(player);
        hold(player, stack(DEMON_DESTROYER_SWORD));
        post(new LeftClickBlock(player, floor, null));
        // With the Destroyer held, only the foreign slash within reach is removed.
        assertTrue(near.m_213877_());
        assertFalse(mine.m_213877_() || far.m_213877_());
        var dweller = stack(DEMON_DWELLER_SWORD);
        hold(player, dweller);
        // A tick passes before the client-side click so the held Dweller is in place.
        tick(1);
        post(new LeftClickEmpty(client.f_91074_));
        // A click with no foreign slash in reach gives no charge; removing one makes the Dweller
        // glint.
        assertFalse(foil(dweller));
        var again = shot(foe, 3.5);
        post(new LeftClickEmpty(client.f_91074_));
        assertTrue(again.m_213877_());
        assertTrue(foil(dweller));
        hold(player, stack(DEMON_SLAYER_SWORD));
        hit(foe);
        assertFalse(far.m_213877_());
        effect(player, MobEffects.f_19619_);
        // With the effect and black-team membership that a completed mantle grants, a Slayer hit
        // reaches and removes the foe slash 8 blocks away, while the own slash stays.
        player.m_36329_().m_6546_(player.m_6302_(), player.m_36329_().m_83492_(DemonSlayerSword.BLACK_TEAM_NAME));
        hit(foe);
        assertTrue(far.m_213877_());
        assertFalse(mine.m_213877_());
    }

    @Test
    void fiveLeafGrimoireHoldsTheFiveSpellsAndWearsAsASpellbook() {
        var grimoire = (FiveLeafGrimoireItem) FIVE_LEAF_GRIMOIRE.get();
        assertEquals(1, grimoire.getMaxStackSize());
        ItemStack crafted = new ItemStack(grimoire);
        // Both the default stack and the stack after m_7836_ get the five listed spells at level 1
        // in slots 0 to 4, with slot 5 of 6 left empty.
        grimoire.m_7836_(crafted, level, player);
        List<AbstractSpell> five = List.of(SUMMON_DEMON_SLAYER.get(), SUMMON_DEMON_DWELLER.get(),
                SUMMON_DEMON_DESTROYER.get(), SWORD_CALL.get(), DEMONIC_ASSIMILATION.get());
        for (ItemStack s : List.of(grimoire.m_7968_(), crafted)) {
            SpellSlot[] slots = ISpellContainer.get(s).getAllSpells();
            assertEquals(6, slots.length);
            for (int i = 0; i < 5; i++) {
                assertEquals(five.get(i), slots[i].getSpell());
                assertEquals(1, slots[i].getLevel());
            }
            assertNull(slots[5]);
        }
        // A spell already in slot 5 survives m_7836_, so the fill leaves that slot alone.
        ItemStack kept = with(new ItemStack(grimoire), 5, BLACK_MANTLE.get());
        grimoire.m_7836_(kept, level, player);
        SpellSlot[] slots = ISpellContainer.get(kept).getAllSpells();
        assertEquals(BLACK_MANTLE.get(), slots[5].getSpell());
        CuriosApi.registerSlotType(new SlotTypeMessage.Builder("ring").build());
        // A ring slot refuses the grimoire but accepts a sword; the spellbook slot accepts the
        // grimoire.
        assertFalse(CuriosApi.equip(player, "ring", kept).isPresent());
        assertTrue(CuriosApi.equip(player, "ring", stack(DEMON_SLAYER_SWORD)).isPresent());
        assertTrue(CuriosApi.equip(player, "spellbook", kept).isPresent());
        // The tooltip has exactly three description lines, with their common key prefix stripped.
        assertEquals(List.of("desc_1", "desc_2", "desc_3"), kept.tooltipLines(level, TooltipFlag.NORMAL).stream()
                .map(l -> l.getString().replace("tooltip.antimagic.five_leaf_grimoire.", "")).toList());
    }
}
