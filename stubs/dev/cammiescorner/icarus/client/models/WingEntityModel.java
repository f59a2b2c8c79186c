// Stand-in for Icarus WingEntityModel: a left and a right wing posed from the wing state and time.
package dev.cammiescorner.icarus.client.models;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public abstract class WingEntityModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart leftWing, rightWing;
    public State state = State.IDLE;

    protected WingEntityModel(ModelPart root) {
        leftWing = root.m_171324_("left_wing");
        rightWing = root.m_171324_("right_wing");
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // spread lifts the wing tips, fold swings them back along the body, tilt leans them forward
        float spread = switch (state) {
            case IDLE -> 0.2f;
            case CROUCHING -> 0.5f;
            case FLYING -> 0.8f + (float) Math.sin(ageInTicks * 0.4f) * 0.5f;
        };
        float fold = state == State.FLYING ? 0.15f : state == State.CROUCHING ? 0.8f : 1.1f;
        float tilt = state == State.CROUCHING ? 0.3f : 0;
        leftWing.f_104203_ = rightWing.f_104203_ = tilt;
        leftWing.f_104204_ = -fold;
        rightWing.f_104204_ = fold;
        leftWing.f_104205_ = -spread;
        rightWing.f_104205_ = spread;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        leftWing.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
        rightWing.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
    }

    public enum State {
        IDLE, CROUCHING, FLYING
    }
}
