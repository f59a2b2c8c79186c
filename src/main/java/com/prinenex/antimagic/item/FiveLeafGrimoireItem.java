/*
 * Defines a spell book item that fills itself with five fixed spells the first time a stack is
 * created. initializeSpellContainer is the single seeding routine; m_7968_ and m_7836_ both call
 * it, and it does nothing when the stack already holds a spell container, so a player's changes
 * are kept. The item can only be equipped in a Curios slot whose identifier is "spellbook".
 */
package com.prinenex.antimagic.item;

import com.prinenex.antimagic.setup.ModSpells;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.ISpellContainerMutable;
import io.redspace.ironsspellbooks.item.SpellBook;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.SlotContext;

public class FiveLeafGrimoireItem extends SpellBook {

    public FiveLeafGrimoireItem() {
        // 6 is passed to SpellBook; the properties set stack size 1, EPIC rarity and m_41486_.
        super(6, new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC)
                .m_41486_());
    }

    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // A null context gives false rather than an exception.
        return slotContext != null && "spellbook".equals(slotContext.identifier());
    }

    public boolean isUnique() {
        return true;
    }

    public void initializeSpellContainer(ItemStack stack) {
        if (stack == null) return;

        // Only stacks with no container are seeded, so calling this on every new default stack and
        // every m_7836_ call never overwrites existing spells.
        if (!ISpellContainer.isSpellContainer(stack)) {
            // Sized by getMaxSpellSlots; indices 0 to 4 are filled below at spell level 1, so any
            // slot past index 4 starts empty.
            ISpellContainerMutable mutable = ISpellContainer.create(getMaxSpellSlots(), true, true).mutableCopy();

            mutable.addSpellAtIndex(ModSpells.SUMMON_DEMON_SLAYER.get(), 1, 0, false);
            mutable.addSpellAtIndex(ModSpells.SUMMON_DEMON_DWELLER.get(), 1, 1, false);
            mutable.addSpellAtIndex(ModSpells.SUMMON_DEMON_DESTROYER.get(), 1, 2, false);
            mutable.addSpellAtIndex(ModSpells.SWORD_CALL.get(), 1, 3, false);
            mutable.addSpellAtIndex(ModSpells.DEMONIC_ASSIMILATION.get(), 1, 4, false);

            // The mutable copy is turned back into an immutable container before it is stored on
            // the stack.
            ISpellContainer.set(stack, mutable.toImmutable());
        }
    }

    @Override
    public ItemStack m_7968_() {
        ItemStack stack = super.m_7968_();
        initializeSpellContainer(stack);
        return stack;
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        initializeSpellContainer(stack);
        super.m_7836_(stack, level, player);
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level pLevel, @NotNull List<Component> components, @NotNull TooltipFlag flag) {
        // Three translated lines go ahead of the parent's tooltip lines; the first also gets
        // m_131136_(true) and the second m_131155_(true).
        components.add(Component.m_237115_("tooltip.antimagic.five_leaf_grimoire.desc_1")
                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x8B0000)).m_131136_(true)));

        components.add(Component.m_237115_("tooltip.antimagic.five_leaf_grimoire.desc_2")
                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x555555)).m_131155_(true)));

        components.add(Component.m_237115_("tooltip.antimagic.five_leaf_grimoire.desc_3")
                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0x808080))));

        super.m_7373_(stack, pLevel, components, flag);
    }
}
