// Stand-in for Minecraft SwordItem: a tiered weapon whose damage is the tier bonus plus its modifier; hits cost durability.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

public class SwordItem extends TieredItem {
    private final float attackDamage, attackSpeed;

    public SwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, properties);
        attackDamage = attackDamageModifier + tier.m_6631_();
        attackSpeed = attackSpeedModifier;
    }

    /** Bonus over the wielder's base attack damage of 1. */
    public float getDamage() { return attackDamage; }
    /** Modifier to the wielder's base attack speed of 4. */
    public float getAttackSpeed() { return attackSpeed; }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(1, attacker, e -> e.m_21190_(InteractionHand.MAIN_HAND));
        return true;
    }
}
