// Stand-in for Minecraft AttributeInstance: one entity's base value of an attribute, clamped to its range.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private final Attribute attribute;
    private double base;

    public AttributeInstance(Attribute attribute, double base) {
        this.attribute = attribute;
        this.base = base;
    }

    public Attribute m_22099_() { return attribute; }
    public double m_22115_() { return base; }
    public void m_22100_(double v) { base = v; }
    /**
     * No modifiers here, unlike Minecraft.
     */
    public double m_22135_() { return attribute.m_6740_(base); }
}
