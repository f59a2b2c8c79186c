package com.prinenex.antimagic.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.prinenex.antimagic.entity.AntiMagicDemonEntity;

import dev.cammiescorner.icarus.client.models.FeatheredWingsModel;
import dev.cammiescorner.icarus.client.models.WingEntityModel;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderiza asas demonicas no Anti-Magic Demon.
 * Reutiliza o FeatheredWingsModel do Icarus Wings com as mesmas texturas
 * da assimilacao.
 */
public class AntiMagicDemonWingsLayer<T extends AntiMagicDemonEntity, M extends HumanoidModel<T>>
        extends RenderLayer<T, M> {

    public static final ResourceLocation WING_TEXTURE_1 =
            new ResourceLocation("antimagic", "textures/entity/black_feathered_wings.png");
    public static final ResourceLocation WING_TEXTURE_2 =
            new ResourceLocation("antimagic", "textures/entity/black_feathered_wings_2.png");

    /**
     * Built from the model layer owned by DemonicAssimilationLayer, so both classes share one wing
     * geometry.
     */
    private final FeatheredWingsModel<T> wingModel;

    public AntiMagicDemonWingsLayer(RenderLayerParent<T, M> renderer, EntityModelSet modelSet) {
        super(renderer);
        this.wingModel = new FeatheredWingsModel<>(modelSet.m_171103_(DemonicAssimilationLayer.FEATHERED_WINGS_LAYER));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       T entity, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {

        // The layer draws nothing while the entity is invisible.
        if (entity.m_20145_()) return;

        // Push here is matched by the pop at the end; every transform below stays local to the
        // wings.
        poseStack.m_85836_();

        // Posiciona as asas relativas ao corpo do modelo pai
        this.m_117386_().f_102810_.m_104299_(poseStack);

        // Move as asas um pouco para baixo e para tras
        poseStack.m_85837_(0.0, 0.1, 0.15);

        // Copia as poses para resolver as coordenadas das asas no sistema local
        this.m_117386_().m_102624_(wingModel);

        // Sempre no estado de voo
        wingModel.state = WingEntityModel.State.FLYING;
        // Time is passed as 0, so the wing animation does not advance; the fixed angles below then
        // overwrite the wing rotations.
        wingModel.m_6973_(entity, 0, 0, 0, netHeadYaw, headPitch);

        // Forca a rotacao fixa das asas nas costas
        wingModel.leftWing.f_104207_ = true;
        // Written after setupAnim so these values win; setting them before would be overwritten.
        wingModel.leftWing.f_104203_ = 0.0F;
        // Radians: -0.3 is about 17 degrees, -0.7 about 40 degrees.
        wingModel.leftWing.f_104204_ = -0.3F; // cerca de 17 graus
        wingModel.leftWing.f_104205_ = -0.7F; // cerca de 40 graus
        
        // Mirrors the left wing with opposite signs so both wings spread symmetrically.
        wingModel.rightWing.f_104207_ = true;
        wingModel.rightWing.f_104203_ = 0.0F;
        wingModel.rightWing.f_104204_ = 0.3F; // cerca de 17 graus
        wingModel.rightWing.f_104205_ = 0.7F; // cerca de 40 graus

        // Renderiza as duas texturas de asa
        VertexConsumer wingConsumer1 = buffer.m_6299_(RenderType.m_110458_(WING_TEXTURE_1));
        // The same geometry is drawn twice, once per texture; order matters because the second
        // pass draws over the first.
        wingModel.m_7695_(poseStack, wingConsumer1, packedLight, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);

        VertexConsumer wingConsumer2 = buffer.m_6299_(RenderType.m_110458_(WING_TEXTURE_2));
        wingModel.m_7695_(poseStack, wingConsumer2, packedLight, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);

        // Pops the pose pushed at the start; unbalanced push/pop would shift every later layer.
        poseStack.m_85849_();
    }
}
