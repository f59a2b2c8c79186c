// Stand-in for Curios SlotResult: a found curio stack with its slot.
package top.theillusivec4.curios.api;

public record SlotResult(SlotContext slotContext, net.minecraft.world.item.ItemStack stack) {
}
