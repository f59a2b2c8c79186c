/*
 * Client-only game event handlers that turn player input into transformation actions. A left click
 * on empty air while holding the anti-magic sword sends a CortaMagiaPacket. A fresh jump press in
 * midair during the transformation flips the local flight flag, switches vanilla flight locally
 * and sends the new state in a ToggleDemonicFlightPacket. At the end of each local player tick,
 * while transformed and flying (by flag or m_21255_), holding sprint pushes velocity along the
 * look vector up to a cap and draws a dust trail. The static wasJumping carries the previous jump
 * state between input events.
 */
package com.prinenex.antimagic.client;

import com.prinenex.antimagic.AntiMagicMod;
import com.prinenex.antimagic.capability.BlackAstaCapability;
import com.prinenex.antimagic.capability.BlackAstaCapabilityProvider;
import com.prinenex.antimagic.event.AntiMagicSpellEvents;
import com.prinenex.antimagic.network.ModMessages;
import com.prinenex.antimagic.network.packet.CortaMagiaPacket;
import com.prinenex.antimagic.network.packet.ToggleDemonicFlightPacket;
import com.prinenex.antimagic.util.AntiMagicParticleHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = AntiMagicMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientForgeEvents {

    private static boolean wasJumping = false;

    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        Player player = event.getEntity();

        if (player != null && player.m_9236_().f_46443_) {
            ItemStack mainHand = player.m_21205_();
            // Only the main-hand stack is tested, so a sword in the off hand sends nothing.
            if (AntiMagicSpellEvents.isAntiMagicSword(mainHand)) {
                ModMessages.sendToServer(new CortaMagiaPacket());
            }
        }
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        Player player = event.getEntity();

        // Client-side check to ensure it only fires for the LocalPlayer
        if (player == null || player != Minecraft.m_91087_().f_91074_) return;

        // Compared with wasJumping, only the change from not pressed to pressed toggles flight, so
        // holding the key through many input updates toggles once.
        boolean isJumping = event.getInput().f_108572_;

        if (isJumping && !wasJumping) {
            player.getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY)
                    .ifPresent(cap -> {
                        // The toggle is refused unless the form is active and each of the four
                        // player checks (m_20096_, m_20069_, f_35935_, m_20159_) is false.
                        if (cap.isBlackAstaActive() && !player.m_20096_() &&
                                !player.m_20069_() && !player.m_150110_().f_35935_ &&
                                !player.m_20159_()) {

                            boolean currentlyFlying = cap.isDemonicFlying();
                            boolean newFlying = !currentlyFlying;

                            // The local flag changes before the server is told, so client-side
                            // flight reacts at once; the packet carries the resulting value rather
                            // than a request to flip.
                            cap.setDemonicFlying(newFlying);

                            // Vanilla flight integration locally
                            if (newFlying) {
                                player.m_36320_();
                            } else {
                                player.m_36321_();
                            }

                            // Tell the server about the new flight state
                            ModMessages.sendToServer(new ToggleDemonicFlightPacket(newFlying));
                        }
                    });
        }

        // Updated on every input event, including refused presses, so a refused press still needs
        // a release before the next toggle can fire.
        wasJumping = isJumping;
    }

    @SubscribeEvent
    public static void onClientPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase for the local player continues; other players in the client world
        // raise this event too and are skipped.
        if (event.phase != TickEvent.Phase.END || event.player == null || event.player != Minecraft.m_91087_().f_91074_) return;

        Player player = event.player;
        player.getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY)
                .ifPresent(cap -> {
                    if (cap.isBlackAstaActive() && (cap.isDemonicFlying() || player.m_21255_())) {

                        // Check whether the sprint key is held
                        boolean sprintKeyDown = Minecraft.m_91087_().f_91066_.f_92091_.m_90857_();

                        if (sprintKeyDown) {
                            Vec3 look = player.m_20154_();
                            Vec3 currentMovement = player.m_20184_();

                            double acceleration = 0.08;
                            // Each tick with sprint held adds 0.08 times the look vector to the
                            // current velocity.
                            Vec3 newMovement = currentMovement.m_82549_(look.m_82490_(acceleration));

                            double maxSpeed = 2.4;
                            // Only speeds above 2.4 are clamped, by normalizing and scaling back
                            // to exactly 2.4, so direction is kept; e.g. a length of 2.46 becomes
                            // 2.4.
                            if (newMovement.m_82553_() > maxSpeed) {
                                newMovement = newMovement.m_82541_().m_82490_(maxSpeed);
                            }

                            player.m_20256_(newMovement);
                            player.f_19812_ = true; // Set hasImpulse for velocity sync

                            // Particle trail behind the player
                            Vec3 reverseVel = newMovement.m_82490_(-0.8);
                            for (int i = 0; i < 8; ++i) {
                                double trailFactor = i / 8.0;
                                double px = player.m_20185_() + reverseVel.f_82479_ * trailFactor + (player.m_217043_().m_188500_() - 0.5) * 0.6;
                                double py = player.m_20186_() + (player.m_20206_() * 0.5) + reverseVel.f_82480_ * trailFactor + (player.m_217043_().m_188500_() - 0.5) * 0.6;
                                double pz = player.m_20189_() + reverseVel.f_82481_ * trailFactor + (player.m_217043_().m_188500_() - 0.5) * 0.6;

                                player.m_9236_().m_7106_(AntiMagicParticleHelper.BLACK_ANTI_MAGIC_DUST, px, py, pz, 0.0, 0.0, 0.0);
                                // Red dust on even indices gives four red particles beside eight
                                // black ones each tick.
                                if (i % 2 == 0) {
                                    player.m_9236_().m_7106_(AntiMagicParticleHelper.RED_ANTI_MAGIC_DUST, px, py, pz, 0.0, 0.0, 0.0);
                                }
                            }
                        }
                    }
                });
    }
}
