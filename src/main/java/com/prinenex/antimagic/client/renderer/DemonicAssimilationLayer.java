/*
 * Adds black feathered wings to a client player, drawn only while the player's BlackAsta
 * capability reports the form as active. Each frame the render method reads that capability and
 * works out whether the player is flying, in the air, crouching or propelling. It sets the wing
 * model's state from that and feeds it an animation time that advances only while propelling. The
 * wings are attached to the parent model's body part, offset toward the back and drawn twice from
 * one posed model, once per wing texture. FEATHERED_WINGS_LAYER is public because the demon's wing
 * layer builds its model from it too.
 */
package com.prinenex.antimagic.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.prinenex.antimagic.capability.BlackAstaCapability;
import com.prinenex.antimagic.capability.BlackAstaCapabilityProvider;

import dev.cammiescorner.icarus.client.models.FeatheredWingsModel;
import dev.cammiescorner.icarus.client.models.WingEntityModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.util.LazyOptional;

public class DemonicAssimilationLayer<T extends AbstractClientPlayer, M extends PlayerModel<T>>
        extends RenderLayer<T, M> {

    public static final ModelLayerLocation FEATHERED_WINGS_LAYER =
            new ModelLayerLocation(new ResourceLocation("antimagic", "feathered_wings"), "main");

    public static final ResourceLocation WING_TEXTURE_1 =
            new ResourceLocation("antimagic", "textures/entity/black_feathered_wings.png");
    
    public static final ResourceLocation WING_TEXTURE_2 =
            new ResourceLocation("antimagic", "textures/entity/black_feathered_wings_2.png");

    private final FeatheredWingsModel<T> wingModel;

    public DemonicAssimilationLayer(RenderLayerParent<T, M> renderer, EntityModelSet modelSet) {
        super(renderer);
        // Cria o modelo de asas 3D a partir da camada FEATHERED_WINGS_LAYER
        this.wingModel = new FeatheredWingsModel<>(modelSet.m_171103_(FEATHERED_WINGS_LAYER));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       T player, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {

        // Verifica capability de Assimilação Demoníaca
        LazyOptional<BlackAstaCapability> cap = player.getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY);
        // A player without the capability maps to false, so nothing is drawn for them.
        boolean blackAstaActive = cap.map(BlackAstaCapability::isBlackAstaActive).orElse(false);

        if (!blackAstaActive) return;

        // --- 1. CÁLCULO DE ESTADO DE VÔO ---
        boolean inAir = !player.m_20096_() && !player.m_20069_();
        boolean capabilityFly = cap.map(BlackAstaCapability::isDemonicFlying).orElse(false);
        boolean fallFlying = player.m_21255_();
        boolean isFlying = fallFlying || capabilityFly;
        boolean isCrouching = player.m_6047_();
        
        boolean isPropelling = false;
        // Propelling is only worked out in the air or in flight; on the ground it stays false,
        // which freezes the wing time below. The local player is judged by a held key mapping or
        // by sprinting, since its input is readable here. Other players are judged by sprinting or
        // by a motion value above 0.03.
        if (isFlying || inAir) {
            if (player == Minecraft.m_91087_().f_91074_) {
                isPropelling = Minecraft.m_91087_().f_91066_.f_92089_.m_90857_() || player.m_20142_();
            } else {
                isPropelling = player.m_20142_() || player.m_20184_().m_82556_() > 0.03;
            }
        }

        // Air or flight wins over crouching, so a player crouching in mid-air still gets FLYING.
        if (isFlying || inAir) {
            this.wingModel.state = WingEntityModel.State.FLYING;
        } else if (isCrouching) {
            this.wingModel.state = WingEntityModel.State.CROUCHING;
        } else {
            this.wingModel.state = WingEntityModel.State.IDLE;
        }

        // With no propulsion the model gets a constant time of 0 instead of ageInTicks, so
        // time-driven wing motion stops. For example, drifting in the air without the key keeps
        // FLYING but with frozen time.
        float wingTicks = isPropelling ? ageInTicks : 0.0F;

        // Paired with the pop at the end, so the body attachment and offset don't carry over into
        // later layers.
        poseStack.m_85836_();

        // Posiciona as asas relativas ao corpo do modelo pai
        this.m_117386_().f_102810_.m_104299_(poseStack);

        // Desloca as asas (-0.2 em X, 0.15 em Y, 0.2 em Z) para ficarem junto das costas
        poseStack.m_85837_(-0.2, 0.15, 0.2);

        // Anima as asas; o tempo so avanca enquanto o jogador se propulsiona
        this.wingModel.m_6973_(player, 0, 0, wingTicks, netHeadYaw, headPitch);

        // --- Renderização Multicamadas das Texturas ---
        VertexConsumer wingConsumer1 = buffer.m_6299_(RenderType.m_110458_(WING_TEXTURE_1));
        this.wingModel.m_7695_(poseStack, wingConsumer1, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        VertexConsumer wingConsumer2 = buffer.m_6299_(RenderType.m_110458_(WING_TEXTURE_2));
        this.wingModel.m_7695_(poseStack, wingConsumer2, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
    }
}
