// Stand-in for Minecraft ItemStack: an item with count, tag and damage; uses, hits and ticks go to its item; saved by registry id.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack extends CapabilityProvider<ItemStack> {
    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_, 0, false);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this(item, count, true); }

    private ItemStack(Item item, int count, boolean caps) {
        super(ItemStack.class);
        this.item = item == null ? Items.f_41852_ : item;
        this.count = count;
        if (this.item.canBeDepleted()) m_41721_(0);
        if (caps) gatherCapabilities();
    }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public boolean m_41619_() { return this == f_41583_ || item == Items.f_41852_ || count <= 0; }
    public boolean m_150930_(Item other) { return m_41720_() == other; }

    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int count) { this.count = count; }
    public void m_41774_(int amount) { count -= amount; }
    public void grow(int amount) { count += amount; }
    public int getMaxStackSize() { return item.getMaxStackSize(); }

    public CompoundTag m_41783_() { return tag; }
    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); }
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }
    public void m_41751_(CompoundTag tag) { this.tag = tag; }
    public void m_41749_(String key) {
        if (tag != null && tag.m_128441_(key)) {
            tag.m_128473_(key);
            if (tag.m_128456_()) tag = null;
        }
    }

    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }
    public int getMaxDamage() { return item.getMaxDamage(); }
    public boolean isDamageableItem() { return !m_41619_() && item.canBeDepleted(); }

    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!isDamageableItem() || entity.m_9236_().f_46443_) return;
        if (entity instanceof Player p && p.m_150110_().f_35937_) return;
        // Adds the full amount; Minecraft's version first lets Unbreaking skip points, and on a
        // break it awards the broken-item statistic to a player.
        int damage = m_41773_() + amount;
        if (damage >= getMaxDamage()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        } else {
            m_41721_(damage);
        }
    }

    public boolean m_41790_() {
        return tag != null && tag.m_128441_("Enchantments") && !tag.m_128469_("Enchantments").m_128456_();
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        CompoundTag caps = serializeCaps();
        if (!caps.m_128456_()) copy.deserializeCaps(caps);
        return copy;
    }

    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        // The count goes in as an int, whereas Minecraft writes it as a byte.
        out.m_128405_("Count", m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        CompoundTag caps = serializeCaps();
        if (!caps.m_128456_()) out.m_128365_("ForgeCaps", caps);
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        Item item;
        try {
            item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        } catch (IllegalArgumentException e) {
            return f_41583_;
        }
        if (item == null || item == Items.f_41852_) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128451_("Count"));
        stack.tag = in.m_128425_("tag", 10) ? in.m_128469_("tag").m_6426_() : null;
        if (in.m_128425_("ForgeCaps", 10)) stack.deserializeCaps(in.m_128469_("ForgeCaps"));
        return stack;
    }

    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) {
        if (!m_41619_()) item.m_6883_(this, level, entity, slot, selected);
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // A cooling item returns early here without calling its item; Minecraft's stack calls the
        // item directly and leaves cooldown checks to the game mode.
        if (player.m_36335_().m_41519_(m_41720_())) return InteractionResultHolder.m_19100_(this);
        return m_41720_().m_7203_(level, player, hand);
    }

    public boolean hurtEnemy(LivingEntity target, Player attacker) {
        // No use statistic is awarded here, unlike Minecraft, where a true result counts the item
        // as used for the attacking player.
        return !m_41619_() && item.m_7579_(this, target, attacker);
    }

    public List<Component> tooltipLines(Level level, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        m_41720_().m_7373_(this, level, lines, flag);
        return lines;
    }

    @Override
    public String toString() { return m_41613_() + " " + m_41720_(); }
}
