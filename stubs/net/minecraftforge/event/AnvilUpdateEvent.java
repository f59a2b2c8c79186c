// Stand-in for Forge AnvilUpdateEvent: posted when anvil inputs change; cancelling blocks the merge, an output replaces it.
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AnvilUpdateEvent extends net.minecraftforge.eventbus.api.Event {
    private final ItemStack left, right;
    private final String name;
    private final Player player;
    /**
     * Starts as null in this stub; Forge starts it as ItemStack.EMPTY and also keeps a material
     * cost, which this stub does not have.
     */
    private ItemStack output;
    private long cost;

    public AnvilUpdateEvent(ItemStack left, ItemStack right, String name, long cost, Player player) {
        this.left = left;
        this.right = right;
        this.name = name;
        this.cost = cost;
        this.player = player;
    }

    @Override
    public boolean isCancelable() { return true; }

    public ItemStack getLeft() { return left; }

    public ItemStack getRight() { return right; }

    public String getName() { return name; }

    public Player getPlayer() { return player; }

    public ItemStack getOutput() { return output; }

    public void setOutput(ItemStack output) { this.output = output; }

    public long getCost() { return cost; }

    public void setCost(long cost) { this.cost = cost; }
}
