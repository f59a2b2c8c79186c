// Stand-in for Iron's Spells 'n Spellbooks SchoolRegistry: the key of the school registry and lookups in it.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryManager;

public class SchoolRegistry {
    public static final ResourceKey<Registry<SchoolType>> SCHOOL_REGISTRY_KEY =
            ResourceKey.createRegistryKey(new ResourceLocation("irons_spellbooks", "schools"));

    public static SchoolType getSchool(ResourceLocation id) {
        return id == null ? null : RegistryManager.ACTIVE.getRegistry(SCHOOL_REGISTRY_KEY).getValue(id);
    }
}
