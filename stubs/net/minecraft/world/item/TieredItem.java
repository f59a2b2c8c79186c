// Stand-in for Minecraft TieredItem: an item made of a tier, which gives its durability and enchantability.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        this.tier = tier;
    }

    public Tier getTier() { return tier; }
    @Override
    public boolean m_8120_(ItemStack stack) { return tier.m_6601_() > 0 && super.m_8120_(stack); }
}
