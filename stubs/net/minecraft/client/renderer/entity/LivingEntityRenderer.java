// Stand-in for Minecraft LivingEntityRenderer: poses its model from the entity, draws it, then runs its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        f_115290_ = model;
        f_114477_ = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    public List<RenderLayer<T, M>> layers() {
        return f_115291_;
    }

    @Override
    public M m_7200_() {
        return f_115290_;
    }

    /**
     * Picks v 3 only when the entity is not alive; Minecraft picks 3 while it is hurt or dying,
     * else 10.
     */
    public static int m_115338_(LivingEntity entity, float whiteOverlay) {
        return OverlayTexture.pack((int) (whiteOverlay * 15), entity.m_6084_() ? 10 : 3);
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        poseStack.m_85836_();
        float bodyYaw = entity.f_20883_;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180 - bodyYaw));
        poseStack.m_85841_(-1, -1, 1);
        poseStack.m_252880_(0, -1.501f, 0);
        float age = entity.f_19797_ + partialTick;
        Vec3 v = entity.m_20184_();
        // Limb swing is the age, and its amount is horizontal speed times 4 capped at 1; Minecraft
        // takes both from the entity's stored limb-swing state.
        float amount = (float) Math.min(1, Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_) * 4);
        float headYaw = entity.f_20885_ - bodyYaw, pitch = entity.m_146909_();
        f_115290_.f_102609_ = entity.m_20159_();
        f_115290_.m_6973_(entity, age, amount, age, headYaw, pitch);
        if (!entity.m_20145_())
            f_115290_.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(m_5478_(entity))), light, m_115338_(entity, 0), 1, 1, 1, 1);
        for (RenderLayer<T, M> layer : f_115291_)
            layer.m_6494_(poseStack, buffer, light, entity, age, amount, partialTick, age, headYaw, pitch);
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, poseStack, buffer, light);
    }
}
