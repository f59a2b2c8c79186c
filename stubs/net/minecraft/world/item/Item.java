// Stand-in for Minecraft Item: an item type with stack size, durability, rarity and the hooks stacks call.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    public static class Properties {
        int maxStack = 64, maxDamage;
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;

        public Properties m_41487_(int max) {
            if (maxDamage > 0) throw new IllegalStateException("Unable to have damage AND stack.");
            maxStack = max;
            return this;
        }
        public Properties m_41503_(int durability) { maxDamage = durability; maxStack = 1; return this; }
        public Properties m_41499_(int durability) { return maxDamage == 0 ? m_41503_(durability) : this; }
        public Properties m_41497_(Rarity r) { rarity = r; return this; }
        public Properties m_41486_() { fireResistant = true; return this; }
    }

    private final int maxStackSize, maxDamage;
    private final Rarity rarity;
    private final boolean fireResistant;

    public Item(Properties p) {
        maxStackSize = p.maxStack; maxDamage = p.maxDamage; rarity = p.rarity; fireResistant = p.fireResistant;
    }

    public int getMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }
    public boolean canBeDepleted() { return maxDamage > 0; }
    public Rarity getRarity() { return rarity; }
    public boolean isFireResistant() { return fireResistant; }

    /**
     * Always passes here, while Minecraft's item starts eating when it is edible; this stub has no
     * food properties.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) { }
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) { }
    public boolean m_5812_(ItemStack stack) { return stack.m_41790_(); }
    public boolean m_8120_(ItemStack stack) { return maxStackSize == 1 && canBeDepleted(); }
    public ItemStack m_7968_() { return new ItemStack(this); }
    public void m_7836_(ItemStack stack, Level level, Player player) { }
    // Forge's hook at the start of a dropped stack's tick; true skips the rest of that tick.
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) { return false; }
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) { return true; }
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return enchantment.canApplyAtEnchantingTable(stack);
    }

    /**
     * Gives the full registry id with its namespace, whereas Minecraft gives only the path; an
     * unregistered item falls back to its class name.
     */
    @Override
    public String toString() {
        Object key = ForgeRegistries.ITEMS.getKey(this);
        return key != null ? key.toString() : getClass().getSimpleName();
    }
}
