// Stand-in for Iron's Spells 'n Spellbooks SchoolType: a spell school's id, focus tag, name, attributes, sound and damage type.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.util.LazyOptional;

public class SchoolType {
    private final ResourceLocation id;
    private final TagKey<Item> focus;
    private final Component displayName;
    private final LazyOptional<Attribute> powerAttribute, resistanceAttribute;
    private final LazyOptional<SoundEvent> defaultCastSound;
    private final ResourceKey<DamageType> damageType;

    public SchoolType(ResourceLocation id, TagKey<Item> focus, Component displayName, LazyOptional<Attribute> powerAttribute,
                      LazyOptional<Attribute> resistanceAttribute, LazyOptional<SoundEvent> defaultCastSound, ResourceKey<DamageType> damageType) {
        this.id = id;
        this.focus = focus;
        this.displayName = displayName;
        this.powerAttribute = powerAttribute;
        this.resistanceAttribute = resistanceAttribute;
        this.defaultCastSound = defaultCastSound;
        this.damageType = damageType;
    }

    public ResourceLocation getId() { return id; }

    public TagKey<Item> getFocus() { return focus; }

    public Component getDisplayName() { return displayName; }

    public LazyOptional<Attribute> getPowerAttribute() { return powerAttribute; }

    public LazyOptional<Attribute> getResistanceAttribute() { return resistanceAttribute; }

    public LazyOptional<SoundEvent> getCastSound() { return defaultCastSound; }

    public ResourceKey<DamageType> getDamageType() { return damageType; }
}
