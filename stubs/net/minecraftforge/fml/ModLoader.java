// Stand-in for Forge ModLoader: finds the @Mod class on the class path, constructs it and fires the loading events.
package net.minecraftforge.fml;

import io.redspace.ironsspellbooks.registries.ItemRegistry;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;
import top.theillusivec4.curios.api.CuriosApi;

public final class ModLoader {
    private static final List<String> REGISTRY_ORDER = List.of("minecraft:block", "minecraft:item", "irons_spellbooks:schools", "irons_spellbooks:spells");
    private static final String[] SKIP = {"net/minecraft", "com/mojang", "io/redspace", "top/theillusivec4", "dev/cammiescorner", "org/", "java/", "META-INF"};
    private static String modId;
    private static final Map<Class<?>, Mod.EventBusSubscriber> subscribers = new LinkedHashMap<>();
    private static final Set<Class<?>> registered = new HashSet<>();
    private static boolean loaded, clientLoaded;

    private ModLoader() {}

    /** The id of the mod being (or last) loaded; null before loading. */
    public static String activeModId() { return modId; }

    /**
     * Loads the mod once per JVM: later calls do nothing, except that asking for a client after a
     * server-only load adds the client part.
     */
    public static synchronized void load(boolean withClient) {
        if (!loaded) {
            loaded = true;
            // FMLEnvironment.dist is set by the caller here and can later switch from
            // DEDICATED_SERVER to CLIENT in the same JVM, unlike Forge, where the launcher fixes
            // the side for the whole run.
            FMLEnvironment.dist = withClient ? Dist.CLIENT : Dist.DEDICATED_SERVER;
            if (withClient) Minecraft.launch();
            List<Class<?>> found = scan();
            Class<?> modClass = found.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
                    .orElseThrow(() -> new IllegalStateException("No @Mod class on the class path"));
            modId = modClass.getAnnotation(Mod.class).value();
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            // The loader itself registers ItemRegistry on the mod bus before the mod class is
            // constructed; in Forge only the mod's own code does this.
            ItemRegistry.register(modBus);
            construct(modClass);
            for (Class<?> c : found) {
                Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (s == null || !(s.modid().isEmpty() || s.modid().equals(modId))) continue;
                subscribers.put(c, s);
            }
            subscribe(FMLEnvironment.dist);
            fireRegisterEvents(modBus);
            Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new HashMap<>();
            modBus.post(new EntityAttributeCreationEvent(attributes));
            attributes.forEach(DefaultAttributes::put);
            modBus.post(new FMLCommonSetupEvent());
            if (withClient) modBus.post(new FMLClientSetupEvent());
            modBus.post(new InterModEnqueueEvent());
            // Curios messages are processed directly after the enqueue event; the
            // InterModProcessEvent that Forge fires next is never posted here.
            CuriosApi.processIMC();
            if (withClient) {
                Minecraft.m_91087_().loadRenderers(modBus);
                clientLoaded = true;
            }
        } else if (withClient && !clientLoaded) {
            clientLoaded = true;
            FMLEnvironment.dist = Dist.CLIENT;
            Minecraft.launch();
            subscribe(Dist.CLIENT);
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            modBus.post(new FMLClientSetupEvent());
            Minecraft.m_91087_().loadRenderers(modBus);
        }
    }

    /** Registers the subscribers for this dist that are not registered yet (a late client adds the client-only ones). */
    private static void subscribe(Dist dist) {
        subscribers.forEach((c, s) -> {
            if (!Arrays.asList(s.value()).contains(dist) || !registered.add(c)) return;
            (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? FMLJavaModLoadingContext.get().getModEventBus() : MinecraftForge.EVENT_BUS).register(c);
        });
    }

    private static void fireRegisterEvents(IEventBus modBus) {
        Set<ResourceLocation> done = new HashSet<>();
        // A registry created while RegisterEvents run is picked up by the next pass; in Forge,
        // registries must exist before any RegisterEvent is fired.
        while (true) {
            List<IForgeRegistry<?>> todo = new ArrayList<>(RegistryManager.ACTIVE.registries());
            todo.removeIf(r -> done.contains(r.getRegistryKey().location()));
            if (todo.isEmpty()) return;
            todo.sort((a, b) -> Integer.compare(rank(a), rank(b)));
            for (IForgeRegistry<?> r : todo) {
                done.add(r.getRegistryKey().location());
                modBus.post(new RegisterEvent(r));
            }
        }
    }

    private static int rank(IForgeRegistry<?> r) {
        int i = REGISTRY_ORDER.indexOf(r.getRegistryKey().location().toString());
        return i < 0 ? REGISTRY_ORDER.size() : i;
    }

    private static void construct(Class<?> modClass) {
        try {
            var ctor = modClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            ctor.newInstance();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            throw new IllegalStateException("Constructing " + modClass.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        }
    }

    /** Classes (not initialised) from class path directories and from jars holding META-INF/mods.toml. */
    private static List<Class<?>> scan() {
        Set<Path> roots = new LinkedHashSet<>();
        for (String p : System.getProperty("java.class.path").split(File.pathSeparator)) if (!p.isEmpty()) roots.add(Path.of(p).toAbsolutePath());
        try {
            Enumeration<URL> urls = ModLoader.class.getClassLoader().getResources("");
            while (urls.hasMoreElements()) {
                URL u = urls.nextElement();
                if (u.getProtocol().equals("file")) roots.add(Path.of(u.toURI()).toAbsolutePath());
            }
        } catch (IOException | URISyntaxException ignored) {
        }
        List<String> names = new ArrayList<>();
        for (Path root : roots) {
            try {
                if (Files.isDirectory(root)) {
                    try (Stream<Path> s = Files.walk(root)) {
                        s.filter(f -> f.toString().endsWith(".class")).forEach(f -> names.add(root.relativize(f).toString().replace(File.separatorChar, '/')));
                    }
                } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        if (jar.getEntry("META-INF/mods.toml") != null)
                            jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
                    }
                }
            } catch (IOException ignored) {
            }
        }
        List<Class<?>> out = new ArrayList<>();
        for (String n : names) {
            if (Arrays.stream(SKIP).anyMatch(n::startsWith) || n.endsWith("module-info.class") || n.endsWith("package-info.class")) continue;
            try {
                // A class that fails to load is skipped without a message, so its @Mod or
                // EventBusSubscriber annotation is never seen.
                out.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader()));
            } catch (Throwable ignored) {
            }
        }
        return out;
    }
}
