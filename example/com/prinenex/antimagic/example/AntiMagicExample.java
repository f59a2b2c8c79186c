/*
 * Runs the mod outside the game: it loads the mod with a client, prints every registry key in the
 * antimagic namespace, and builds a floor at y 63 with one player above it. It then posts the
 * login event, spawns one demon and ticks server and client together 200 times. At the end it
 * prints the player's state, every entity, each played sound and the particle count.
 */
package com.prinenex.antimagic.example;

import com.prinenex.antimagic.setup.ModEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryManager;

/**
 * The start: plays the game's part. Loads the mod with a client through the stand-in loader, opens
 * a level with a floor and one player, ticks it and prints what the mod registered and what the
 * ticks did.
 */
public class AntiMagicExample {

    public static void main(String[] args) {
        ModLoader.load(true);

        // Every registry is scanned, and only keys whose m_135827_ value equals "antimagic" are
        // printed, so keys from other namespaces are skipped.
        RegistryManager.ACTIVE.registries().forEach(registry -> registry.getKeys().stream()
                .filter(id -> id.m_135827_().equals("antimagic"))
                .forEach(id -> System.out.println("registered " + registry.getRegistryKey().location() + " " + id)));

        ServerLevel level = new ServerLevel();
        // x and z each run from -16 to 16 inclusive, so the floor is 33 by 33 blocks, one layer at
        // y 63, right under the height 64 used for every entity below.
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50730_.m_49966_());
            }
        }
        ServerPlayer player = new ServerPlayer(level, "Asta");
        player.m_6034_(0.5, 64.0, 0.5);
        level.m_7967_(player);
        Minecraft client = Minecraft.start(player);
        // The event is posted only after the player is in the level and the client is started, so
        // its listeners see a player that already exists on both sides.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));

        // The demon stands at x 6.5 on the same z 0.5 row as the player at 0.5, six blocks away
        // and on the floor.
        Entity demon = ModEntities.ANTI_MAGIC_DEMON.get().m_20615_(level);
        demon.m_6034_(6.5, 64.0, 0.5);
        level.m_7967_(demon);

        int ticks = 200;
        // Each iteration ticks the server level first and the client second, the same order the
        // tests' tick helper uses.
        for (int i = 0; i < ticks; i++) {
            level.tickLevel();
            client.tickClient();
        }

        System.out.println("ticked " + ticks + " times");
        System.out.printf("player %s at %.2f %.2f %.2f, health %.1f, food %d%n", player.m_6302_(),
                player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_21223_(), player.m_36324_().m_38702_());
        // Prints m_19879_ of the client's f_91074_ next to the server player's value so the two
        // can be compared.
        System.out.println("client player " + client.f_91074_.m_19879_() + " mirrors server player " + player.m_19879_());
        level.entities().forEach(entity -> System.out.printf("entity %s at %.2f %.2f %.2f%n",
                entity.m_6095_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
        // playedSounds and spawnedParticles are read only after all 200 ticks, so they hold
        // everything the run produced.
        level.playedSounds.forEach(sound -> System.out.println("sound " + sound.sound().location()));
        System.out.println("particles " + level.spawnedParticles.size());
    }
}
