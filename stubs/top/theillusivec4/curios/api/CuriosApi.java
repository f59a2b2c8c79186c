// Stand-in for Curios CuriosApi: slot types made from IMC messages, a curio inventory per entity, and the lookup helper.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import io.redspace.ironsspellbooks.item.SpellBook;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.InterModComms;

public final class CuriosApi {
    private static final CuriosApi HELPER = new CuriosApi();
    private static final Map<String, SlotTypeMessage> SLOT_TYPES = new LinkedHashMap<>();
    private static final Map<LivingEntity, Map<String, ItemStack[]>> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {}

    public static CuriosApi getCuriosHelper() { return HELPER; }

    /** Called by the stand-in loader after InterModEnqueueEvent: each "register_type" message to "curios" creates (or widens) its slot type. */
    public static void processIMC() {
        InterModComms.getMessages("curios").filter(m -> SlotTypeMessage.REGISTER_TYPE.equals(m.method()))
                .map(m -> m.messageSupplier().get()).filter(SlotTypeMessage.class::isInstance)
                .forEach(o -> registerSlotType((SlotTypeMessage) o));
    }

    public static synchronized void registerSlotType(SlotTypeMessage msg) {
        SlotTypeMessage old = SLOT_TYPES.get(msg.getIdentifier());
        if (old == null || old.getSize() < msg.getSize()) SLOT_TYPES.put(msg.getIdentifier(), msg);
    }

    /** Slot types by id, in ascending priority. */
    public static synchronized Map<String, SlotTypeMessage> getSlotTypes() {
        Map<String, SlotTypeMessage> m = new LinkedHashMap<>();
        SLOT_TYPES.values().stream().sorted((a, b) -> Integer.compare(a.getPriority(), b.getPriority())).forEach(t -> m.put(t.getIdentifier(), t));
        return m;
    }

    private static synchronized ItemStack[] slots(LivingEntity entity, String slotId) {
        SlotTypeMessage type = SLOT_TYPES.get(slotId);
        if (type == null) return null;
        return INVENTORIES.computeIfAbsent(entity, e -> new LinkedHashMap<>()).computeIfAbsent(slotId, k -> new ItemStack[type.getSize()]);
    }

    /** Puts the stack into the first empty index of an existing slot type; empty when the type is missing or full, or a spellbook refuses the slot. */
    public static synchronized Optional<SlotResult> equip(LivingEntity entity, String slotId, ItemStack stack) {
        ItemStack[] s = slots(entity, slotId);
        for (int i = 0; s != null && i < s.length; i++) {
            if (s[i] == null || s[i].m_41619_()) {
                SlotContext context = new SlotContext(slotId, entity, i, false, true);
                if (stack.m_41720_() instanceof SpellBook book && !book.canEquip(context, stack)) return Optional.empty();
                s[i] = stack;
                return Optional.of(new SlotResult(context, stack));
            }
        }
        return Optional.empty();
    }

    public Optional<SlotResult> findFirstCurio(LivingEntity entity, Item item) {
        synchronized (CuriosApi.class) {
            Map<String, ItemStack[]> inv = INVENTORIES.getOrDefault(entity, Map.of());
            for (String id : getSlotTypes().keySet()) {
                ItemStack[] s = inv.get(id);
                for (int i = 0; s != null && i < s.length; i++) {
                    if (s[i] != null && !s[i].m_41619_() && s[i].m_150930_(item))
                        return Optional.of(new SlotResult(new SlotContext(id, entity, i, false, true), s[i]));
                }
            }
            return Optional.empty();
        }
    }
}
