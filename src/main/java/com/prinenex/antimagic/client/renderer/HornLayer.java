package com.prinenex.antimagic.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.prinenex.antimagic.capability.BlackAstaCapability;
import com.prinenex.antimagic.capability.BlackAstaCapabilityProvider;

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

/**
 * Render layer that draws the horn model on a player's head, but only while that player's Black
 * Asta state is active.
 */
public class HornLayer<T extends AbstractClientPlayer, M extends PlayerModel<T>> extends RenderLayer<T, M> {

    // Layer unico para el cubo 3D del cuerno
    public static final ModelLayerLocation HORN_LAYER = new ModelLayerLocation(
        new ResourceLocation("antimagic", "cuerno1"),
        "main"
    );

    // Textura del cuerno
    private static final ResourceLocation HORN_TEXTURE = new ResourceLocation("antimagic", "textures/entity/cuerno1_textur.png");

    private final cuerno1_model<T> cuernoModel;

    public HornLayer(RenderLayerParent<T, M> renderer, EntityModelSet modelSet) {
        super(renderer);
        // Solo implementacion del cubo 3D del cuernoModel
        this.cuernoModel = new cuerno1_model<>(modelSet.m_171103_(HORN_LAYER));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T player,
                      float limbSwing, float limbSwingAmount, float partialTick,
                      float ageInTicks, float netHeadYaw, float headPitch) {

        // Verificar si la armadura de Black Asta está activa
        LazyOptional<BlackAstaCapability> cap = player.getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY);

        // An absent capability maps to false, so players without it never get a horn drawn.
        if (!cap.map(BlackAstaCapability::isBlackAstaActive).orElse(false)) {
            return; // Si no está activa, no renderizar el cuernoModel
        }

        // --- IMPLEMENTACION SIMPLE DEL CUERNO ---
        // Solo creamos el cubo 3D del cuernoModel usando cuerno1_model
        poseStack.m_85836_();

        // Posicionar en la cabeza del jugador (como vanilla)
        this.m_117386_().m_5585_().m_104299_(poseStack);

        // Ajustar posición vertical
        poseStack.m_252880_(0.0F, -1.5F, 0.0F);

        // Renderizar el cubo 3D del cuernoModel
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(HORN_TEXTURE));
        // setupAnim is empty in cuerno1_model, so this call currently changes no pose; the horn
        // follows the head only through the transform copied above.
        this.cuernoModel.m_6973_(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        this.cuernoModel.cuerno_real.m_104306_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        // Must stay paired with the push above; skipping it on any path would leave the pose stack
        // unbalanced.
        poseStack.m_85849_();
    }
}
