// Stand-in for Minecraft ItemRenderer: draws an item stack as one textured unit quad (the item's texture) into the buffer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class ItemRenderer {
    public static ResourceLocation textureOf(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id == null ? new ResourceLocation("minecraft", "textures/item/missing.png")
                : new ResourceLocation(id.m_135827_(), "textures/item/" + id.m_135815_() + ".png");
    }

    /**
     * The display context, level and seed are ignored; Minecraft chooses and transforms the item's
     * baked model by them and draws it from the block atlas.
     */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack,
                          MultiBufferSource buffer, Level level, int seed) {
        if (stack.m_41619_()) return;
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(textureOf(stack)));
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        float[][] corners = {{-0.5f, -0.5f, 0, 1}, {0.5f, -0.5f, 1, 1}, {0.5f, 0.5f, 1, 0}, {-0.5f, 0.5f, 0, 0}};
        for (float[] c : corners)
            vc.m_252986_(pose, c[0], c[1], 0).m_6122_(255, 255, 255, 255).m_7421_(c[2], c[3])
                    .m_86008_(overlay).m_85969_(light).m_252939_(normal, 0, 0, 1).m_5752_();
    }
}
