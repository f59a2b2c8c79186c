// Stand-in for Iron's Spells 'n Spellbooks SpellRegistry: the key of the spell registry and lookups by id.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryManager;

public class SpellRegistry {
    public static final ResourceKey<Registry<AbstractSpell>> SPELL_REGISTRY_KEY =
            ResourceKey.createRegistryKey(new ResourceLocation("irons_spellbooks", "spells"));

    public static AbstractSpell getSpell(ResourceLocation id) {
        // Unregistered ids give null; Iron's Spells returns its none spell.
        return RegistryManager.ACTIVE.getRegistry(SPELL_REGISTRY_KEY).getValue(id);
    }

    /** Looks a spell up by its "namespace:path" id; null when none is registered under it. */
    public static AbstractSpell getSpell(String id) {
        int i = id.indexOf(':');
        return i < 0 ? null : getSpell(new ResourceLocation(id.substring(0, i), id.substring(i + 1)));
    }
}
