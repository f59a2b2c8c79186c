// Stand-in for Icarus FeatheredWingsModel: two wings, each a bone with a feather panel, on a 64x32 texture.
package dev.cammiescorner.icarus.client.models;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class FeatheredWingsModel<T extends LivingEntity> extends WingEntityModel<T> {
    public FeatheredWingsModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition getLayerDefinition() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        CubeDeformation none = new CubeDeformation(0);
        root.m_171599_("left_wing", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0, -1, 0, 14, 2, 1, none)
                .m_171514_(0, 3).m_171488_(0, 1, 0.25f, 14, 12, 0.5f, none), PartPose.m_171419_(2, 2, 2));
        root.m_171599_("right_wing", CubeListBuilder.m_171558_().m_171480_().m_171514_(0, 0).m_171488_(-14, -1, 0, 14, 2, 1, none)
                .m_171514_(0, 3).m_171488_(-14, 1, 0.25f, 14, 12, 0.5f, none), PartPose.m_171419_(-2, 2, 2));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }
}
