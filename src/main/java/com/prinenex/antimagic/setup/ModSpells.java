/*
 * Registers eight spells in Iron's Spellbooks' spell registry under "antimagic": a slash, two
 * black-named spells, three demon sword summons, a sword call and an assimilation spell. Each
 * class is created through a no-argument constructor reference, so an instance exists only once
 * the register fires. Other code reads the spells through RegistryObject.get() after
 * register(eventBus) has run.
 */
package com.prinenex.antimagic.setup;

import com.prinenex.antimagic.spell.AntiMagicSlashSpell;
import com.prinenex.antimagic.spell.BlackMantleSpell;
import com.prinenex.antimagic.spell.BlackWardSpell;
import com.prinenex.antimagic.spell.DemonicAssimilationSpell;
import com.prinenex.antimagic.spell.SummonDemonDestroyerSpell;
import com.prinenex.antimagic.spell.SummonDemonDwellerSpell;
import com.prinenex.antimagic.spell.SummonDemonSlayerSpell;
import com.prinenex.antimagic.spell.SwordCallSpell;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModSpells {
    public static final DeferredRegister<AbstractSpell> SPELLS =
            DeferredRegister.create(SpellRegistry.SPELL_REGISTRY_KEY, "antimagic");

    /**
     * Shares the id "anti_magic_slash" with the entity type in ModEntities. The two live in
     * different registries, so the names do not clash.
     */
    public static final RegistryObject<AbstractSpell> ANTI_MAGIC_SLASH =
            SPELLS.register("anti_magic_slash", AntiMagicSlashSpell::new);

    public static final RegistryObject<AbstractSpell> BLACK_WARD =
            SPELLS.register("black_ward", BlackWardSpell::new);

    public static final RegistryObject<AbstractSpell> BLACK_MANTLE =
            SPELLS.register("black_mantle", BlackMantleSpell::new);

    /**
     * The three summon spells follow the same slayer, dweller and destroyer naming as the swords
     * in ModItems. When adding or renaming one, keep both sets in step.
     */
    public static final RegistryObject<AbstractSpell> SUMMON_DEMON_SLAYER =
            SPELLS.register("summon_demon_slayer", SummonDemonSlayerSpell::new);

    public static final RegistryObject<AbstractSpell> SUMMON_DEMON_DWELLER =
            SPELLS.register("summon_demon_dweller", SummonDemonDwellerSpell::new);

    public static final RegistryObject<AbstractSpell> SUMMON_DEMON_DESTROYER =
            SPELLS.register("summon_demon_destroyer", SummonDemonDestroyerSpell::new);

    public static final RegistryObject<AbstractSpell> SWORD_CALL =
            SPELLS.register("sword_call", SwordCallSpell::new);

    public static final RegistryObject<AbstractSpell> DEMONIC_ASSIMILATION =
            SPELLS.register("demonic_assimilation", DemonicAssimilationSpell::new);

    /**
     * Needs the mod event bus; reading a spell before registration makes get() throw.
     */
    public static void register(IEventBus eventBus) {
        SPELLS.register(eventBus);
    }
}
