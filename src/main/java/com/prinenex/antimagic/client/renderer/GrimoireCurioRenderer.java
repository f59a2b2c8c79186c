/*
 * Draws an equipped grimoire item on the wearer's body through the Curios renderer hook. Only
 * wearers whose model is a HumanoidModel get anything drawn; for others the method returns without
 * output. The item is attached to the model's body part, offset, flipped, shrunk to 60% and
 * rendered as a fixed-display item with seed 0.
 */
package com.prinenex.antimagic.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

public class GrimoireCurioRenderer implements ICurioRenderer {

    @Override
    public <T extends LivingEntity, M extends EntityModel<T>> void render(ItemStack stack, 
            SlotContext slotContext, PoseStack matrixStack, RenderLayerParent<T, M> renderLayerParent,
            MultiBufferSource renderTypeBuffer, int light, float limbSwing, float limbSwingAmount,
            float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {

        M model = renderLayerParent.m_7200_();
        if (model instanceof HumanoidModel<?> humanoidModel) {
            matrixStack.m_85836_();
            
            // Posiciona o grimório relativo ao corpo do modelo
            humanoidModel.f_102810_.m_104299_(matrixStack);

            // Offset em X maior quando há peitoral equipado
            boolean hasChestplate = !slotContext.entity().m_6844_(EquipmentSlot.CHEST).m_41619_();
            // A non-empty chest slot moves the book 0.03 further along X, from 0.27 to 0.30.
            double xOffset = hasChestplate ? 0.30d : 0.27d;
            double yOffset = 0.72;
            double zOffset = 0.0;

            matrixStack.m_85837_(xOffset, yOffset, zOffset);

            // Gira 180 graus em Y e em Z
            matrixStack.m_252781_(Axis.f_252436_.m_252977_(180.0f));
            // The two half turns, Y then Z, together equal one 180-degree turn about X.
            matrixStack.m_252781_(Axis.f_252403_.m_252977_(180.0f));

            // Reduz a escala em 40%
            matrixStack.m_85841_(0.6f, 0.6f, 0.6f);

            // Renderiza o item do grimório
            Minecraft.m_91087_().m_91291_().m_269128_(
                    stack,
                    ItemDisplayContext.FIXED,
                    light,
                    OverlayTexture.f_118083_,
                    matrixStack,
                    renderTypeBuffer,
                    slotContext.entity().m_9236_(),
                    0
            );

            // Pops inside the instanceof branch, matching the push made there.
            matrixStack.m_85849_();
        }
    }
}
