// Stand-in for Minecraft HumanoidModel: head, hat, body, arms and legs; walks, looks, crouches and sits.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_;
    public boolean f_102817_;

    public HumanoidModel(ModelPart root) {
        f_102808_ = root.m_171324_("head");
        f_102809_ = root.m_171324_("hat");
        f_102810_ = root.m_171324_("body");
        f_102811_ = root.m_171324_("right_arm");
        f_102812_ = root.m_171324_("left_arm");
        f_102813_ = root.m_171324_("right_leg");
        f_102814_ = root.m_171324_("left_leg");
    }

    public static MeshDefinition m_170681_(CubeDeformation def, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        CubeDeformation hat = new CubeDeformation(def.grow + 0.5f);
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4, -8, -4, 8, 8, 8, def), PartPose.m_171419_(0, yOffset, 0));
        root.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4, -8, -4, 8, 8, 8, hat), PartPose.m_171419_(0, yOffset, 0));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-4, 0, -2, 8, 12, 4, def), PartPose.m_171419_(0, yOffset, 0));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-3, -2, -2, 4, 12, 4, def), PartPose.m_171419_(-5, 2 + yOffset, 0));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171480_().m_171488_(-1, -2, -2, 4, 12, 4, def), PartPose.m_171419_(5, 2 + yOffset, 0));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-2, 0, -2, 4, 12, 4, def), PartPose.m_171419_(-2, 12 + yOffset, 0));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171480_().m_171488_(-2, 0, -2, 4, 12, 4, def), PartPose.m_171419_(2, 12 + yOffset, 0));
        return mesh;
    }

    public ModelPart m_5585_() {
        return f_102808_;
    }

    protected List<ModelPart> parts() {
        return List.of(f_102808_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_, f_102809_);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        f_102817_ = entity.m_6047_();
        f_102808_.f_104204_ = (float) Math.toRadians(netHeadYaw);
        f_102808_.f_104203_ = (float) Math.toRadians(headPitch);
        // The walk swing here is a simplified cos(limbSwing * 0.6) * limbSwingAmount. The game's
        // model uses 0.6662 and also sets held-item arm poses, the attack swing and swimming, none
        // of which this stub does.
        float swing = (float) Math.cos(limbSwing * 0.6f) * limbSwingAmount;
        float sway = (float) Math.sin(ageInTicks * 0.1f) * 0.04f;
        f_102811_.f_104203_ = -swing;
        f_102812_.f_104203_ = swing;
        f_102811_.f_104205_ = 0.04f + sway;
        f_102812_.f_104205_ = -0.04f - sway;
        f_102813_.f_104203_ = swing * 1.2f;
        f_102814_.f_104203_ = -swing * 1.2f;
        f_102813_.f_104204_ = f_102814_.f_104204_ = 0;
        if (f_102609_) {
            f_102811_.f_104203_ -= 0.6f;
            f_102812_.f_104203_ -= 0.6f;
            f_102813_.f_104203_ = f_102814_.f_104203_ = -1.4f;
            f_102813_.f_104204_ = 0.3f;
            f_102814_.f_104204_ = -0.3f;
        }
        // The crouch offsets here are rounded from the game's. There the body sits at y 3.2, the
        // head at 4.2, the arms at 5.2 and the legs at 12.2, while this stub uses 4, 4, 6 and
        // 12.4.
        float bend = f_102817_ ? 4 : 0;
        f_102810_.f_104203_ = f_102817_ ? 0.5f : 0;
        if (f_102817_) {
            f_102811_.f_104203_ += 0.4f;
            f_102812_.f_104203_ += 0.4f;
        }
        f_102808_.f_104201_ = bend;
        f_102810_.f_104201_ = bend;
        f_102811_.f_104201_ = f_102812_.f_104201_ = 2 + bend;
        f_102813_.f_104201_ = f_102814_.f_104201_ = 12 + bend * 0.1f;
        f_102813_.f_104202_ = f_102814_.f_104202_ = bend;
        f_102809_.m_104315_(f_102808_);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        for (ModelPart p : parts()) p.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
    }

    public void m_102872_(HumanoidModel<T> other) {
        m_102624_(other);
        other.f_102817_ = f_102817_;
        other.f_102808_.m_104315_(f_102808_);
        other.f_102809_.m_104315_(f_102809_);
        other.f_102810_.m_104315_(f_102810_);
        other.f_102811_.m_104315_(f_102811_);
        other.f_102812_.m_104315_(f_102812_);
        other.f_102813_.m_104315_(f_102813_);
        other.f_102814_.m_104315_(f_102814_);
    }
}
