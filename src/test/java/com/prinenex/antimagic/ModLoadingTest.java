/*
 * Checks mod registration end to end. Reflection collects every public static RegistryObject field
 * from the nine setup classes and resolves each one. That count is then cross-checked against the
 * ids under the antimagic namespace in the active registries. Further tests check the creative
 * tab's item order, that the demon and floating sword can be added to the level and last five
 * ticks, and that each translation key is present in en_us.json. Keys are taken from source
 * literals and from the registered ids.
 */
package com.prinenex.antimagic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinenex.antimagic.entity.AntiMagicDemonEntity;
import com.prinenex.antimagic.entity.FloatingSwordEntity;
import com.prinenex.antimagic.setup.*;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryManager;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class ModLoadingTest extends GameTestBase {

    @Test
    void loadingRegistersEveryDeclaredEntry() throws IllegalAccessException {
        List<Object> entries = new ArrayList<>();
        for (Class<?> setup : List.of(ModItems.class, ModEntities.class, ModEffects.class, ModSounds.class, ModSchools.class,
                ModSpells.class, ModCreativeTabs.class, ModFeatures.class, ModStructures.class)) {
            // getFields returns only public fields, so a private RegistryObject is not counted;
            // field.get(null) is valid because the static check runs first.
            for (Field field : setup.getFields()) {
                // The exact type comparison skips any field declared as a subtype or as another
                // wrapper.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == RegistryObject.class) {
                    // The resolved value is stored rather than the wrapper, so the assertNotNull
                    // below checks the registered object itself.
                    entries.add(((RegistryObject<?>) field.get(null)).get());
                }
            }
        }
        // Both 24s must change together: one new entry adds a field here and an id in the
        // namespace count below.
        assertEquals(24, entries.size());
        entries.forEach(entry -> assertNotNull(entry));
        // Counts ids across every active registry whose m_135827_ equals antimagic. An id
        // registered without a public field, or a field pointing elsewhere, makes the two counts
        // disagree.
        long modIds = RegistryManager.ACTIVE.registries().stream()
                .flatMap(registry -> registry.getKeys().stream()).filter(id -> id.m_135827_().equals("antimagic")).count();
        assertEquals(24, modIds);
    }

    @Test
    void creativeTabListsTheFiveItemsInOrder() {
        // Compares by item and position, ignoring stack counts; List.equals is order-sensitive, so
        // the tab must list exactly these five in this order.
        List<Object> items = ModCreativeTabs.ANTI_MAGIC_TAB.get().displayItems().stream().map(ItemStack::m_41720_).map(Object.class::cast).toList();
        assertEquals(List.of(ModItems.FIVE_LEAF_GRIMOIRE.get(), ModItems.DEMON_SLAYER_SWORD.get(), ModItems.DEMON_DWELLER_SWORD.get(),
                ModItems.DEMON_DESTROYER_SWORD.get(), ModItems.ANTI_MAGIC_DEMON_SPAWN_EGG.get()), items);
    }

    @Test
    void demonAndFloatingSwordCanBeMadeInALevel() {
        AntiMagicDemonEntity demon = ModEntities.ANTI_MAGIC_DEMON.get().m_20615_(level);
        demon.m_6034_(4.5, 64.0, 0.5);
        FloatingSwordEntity sword = ModEntities.FLOATING_SWORD.get().m_20615_(level);
        sword.m_6034_(-4.5, 66.0, 0.5);
        // m_7967_ must return true for each, so the level accepts both entities.
        assertTrue(level.m_7967_(demon));
        assertTrue(level.m_7967_(sword));
        tick(5);
        // After five ticks the demon must still read 300.0 from m_21223_ and be reported by
        // m_6084_.
        assertEquals(300.0f, demon.m_21223_());
        assertTrue(demon.m_6084_());
        List<Entity> live = level.entities();
        assertTrue(live.contains(demon));
    }

    @Test
    void everyTranslationKeyInTheCodeIsInTheLanguageFile() throws IOException {
        // Paths are relative, so this must run with the project root as working directory.
        String lang = Files.readString(Path.of("src/main/resources/assets/antimagic/lang/en_us.json"));
        Set<String> langKeys = new HashSet<>();
        // Any quoted string followed by a colon is taken as a key. JSON values have no colon after
        // them and are skipped.
        Matcher keyMatcher = Pattern.compile("\"([^\"]+)\"\\s*:").matcher(lang);
        while (keyMatcher.find()) langKeys.add(keyMatcher.group(1));

        Set<String> codeKeys = new HashSet<>();
        // Only string literals passed directly to m_237115_ are found. Keys built at runtime or
        // passed through a variable are not checked.
        Pattern translatable = Pattern.compile("m_237115_\\(\\s*\"([^\"]+)\"");
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".java")).toList()) {
                Matcher m = translatable.matcher(Files.readString(file));
                while (m.find()) codeKeys.add(m.group(1));
            }
        }
        // Adds keys implied by registered ids, e.g. item id x needs item.antimagic.x. Entity types
        // map to entity., effects to effect. and the spells registry to spell.; ids in other
        // registries add nothing.
        RegistryManager.ACTIVE.registries().forEach(registry -> registry.getKeys().stream()
                .filter(id -> id.m_135827_().equals("antimagic"))
                .forEach(id -> {
                    String kind = registry.getRegistryKey().location().m_135815_();
                    String prefix = switch (kind) {
                        case "item" -> "item.";
                        case "entity_type" -> "entity.";
                        case "mob_effect" -> "effect.";
                        case "spells" -> "spell.";
                        default -> null;
                    };
                    if (prefix != null) codeKeys.add(prefix + "antimagic." + id.m_135815_());
                }));
        // Guards against the scans matching nothing, which would let the empty-set check below
        // pass vacuously.
        assertTrue(codeKeys.size() > 50);
        codeKeys.removeAll(langKeys);
        // What remains after removing the language keys is missing from en_us.json; comparing with
        // an empty set prints those keys on failure.
        assertEquals(Set.of(), codeKeys);
    }
}
