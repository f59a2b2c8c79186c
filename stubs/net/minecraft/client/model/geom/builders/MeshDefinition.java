// Stand-in for Minecraft MeshDefinition: holds the root part of a model mesh.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(new CubeListBuilder(), PartPose.m_171419_(0, 0, 0));

    public PartDefinition m_171576_() {
        return root;
    }
}
