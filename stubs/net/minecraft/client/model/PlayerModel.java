// Stand-in for Minecraft PlayerModel: a humanoid with the skin's outer layer (sleeves, pants, jacket), wide or slim arms.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart f_103374_, f_103375_, f_103376_, f_103377_, f_103378_;

    /**
     * slim is ignored in the constructor, whereas the game's model keeps it to place held items on
     * the narrower arm.
     */
    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        f_103374_ = root.m_171324_("left_sleeve");
        f_103375_ = root.m_171324_("right_sleeve");
        f_103376_ = root.m_171324_("left_pants");
        f_103377_ = root.m_171324_("right_pants");
        f_103378_ = root.m_171324_("jacket");
    }

    /**
     * Unlike the game's player mesh, no ear or cloak parts are added, so this model cannot render
     * them.
     */
    public static MeshDefinition m_170825_(CubeDeformation def, boolean slim) {
        MeshDefinition mesh = HumanoidModel.m_170681_(def, 0);
        PartDefinition root = mesh.m_171576_();
        CubeDeformation outer = new CubeDeformation(def.grow + 0.25f);
        float armW = slim ? 3 : 4, armY = slim ? 2.5f : 2;
        PartPose right = PartPose.m_171419_(-5, armY, 0), left = PartPose.m_171419_(5, armY, 0);
        root.m_171599_("right_arm", box(40, 16, -armW + 1, -2, -2, armW, 12, 4, def), right);
        root.m_171599_("left_arm", box(32, 48, -1, -2, -2, armW, 12, 4, def), left);
        root.m_171599_("right_sleeve", box(40, 32, -armW + 1, -2, -2, armW, 12, 4, outer), right);
        root.m_171599_("left_sleeve", box(48, 48, -1, -2, -2, armW, 12, 4, outer), left);
        root.m_171599_("left_leg", box(16, 48, -2, 0, -2, 4, 12, 4, def), PartPose.m_171419_(2, 12, 0));
        root.m_171599_("left_pants", box(0, 48, -2, 0, -2, 4, 12, 4, outer), PartPose.m_171419_(2, 12, 0));
        root.m_171599_("right_pants", box(0, 32, -2, 0, -2, 4, 12, 4, outer), PartPose.m_171419_(-2, 12, 0));
        root.m_171599_("jacket", box(16, 32, -4, 0, -2, 8, 12, 4, outer), PartPose.m_171419_(0, 0, 0));
        return mesh;
    }

    private static CubeListBuilder box(int u, int v, float x, float y, float z, float w, float h, float d, CubeDeformation def) {
        return CubeListBuilder.m_171558_().m_171514_(u, v).m_171488_(x, y, z, w, h, d, def);
    }

    @Override
    protected List<ModelPart> parts() {
        List<ModelPart> all = new ArrayList<>(super.parts());
        all.addAll(List.of(f_103374_, f_103375_, f_103376_, f_103377_, f_103378_));
        return all;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        f_103374_.m_104315_(f_102812_);
        f_103375_.m_104315_(f_102811_);
        f_103376_.m_104315_(f_102814_);
        f_103377_.m_104315_(f_102813_);
        f_103378_.m_104315_(f_102810_);
    }
}
