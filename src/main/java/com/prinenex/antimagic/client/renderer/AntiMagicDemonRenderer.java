/*
 * Draws AntiMagicDemonEntity with the standard humanoid mob renderer, using a humanoid model built
 * from the context, a shadow size of 0.5 and one fixed texture. The constructor also adds
 * AntiMagicDemonWingsLayer, which builds its wing model from
 * DemonicAssimilationLayer.FEATHERED_WINGS_LAYER, so the demon and an assimilated player share
 * wing geometry.
 */
package com.prinenex.antimagic.client.renderer;

import com.prinenex.antimagic.entity.AntiMagicDemonEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class AntiMagicDemonRenderer
        extends HumanoidMobRenderer<AntiMagicDemonEntity, HumanoidModel<AntiMagicDemonEntity>> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("antimagic", "textures/entity/liebe_textura.png");

    public AntiMagicDemonRenderer(EntityRendererProvider.Context context) {
        super(context,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)),
                0.5f);
        // Addiciona alas demonicas (mesmo layer da assimilacao)
        this.m_115326_(new AntiMagicDemonWingsLayer<>(this, context.m_174027_()));
    }

    @Override
    public ResourceLocation m_5478_(AntiMagicDemonEntity entity) {
        // Every demon gets the same texture, and the entity argument is not read.
        return TEXTURE;
    }
}
