/*
 * Draws the floating sword entity as an item model rather than a custom mesh. The pose is raised
 * with a slow bob, scaled by 1.5 and turned to the entity's yaw. It is then set either to an
 * attack orientation that also follows pitch or to a fixed idle tilt. The item drawn is the
 * entity's sword stack, or a new DEMON_DWELLER_SWORD stack when that one is empty.
 */
package com.prinenex.antimagic.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.prinenex.antimagic.entity.FloatingSwordEntity;
import com.prinenex.antimagic.setup.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class FloatingSwordRenderer extends EntityRenderer<FloatingSwordEntity> {

    private final ItemRenderer itemRenderer;

    public FloatingSwordRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = Minecraft.m_91087_().m_91291_();
        this.f_114477_ = 0.3f;
    }

    @Override
    public void m_7392_(FloatingSwordEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // Origem elevada com leve oscilacao vertical
        float time = entity.f_19797_ + partialTicks;
        // The bob swings ±0.08 with a period of 2π/0.15 ≈ 41.9 ticks. At time 10, sin(1.5) ≈
        // 0.997, so the origin sits at 0.35 + 0.08 = 0.43.
        float bob = (float) Math.sin(time * 0.15f) * 0.08f;
        poseStack.m_85837_(0, 0.35 + bob, 0);

        poseStack.m_85841_(1.5f, 1.5f, 1.5f);

        // Interpolar yaw e pitch
        float yaw = Mth.m_14189_(partialTicks, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());

        // 1) Yaw da entidade (180 - yaw)
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - yaw));

        // Attack applies pitch, then 90 degrees about X, then −45 about Z, in that order. Idle
        // skips pitch and uses a single 135-degree turn about Z.
        if (entity.isAttacking()) {
            // 2) Pitch interpolado da entidade
            poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));
            // 3) Mantém 90 graus de base para alinhar o slash deitado
            poseStack.m_252781_(Axis.f_252529_.m_252977_(90f));
            // 4) Rotacao de -45 graus em Z
            poseStack.m_252781_(Axis.f_252403_.m_252977_(-45f));
        } else {
            // Em flutuacao, rotacao fixa de 135 graus em Z
            poseStack.m_252781_(Axis.f_252403_.m_252977_(135f));
        }

        ItemStack stack = entity.getSwordItem();
        if (stack.m_41619_()) {
            // Only the local variable is replaced and the entity's stored stack stays empty, so
            // this fallback is built again every frame.
            stack = new ItemStack(ModItems.DEMON_DWELLER_SWORD.get());
        }
        itemRenderer.m_269128_(stack, ItemDisplayContext.FIXED, packedLight,
                OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_());

        poseStack.m_85849_();
        // Called after the pop, so the base renderer gets the untransformed pose.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(FloatingSwordEntity entity) {
        return TextureAtlas.f_118259_;
    }
}
