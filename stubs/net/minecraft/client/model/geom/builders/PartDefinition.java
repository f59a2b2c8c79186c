// Stand-in for Minecraft PartDefinition: a mesh node (boxes, pose, named children) that bakes into a ModelPart.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final CubeListBuilder cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(CubeListBuilder cubes, PartPose pose) {
        this.cubes = cubes;
        this.pose = pose;
    }

    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(cubes, pose);
        children.put(name, child);
        return child;
    }

    public PartDefinition m_171597_(String name) {
        return children.get(name);
    }

    ModelPart bake(int texW, int texH) {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        children.forEach((n, c) -> parts.put(n, c.bake(texW, texH)));
        ModelPart part = new ModelPart(cubes.boxes.stream().map(b -> new ModelPart.Cube(b.u(), b.v(), b.x(), b.y(), b.z(),
                b.w(), b.h(), b.d(), b.grow(), b.mirror(), texW, texH)).toList(), parts);
        // Only the six pose fields are set; Minecraft's bake also records the pose as the part's
        // initial pose, which later resets return to.
        part.f_104200_ = pose.x; part.f_104201_ = pose.y; part.f_104202_ = pose.z;
        part.f_104203_ = pose.xRot; part.f_104204_ = pose.yRot; part.f_104205_ = pose.zRot;
        return part;
    }
}
