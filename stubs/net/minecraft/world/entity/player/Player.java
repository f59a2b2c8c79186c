// Stand-in for Minecraft Player: a named living entity with inventory, abilities, food, item cooldowns, fall flying, a scoreboard name and kept messages; its tick posts PlayerTickEvent START/END.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.jetbrains.annotations.Nullable;

public abstract class Player extends LivingEntity {
    static {
        DefaultAttributes.put(EntityType.PLAYER, createAttributes().m_22265_());
    }

    public final List<Component> chatMessages = new ArrayList<>();
    public final List<Component> actionBarMessages = new ArrayList<>();
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    /**
     * Fixed here; Minecraft lowers a player's eyes when crouching, swimming or fall flying.
     */
    @Override
    public float m_20192_() { return 1.62F; }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        if (m_21255_() && (m_20096_() || m_20069_())) m_36321_();
        if (!m_9236_().f_46443_) foodData.tick(this);
        cooldowns.tick();
        inventory.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public void m_7380_(CompoundTag t) {
        super.m_7380_(t);
        // Saved as a compound keyed by slot index here; Minecraft saves a list with Slot bytes,
        // armor at 100 to 103 and offhand at 150.
        CompoundTag inv = new CompoundTag();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            if (!inventory.m_8020_(i).m_41619_()) inv.m_128365_(String.valueOf(i), inventory.m_8020_(i).m_41739_(new CompoundTag()));
        }
        t.m_128365_("Inventory", inv);
        t.m_128405_("SelectedItemSlot", inventory.selected);
        t.m_128405_("foodLevel", foodData.m_38702_());
        t.m_128350_("foodSaturationLevel", foodData.getSaturationLevel());
    }

    @Override
    public void m_7378_(CompoundTag t) {
        super.m_7378_(t);
        CompoundTag inv = t.m_128469_("Inventory");
        for (String k : inv.getAllKeys()) inventory.setItem(Integer.parseInt(k), ItemStack.m_41712_(inv.m_128469_(k)));
        inventory.selected = t.m_128451_("SelectedItemSlot");
        if (t.m_128441_("foodLevel")) foodData.m_38705_(t.m_128451_("foodLevel"));
        if (t.m_128441_("foodSaturationLevel")) foodData.setSaturation(t.m_128457_("foodSaturationLevel"));
    }

    @Override
    public String m_6302_() {
        return name;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public Scoreboard m_36329_() {
        return m_9236_().m_6188_();
    }

    public void m_36399_(float exhaustion) {
        if (!abilities.f_35934_ && !m_9236_().f_46443_) foodData.addExhaustion(exhaustion);
    }

    /**
     * Taken from the instant-build flag here; Minecraft's players answer from their game mode.
     */
    public boolean m_7500_() {
        return abilities.f_35937_;
    }

    public void m_36320_() {
        m_20115_(7, true);
    }

    public void m_36321_() {
        m_20115_(7, false);
    }

    /**
     * Kept in lists here; Minecraft sends the message to the player's client.
     */
    public void m_5661_(Component message, boolean actionBar) {
        (actionBar ? actionBarMessages : chatMessages).add(message);
    }

    public void m_213846_(Component message) {
        chatMessages.add(message);
    }

    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + m_20192_() - 0.3, m_20189_(), stack);
        // A level throw with no spread here; Minecraft's drop also follows the player's pitch and
        // scatters the item a little.
        double yaw = Math.toRadians(m_146908_());
        item.m_20334_(-Math.sin(yaw) * 0.3, 0.1, Math.cos(yaw) * 0.3);
        item.m_32010_(40);
        if (traceItem) item.setThrower(m_20148_());
        m_9236_().m_7967_(item);
        return item;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(armorIndex(slot));
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(armorIndex(slot), stack);
        }
    }

    // A dead player drops its whole inventory.
    @Override
    protected void collectDrops(net.minecraft.world.damagesource.DamageSource source, List<ItemEntity> drops) {
        // Everything drops here; Minecraft keeps it all under the keepInventory rule and destroys
        // items with curse of vanishing.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack s = inventory.m_8020_(i);
            if (s.m_41619_()) continue;
            drops.add(new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 0.5, m_20189_(), s));
            inventory.setItem(i, ItemStack.f_41583_);
        }
    }

    private static int armorIndex(EquipmentSlot slot) {
        return switch (slot) {
            case FEET -> 0;
            case LEGS -> 1;
            case CHEST -> 2;
            default -> 3;
        };
    }
}
