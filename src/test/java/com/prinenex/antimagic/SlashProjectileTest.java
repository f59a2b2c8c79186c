/*
 * Tests AntiMagicSlashProjectile on the server: player hits, charged pass-through, block cutting,
 * movement and lifetime, removal of projectiles with other owners, and save and load. fire builds
 * a slash for a shooter with a damage and charge flag, gives it a z velocity and adds it to the
 * level. cut rebuilds a wall and fires a slash with a chosen id into it. Health checks assume
 * players start at 20.
 */
package com.prinenex.antimagic;

import static org.junit.jupiter.api.Assertions.*;

import com.prinenex.antimagic.entity.AntiMagicSlashProjectile;
import com.prinenex.antimagic.setup.ModEffects;
import com.prinenex.antimagic.setup.ModEntities;
import com.prinenex.antimagic.setup.ModSpells;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SlashProjectileTest extends GameTestBase {

    /**
     * Velocity is along z only, so targets are placed ahead at x 0.5.
     */
    private AntiMagicSlashProjectile fire(LivingEntity shooter, float damage, boolean charged, double vz) {
        AntiMagicSlashProjectile slash = new AntiMagicSlashProjectile(level, shooter, damage, charged);
        slash.m_20334_(0, 0, vz);
        level.m_7967_(slash);
        return slash;
    }

    @Test
    void plainSlashHitsCreditedToShooterStripsEffectsResetsCastSilencesAndIsGone() {
        ServerPlayer target = addPlayer("Yuno", 0.5, 4.5);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 400));
        MagicData magic = MagicData.getPlayerMagicData(target);
        magic.initiateCast(ModSpells.BLACK_WARD.get(), 1, 400, CastSource.SPELLBOOK, "mainhand");
        AntiMagicSlashProjectile slash = fire(player, 5.0F, false, 0.5);
        // Ticks until the target's health changes, at most 20 ticks.
        for (int i = 0; i < 20 && target.m_21223_() == 20.0F; i++) tick(1);
        // 5 damage takes 20 to 15. The hit is credited to the shooter, removes f_19596_, stops the
        // running cast and applies Silence for 100 ticks, and the plain slash is removed.
        assertEquals(15.0F, target.m_21223_());
        assertSame(player, target.m_21188_());
        assertFalse(target.m_21023_(MobEffects.f_19596_));
        assertFalse(magic.isCasting());
        assertEquals(100, target.m_21124_(ModEffects.SILENCE.get()).m_19557_());
        assertTrue(slash.m_213877_());
        assertFalse(level.entities().contains(slash));
        assertEquals(20.0F, player.m_21223_());
    }

    @Test
    void chargedSlashFliesOnHittingEachTargetOnceButNeverItsShooter() {
        ServerPlayer first = addPlayer("Yuno", 0.5, 4.5);
        ServerPlayer second = addPlayer("Noelle", 0.5, 9.5);
        AntiMagicSlashProjectile slash = fire(player, 5.0F, true, 0.2);
        // At 0.2 per tick the charged slash passes z 9.5 within 45 ticks. Each target takes 5
        // once, the shooter none, and the slash is still alive beyond z 9.
        tick(45);
        assertEquals(15.0F, first.m_21223_());
        assertEquals(15.0F, second.m_21223_());
        assertSame(player, second.m_21188_());
        assertEquals(20.0F, player.m_21223_());
        assertTrue(slash.m_6084_());
        assertTrue(slash.m_20189_() > 9.0);
    }

    private Set<BlockPos> cut(int id) {
        // Fills x 3..6, y 64..66, z -2..2, then places f_50752_ at (4,65,1) and f_50016_ at
        // (5,65,-1); neither may be counted as cut.
        for (int x = 3; x <= 6; x++)
            for (int y = 64; y <= 66; y++)
                for (int z = -2; z <= 2; z++) level.m_46597_(new BlockPos(x, y, z), Blocks.f_50730_.m_49966_());
        level.m_46597_(new BlockPos(4, 65, 1), Blocks.f_50752_.m_49966_());
        level.m_46597_(new BlockPos(5, 65, -1), Blocks.f_50016_.m_49966_());
        AntiMagicSlashProjectile slash = new AntiMagicSlashProjectile(level, player, 12.0F);
        // An id of 1000 + id gives the slash the parity of id: cut(0) is even, cut(1) odd.
        slash.m_20234_(1000 + id);
        // From x 0.5 at 1 per tick it reaches the wall at x 3 within three ticks and is removed by
        // the hit.
        slash.m_6034_(0.5, 65.2, 0.5);
        slash.m_20334_(1, 0, 0);
        level.m_7967_(slash);
        tick(3);
        assertTrue(slash.m_213877_());
        Set<BlockPos> broken = new HashSet<>();
        for (int x = 3; x <= 6; x++)
            for (int y = 64; y <= 66; y++)
                for (int z = -2; z <= 2; z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    // Any air inside the wall counts as broken, except (5,65,-1), which was placed
                    // as f_50016_ before firing.
                    if (level.m_8055_(p).m_60795_() && !p.equals(new BlockPos(5, 65, -1))) broken.add(p);
                }
        return broken;
    }

    private long drops() {
        return level.entities().stream().filter(e -> e instanceof ItemEntity).count();
    }

    @Test
    void blockHitCutsThreeDeepSidewaysForEvenIdsUprightForOddSkippingAirAndBedrock() {
        Set<BlockPos> sideways = new HashSet<>(), upright = new HashSet<>();
        // The expected cut is three deep, x 3 to 5. Even ids span z -1..1 at y 65; odd ids span y
        // 64..66 at z 0. Removing the two kept spots leaves 7 for the even cut.
        for (int d = 0; d < 3; d++)
            for (int w = -1; w <= 1; w++) {
                sideways.add(new BlockPos(3 + d, 65, w));
                upright.add(new BlockPos(3 + d, 65 + w, 0));
            }
        sideways.remove(new BlockPos(4, 65, 1));
        sideways.remove(new BlockPos(5, 65, -1));
        assertEquals(sideways, cut(0));
        // One drop per broken block: 7 after the first cut, then 7 + 9 = 16 after the full 3x3
        // upright cut.
        assertEquals(7, drops());
        assertTrue(level.m_8055_(new BlockPos(4, 65, 1)).m_60713_(Blocks.f_50752_));
        assertTrue(level.playedSounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_11914_));
        assertEquals(upright, cut(1));
        assertEquals(16, drops());
    }

    @Test
    void slashMovesByItsVelocityAndTheServerRemovesItAfterSixtyTicks() {
        AntiMagicSlashProjectile slash = new AntiMagicSlashProjectile(level, player, 12.0F);
        slash.m_6034_(0.5, 70.0, 0.5);
        slash.m_20334_(0.5, 0, 0.25);
        level.m_7967_(slash);
        tick(1);
        // One tick moves it by exactly its velocity: x 0.5 to 1.0, z 0.5 to 0.75.
        assertEquals(new Vec3(1.0, 70.0, 0.75), slash.m_20182_());
        // Alive after 59 ticks in total and removed on the 60th.
        tick(58);
        assertTrue(level.entities().contains(slash));
        tick(1);
        assertTrue(slash.m_213877_());
        assertFalse(level.entities().contains(slash));
    }

    @Test
    void foreignProjectileIsDissipatedWhileTheShootersOwnIsKept() {
        ServerPlayer other = addPlayer("Yuno", 12.5, 12.5);
        // mine sits at the shooter, foreign belongs to another player at x 2.5, own belongs to the
        // shooter at x -1.5. After one tick only foreign is gone, with one f_11937_ sound and
        // particles at its position.
        AntiMagicSlashProjectile mine = fire(player, 12.0F, false, 0);
        AntiMagicSlashProjectile foreign = fire(other, 12.0F, false, 0);
        foreign.m_6034_(2.5, 64.3, 0.5);
        AntiMagicSlashProjectile own = fire(player, 12.0F, false, 0);
        own.m_6034_(-1.5, 64.3, 0.5);
        tick(1);
        assertTrue(foreign.m_213877_());
        assertTrue(mine.m_6084_());
        assertTrue(own.m_6084_());
        assertEquals(1, level.playedSounds.stream().filter(s -> s.sound() == SoundEvents.f_11937_ && s.x() == 2.5).count());
        assertTrue(level.spawnedParticles.stream().anyMatch(p -> p.x() == 2.5 && p.z() == 0.5));
        assertEquals(20.0F, player.m_21223_());
    }

    @Test
    void saveAndLoadKeepOwnerDamageAgeAndChargedFlag() {
        // Ten ticks of age are saved. The loaded slash must keep owner, damage 6 (20 to 14) and
        // charge, and it dies at 60 ticks: alive 10 + 49, removed on the next tick.
        AntiMagicSlashProjectile slash = fire(player, 6.0F, true, -0.2);
        slash.m_6034_(0.5, 64.3, -4.0);
        tick(10);
        CompoundTag tag = slash.saveEntity();
        slash.m_146870_();
        AntiMagicSlashProjectile loaded = ModEntities.ANTI_MAGIC_SLASH.get().m_20615_(level);
        loaded.loadEntity(tag);
        assertTrue(loaded.isCharged());
        ServerPlayer target = addPlayer("Yuno", 0.5, -9.5);
        level.m_7967_(loaded);
        assertSame(player, loaded.m_19749_());
        player.m_6034_(0.5, 64.0, -7.5);
        tick(49);
        assertEquals(14.0F, target.m_21223_());
        assertSame(player, target.m_21188_());
        assertEquals(20.0F, player.m_21223_());
        assertTrue(loaded.m_6084_());
        tick(1);
        assertTrue(loaded.m_213877_());
    }
}
