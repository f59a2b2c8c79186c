// Stand-in for Minecraft Inventory: a player's 36 main slots, 4 armor slots and offhand, the selected hotbar slot; adds stacks and ticks them.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> f_35974_ = slots(36);
    public final List<ItemStack> armor = slots(4);
    public final List<ItemStack> offhand = slots(1);
    public int selected;
    private final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    private static List<ItemStack> slots(int n) {
        return new ArrayList<>(Collections.nCopies(n, ItemStack.f_41583_));
    }

    public ItemStack getSelected() {
        return f_35974_.get(selected);
    }

    public int m_6643_() {
        return f_35974_.size() + armor.size() + offhand.size();
    }

    public ItemStack m_8020_(int slot) {
        if (slot < 36) return f_35974_.get(slot);
        return slot < 40 ? armor.get(slot - 36) : offhand.get(slot - 40);
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot < 36) f_35974_.set(slot, stack);
        else if (slot < 40) armor.set(slot - 36, stack);
        else offhand.set(slot - 40, stack);
    }

    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        // Merging walks the main slots in order here; Minecraft tries the selected slot, then the
        // offhand, first.
        for (ItemStack s : f_35974_) {
            if (stack.m_41619_()) break;
            if (!s.m_41619_() && s.m_41720_() == stack.m_41720_() && java.util.Objects.equals(s.m_41783_(), stack.m_41783_())) {
                int n = Math.min(stack.m_41613_(), s.getMaxStackSize() - s.m_41613_());
                if (n > 0) {
                    int left = stack.m_41613_() - n;
                    s.grow(n);
                    stack.m_41764_(left);
                }
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41777_());
                stack.m_41764_(0);
            }
        }
        // True only when all of it fit; Minecraft's add is true when any of it was taken, and in
        // creative mode it voids the rest.
        return stack.m_41619_();
    }

    public void tick() {
        for (List<ItemStack> list : List.of(f_35974_, armor, offhand)) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).m_41619_()) list.get(i).inventoryTick(player.m_9236_(), player, i, list == f_35974_ && i == selected);
            }
        }
    }
}
