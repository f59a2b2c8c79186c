/*
 * Draws a dark skin overlay on a client player while the BlackAsta capability is active. The layer
 * keeps its own PlayerModel, built once in the constructor from the standard player mesh. Every
 * cube is grown by 0.01 with a 64 by 64 texture, so its surfaces sit just outside the player's
 * own. Each frame it copies the parent model's properties and the pose of each part onto that
 * model, then draws it with the fixed assimilation texture. The slim flag is set at construction,
 * so arm shape follows the constructor's choice, not the player being drawn.
 */
package com.prinenex.antimagic.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.prinenex.antimagic.capability.BlackAstaCapability;
import com.prinenex.antimagic.capability.BlackAstaCapabilityProvider;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Overlay de pele escura para a assimilacao demoniaca.
 * Desenha uma textura fixa sobre o modelo do jogador.
 */
public class DemonicSkinLayer<T extends AbstractClientPlayer, M extends PlayerModel<T>>
        extends RenderLayer<T, M> {

    public static final ResourceLocation ASIMILACION_TEXTURE =
            new ResourceLocation("antimagic", "textures/entity/asimilacion_oscura.png");

    private final PlayerModel<T> layerModel;

    /**
     * slim picks the arm geometry of the mesh, and it cannot change later because the model field
     * is final.
     */
    public DemonicSkinLayer(RenderLayerParent<T, M> renderer, boolean slim) {
        super(renderer);
        // Construir modelo com CubeDeformation leve (0.01) sobre o do jogador
        this.layerModel = new PlayerModel<>(
                LayerDefinition.m_171565_(
                        PlayerModel.m_170825_(new CubeDeformation(0.01F), slim),
                        64, 64
                ).m_171564_(), slim
        );
    }

    // Construtor padrao (wide)
    public DemonicSkinLayer(RenderLayerParent<T, M> renderer) {
        this(renderer, false);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       T player, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {

        LazyOptional<BlackAstaCapability> cap = player.getCapability(BlackAstaCapabilityProvider.BLACK_ASTA_CAPABILITY);
        boolean blackAstaActive = cap.map(BlackAstaCapability::isBlackAstaActive).orElse(false);

        // Returns before any copying, so an inactive or capability-less player leaves the layer
        // model untouched.
        if (!blackAstaActive) return;

        // Copia as propriedades e as poses de todas as partes do modelo pai
        // para que a skin acompanhe todos os movimentos.
        this.m_117386_().m_102872_(this.layerModel);
        // Twelve parts are copied, one per line, from the base parts through the outer layer
        // parts. A part missing from this list would be drawn in whatever pose it last held.
        this.layerModel.f_102808_.m_104315_(this.m_117386_().f_102808_);
        this.layerModel.f_102809_.m_104315_(this.m_117386_().f_102809_);
        this.layerModel.f_102810_.m_104315_(this.m_117386_().f_102810_);
        this.layerModel.f_102811_.m_104315_(this.m_117386_().f_102811_);
        this.layerModel.f_102812_.m_104315_(this.m_117386_().f_102812_);
        this.layerModel.f_102813_.m_104315_(this.m_117386_().f_102813_);
        this.layerModel.f_102814_.m_104315_(this.m_117386_().f_102814_);
        this.layerModel.f_103374_.m_104315_(this.m_117386_().f_103374_);
        this.layerModel.f_103375_.m_104315_(this.m_117386_().f_103375_);
        this.layerModel.f_103376_.m_104315_(this.m_117386_().f_103376_);
        this.layerModel.f_103377_.m_104315_(this.m_117386_().f_103377_);
        this.layerModel.f_103378_.m_104315_(this.m_117386_().f_103378_);

        // Renderizar overlay de skin escura
        int overlayCoords = LivingEntityRenderer.m_115338_(player, 0.0F);
        // Usa sempre a textura de assimilacao
        VertexConsumer vertexConsumer = buffer.m_6299_(
                RenderType.m_110473_(ASIMILACION_TEXTURE));
        // Colour multipliers of 1.0 keep the texture's own colours and full alpha. overlayCoords
        // is the value computed from the player above, not the no-overlay constant the wing layers
        // pass.
        this.layerModel.m_7695_(poseStack, vertexConsumer, packedLight,
                overlayCoords, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
