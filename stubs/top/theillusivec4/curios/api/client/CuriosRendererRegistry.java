// Stand-in for Curios CuriosRendererRegistry: keeps the curio renderer registered for each item.
package top.theillusivec4.curios.api.client;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import net.minecraft.world.item.Item;

public final class CuriosRendererRegistry {
    private static final Map<Item, Supplier<ICurioRenderer>> SUPPLIERS = new ConcurrentHashMap<>();
    private static final Map<Item, ICurioRenderer> RENDERERS = new ConcurrentHashMap<>();

    public static void register(Item item, Supplier<ICurioRenderer> renderer) {
        SUPPLIERS.put(item, renderer);
        RENDERERS.remove(item);
    }

    public static Optional<ICurioRenderer> getRenderer(Item item) {
        Supplier<ICurioRenderer> s = SUPPLIERS.get(item);
        // Builds the renderer on first lookup and keeps it until the item is registered again.
        return s == null ? Optional.empty() : Optional.of(RENDERERS.computeIfAbsent(item, i -> s.get()));
    }
}
