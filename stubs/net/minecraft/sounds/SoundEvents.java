// Stand-in for Minecraft SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11669_ = of("block.anvil.land");
    public static final SoundEvent f_11673_ = of("item.armor.equip_diamond");
    public static final SoundEvent f_11675_ = of("item.armor.equip_generic");
    public static final SoundEvent f_11677_ = of("item.armor.equip_iron");
    public static final SoundEvent f_11679_ = of("item.armor.equip_netherite");
    public static final SoundEvent f_11736_ = of("block.beacon.activate");
    public static final SoundEvent f_11887_ = of("block.enchantment_table.use");
    public static final SoundEvent f_11894_ = of("entity.evoker.cast_spell");
    public static final SoundEvent f_11914_ = of("entity.generic.extinguish_fire");
    public static final SoundEvent f_11937_ = of("block.fire.extinguish");
    public static final SoundEvent f_11983_ = of("block.glass.break");
    public static final SoundEvent f_12018_ = of("entity.item.break");
    public static final SoundEvent f_12019_ = of("entity.item.pickup");
    public static final SoundEvent f_12317_ = of("entity.player.attack.sweep");
    public static final SoundEvent f_12346_ = of("item.shield.block");
    public static final SoundEvent f_12516_ = of("item.trident.return");
    public static final SoundEvent f_12557_ = of("entity.wither.hurt");
    public static final SoundEvent f_12558_ = of("entity.wither.shoot");

    /**
     * Not registered here, unlike Minecraft, which registers each sound in the sound event
     * registry.
     */
    private static SoundEvent of(String path) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", path));
    }
}
