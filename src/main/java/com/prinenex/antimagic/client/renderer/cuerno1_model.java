/*
 * Defines the horn model that HornLayer draws when the Black Asta capability is active: a root
 * part named "cuerno real" holding five child cubes. createBodyLayer describes the mesh, and
 * HornLayer builds the model from the part set it gets under HORN_LAYER. That location has the
 * same namespace, path and layer as LAYER_LOCATION here. The constructor finds the root by its
 * name, so that string must match in both places.
 */
package com.prinenex.antimagic.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class cuerno1_model<T extends Entity> extends EntityModel<T> {
	// Ubicacion de la capa del modelo del cuerno
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
		new ResourceLocation("antimagic", "cuerno1"), "main");
	public final ModelPart cuerno_real;

	public cuerno1_model(ModelPart root) {
		// The lookup relies on the exact part name used in createBodyLayer, space included.
		this.cuerno_real = root.m_171324_("cuerno real");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The root sits at (-4, 18, -2), tilted 0.6545 rad (about 37.5°) on X. Every child pose is
		// relative to it, so changing this pose moves the whole horn.
		PartDefinition cuerno_real = partdefinition.m_171599_("cuerno real", CubeListBuilder.m_171558_().m_171514_(1, 1).m_171480_().m_171488_(-0.3F, -5.8F, -2.2F, 0.5F, 1.0F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-4.0F, 18.0F, -2.0F, 0.6545F, 0.0F, 0.0F));

		// 1.5708 is π/2, a quarter turn. Child offsets and angles are measured in the root's
		// frame.
		cuerno_real.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(1, 1).m_171480_().m_171488_(0.55F, -1.25F, -1.3F, 0.75F, 1.25F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.0F, -4.0F, -1.0F, 0.0F, 1.5708F, 0.0F));
		cuerno_real.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(1, 1).m_171488_(-0.45F, -1.5F, -0.5F, 1.25F, 1.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.0F, -1.0F, 1.5708F, 1.1345F, 1.5708F));
		cuerno_real.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(0, 2).m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.2618F, 0.0F, 0.0F));
		cuerno_real.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(1, 1).m_171488_(-0.6F, -0.45F, -1.4F, 1.0F, 1.25F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.1F, -4.0F, -1.0F, 0.1309F, 0.0F, 0.0F));
		cuerno_real.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(1, 2).m_171488_(-0.8F, -1.5F, -1.0F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.0F, -1.0F, -0.6545F, 0.0F, 0.0F));

		// The texture offsets (1, 1), (0, 2) and (1, 2) index into this 16×16 texture map.
		return LayerDefinition.m_171565_(meshdefinition, 16, 16);
	}

	/**
	 * Left empty, so the horn never animates, even though HornLayer calls this before drawing.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Rendering the root also draws the five child cubes attached to it.
		cuerno_real.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
