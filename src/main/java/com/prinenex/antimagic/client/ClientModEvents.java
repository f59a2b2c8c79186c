/*
 * Mod-bus client setup for rendering. It registers renderers for the three custom entity types and
 * model layer definitions for wings and horns, adds three render layers to every player skin
 * renderer, and registers a Curios renderer for the five-leaf grimoire item. The layer definitions
 * are keyed by the layer locations that the wing and horn layer classes expose, and the later
 * layer constructors receive event.getEntityModels() to look models up.
 */
package com.prinenex.antimagic.client;

import com.prinenex.antimagic.AntiMagicMod;
import com.prinenex.antimagic.client.renderer.AntiMagicDemonRenderer;
import com.prinenex.antimagic.client.renderer.AntiMagicSlashRenderer;
import com.prinenex.antimagic.client.renderer.DemonicAssimilationLayer;
import com.prinenex.antimagic.client.renderer.DemonicSkinLayer;
import com.prinenex.antimagic.client.renderer.FloatingSwordRenderer;
import com.prinenex.antimagic.client.renderer.GrimoireCurioRenderer;
import com.prinenex.antimagic.client.renderer.HornLayer;
import com.prinenex.antimagic.client.renderer.cuerno1_model;
import com.prinenex.antimagic.setup.ModEntities;
import com.prinenex.antimagic.setup.ModItems;

import dev.cammiescorner.icarus.client.models.FeatheredWingsModel;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

@Mod.EventBusSubscriber(modid = AntiMagicMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.ANTI_MAGIC_SLASH.get(), AntiMagicSlashRenderer::new);
        event.registerEntityRenderer(ModEntities.ANTI_MAGIC_DEMON.get(), AntiMagicDemonRenderer::new);
        event.registerEntityRenderer(ModEntities.FLOATING_SWORD.get(), FloatingSwordRenderer::new);
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The wing layer reuses the imported FeatheredWingsModel's definition, while the horn
        // layer uses cuerno1_model's body layer.
        event.registerLayerDefinition(DemonicAssimilationLayer.FEATHERED_WINGS_LAYER,
                FeatheredWingsModel::getLayerDefinition);
        event.registerLayerDefinition(HornLayer.HORN_LAYER,
                cuerno1_model::createBodyLayer);
    }

    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // Add layers to standard player models
        String[] skinTypes = {"default", "slim"};
        // "default" and "slim" are handled first; the loop below covers any other skin names. The
        // boolean given to DemonicSkinLayer is true only for "slim".
        for (String skinType : skinTypes) {
            LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer = event.getSkin(skinType);
            // A name with no renderer is skipped rather than failing.
            if (renderer != null) {
                // Each renderer gets the skin, wing and horn layers in that order.
                renderer.m_115326_(new DemonicSkinLayer<>(renderer, "slim".equals(skinType)));
                renderer.m_115326_(new DemonicAssimilationLayer<>(renderer, event.getEntityModels()));
                renderer.m_115326_(new HornLayer<>(renderer, event.getEntityModels()));
            }
        }

        // Add layers to any other registered player skin types
        for (String skinType : event.getSkins()) {
            // Skipping the two names already handled keeps any renderer from getting the layers
            // twice; in this branch the slim flag passed below is always false.
            if (!"default".equals(skinType) && !"slim".equals(skinType)) {
                LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer = event.getSkin(skinType);
                if (renderer != null) {
                    renderer.m_115326_(new DemonicSkinLayer<>(renderer, "slim".equals(skinType)));
                    renderer.m_115326_(new DemonicAssimilationLayer<>(renderer, event.getEntityModels()));
                    renderer.m_115326_(new HornLayer<>(renderer, event.getEntityModels()));
                }
            }
        }
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Curios renderer registration runs through enqueueWork, so it happens on the main thread
        // after the parallel client setup.
        event.enqueueWork(() -> {
            CuriosRendererRegistry.register(ModItems.FIVE_LEAF_GRIMOIRE.get(), GrimoireCurioRenderer::new);
        });
    }
}
