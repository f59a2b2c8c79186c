package com.prinenex.antimagic;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeEach;

/**
 * Plays the game's part for the tests: the mod is loaded once with a client, and each test gets a
 * fresh level with a floor (top at y 63) and one server player standing on it, mirrored by the
 * client's LocalPlayer.
 */
public abstract class GameTestBase {
    protected ServerLevel level;
    protected ServerPlayer player;
    protected Minecraft client;

    @BeforeEach
    void openWorld() {
        // Runs before every test. The level, player and client are rebuilt each time, so no state
        // carries over between tests.
        ModLoader.load(true);
        level = new ServerLevel();
        // 33 by 33 blocks at y 63. Players added beyond ±16 need their own block to stand on.
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50730_.m_49966_());
            }
        }
        player = addPlayer("Asta", 0.5, 0.5);
        // Started after the player is in the level, since the client mirrors it.
        client = Minecraft.start(player);
    }

    protected ServerPlayer addPlayer(String name, double x, double z) {
        ServerPlayer p = new ServerPlayer(level, name);
        // Placed at y 64, on top of the floor.
        p.m_6034_(x, 64.0, z);
        level.m_7967_(p);
        return p;
    }

    /** One game tick: the server level, then the client. */
    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Server first, so the client tick sees this tick's server state.
            level.tickLevel();
            client.tickClient();
        }
    }
}
