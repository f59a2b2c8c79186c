/*
 * Draws the slash projectile as a hand-built textured square that faces its direction of travel.
 * The render method saves the pose and lifts it to half the entity's height. It then turns it by
 * the interpolated yaw and pitch, may add a 90-degree turn about X, scales it by charge, and emits
 * eight vertices through renderVertex. Four are for a front face and the same four, in reverse
 * order, are for a back face, so the slash shows from both sides. The pose is restored before the
 * base renderer runs.
 */
package com.prinenex.antimagic.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.prinenex.antimagic.entity.AntiMagicSlashProjectile;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class AntiMagicSlashRenderer extends EntityRenderer<AntiMagicSlashProjectile> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("antimagic", "textures/entity/anti_magic_slash.png");

    public AntiMagicSlashRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(AntiMagicSlashProjectile entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Centraliza na metade da altura da entidade
        poseStack.m_85837_(0, entity.m_20206_() * 0.5, 0);

        // Interpolar rotacao para movimento suave
        float yaw = Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());

        // Orientar o plano para a direcao de voo
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw - 90.0F));
        // Yaw turns about the vertical axis with a 90-degree offset, then pitch tilts about Z. The
        // final orientation depends on this order.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(pitch));

        // Alternar uma rotacao de 90 graus conforme o ID da entidade
        if (entity.m_19879_() % 2 == 0) {
            // Entities with even IDs, such as 42, get the extra 90-degree turn about X and lie in
            // the other plane. Odd IDs, such as 43, keep the unturned plane.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
        }

        // Tamanho: 4.5 quando carregado, senao 2.5
        float s = entity.isCharged() ? 4.5F : 2.5F;
        // The quad spans -0.6 to 0.6, so it is 1.2 units wide before scaling. That gives 1.2 × 4.5
        // = 5.4 when charged and 1.2 × 2.5 = 3.0 otherwise.
        poseStack.m_85841_(s, s, s);

        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110470_(m_5478_(entity)));

        // Face frontal
        renderVertex(consumer, matrix, normal, packedLight, -0.6F, -0.6F, 0, 0, 1, 0, 0, 1);
        renderVertex(consumer, matrix, normal, packedLight,  0.6F, -0.6F, 0, 1, 1, 0, 0, 1);
        renderVertex(consumer, matrix, normal, packedLight,  0.6F,  0.6F, 0, 1, 0, 0, 0, 1);
        renderVertex(consumer, matrix, normal, packedLight, -0.6F,  0.6F, 0, 0, 0, 0, 0, 1);

        // Face traseira
        renderVertex(consumer, matrix, normal, packedLight, -0.6F,  0.6F, 0, 0, 0, 0, 0, -1);
        renderVertex(consumer, matrix, normal, packedLight,  0.6F,  0.6F, 0, 1, 0, 0, 0, -1);
        renderVertex(consumer, matrix, normal, packedLight,  0.6F, -0.6F, 0, 1, 1, 0, 0, -1);
        renderVertex(consumer, matrix, normal, packedLight, -0.6F, -0.6F, 0, 0, 1, 0, 0, -1);

        poseStack.m_85849_();
        // Runs after the pop, so the base renderer sees the caller's unrotated, unscaled pose.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Writes one complete vertex: the position through the pose matrix, then a fixed colour of
     * 180, 20, 20 with alpha 240 that tints every vertex the same red. After that come the UV, no
     * overlay, the given light and the normal through the normal matrix, and then the vertex is
     * ended.
     */
    private static void renderVertex(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal,
                                      int light, float x, float y, float z,
                                      float u, float v, float nx, float ny, float nz) {
        consumer.m_252986_(matrix, x, y, z)
                .m_6122_(180, 20, 20, 240)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(normal, nx, ny, nz)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(AntiMagicSlashProjectile entity) {
        return TEXTURE;
    }
}
