/*
 * Bootstraps the mod. The constructor passes the mod event bus to each setup registry so their
 * entries are registered, then subscribes three private handlers for later loading phases. Common
 * setup queues network message registration. The attribute event attaches attribute sets to the
 * two living entity types, and the intermod enqueue phase asks Curios for a "spellbook" slot. The
 * attribute handler reads entity types from ModEntities, so that registry has to be wired in the
 * constructor before the event fires.
 */
package com.prinenex.antimagic;

import com.mojang.logging.LogUtils;
import com.prinenex.antimagic.entity.AntiMagicDemonEntity;
import com.prinenex.antimagic.entity.FloatingSwordEntity;
import com.prinenex.antimagic.network.ModMessages;
import com.prinenex.antimagic.setup.ModCreativeTabs;
import com.prinenex.antimagic.setup.ModEffects;
import com.prinenex.antimagic.setup.ModEntities;
import com.prinenex.antimagic.setup.ModFeatures;
import com.prinenex.antimagic.setup.ModItems;
import com.prinenex.antimagic.setup.ModSchools;
import com.prinenex.antimagic.setup.ModSounds;
import com.prinenex.antimagic.setup.ModSpells;
import com.prinenex.antimagic.setup.ModStructures;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import top.theillusivec4.curios.api.SlotTypeMessage;

@Mod("antimagic")
public class AntiMagicMod {

    public static final String MODID = "antimagic";
    public static final Logger LOGGER = LogUtils.getLogger();

    public AntiMagicMod() {
        // The mod bus is reached through the loading context while the mod is being constructed,
        // so all registry and listener wiring happens here.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Register all deferred registers
        ModEffects.register(modEventBus);
        ModEntities.register(modEventBus);
        ModItems.register(modEventBus);
        ModSounds.register(modEventBus);
        ModSchools.register(modEventBus);
        ModSpells.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModFeatures.register(modEventBus);
        ModStructures.register(modEventBus);

        // Listeners for specific mod event phases
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::enqueueIMC);
        modEventBus.addListener(this::registerAttributes);

        LOGGER.info("Anti-Magic Mod (Black Clover) initialized successfully for Iron's Spells 'n Spellbooks!");
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers message registration until after the parallel setup dispatch, so it
        // runs on the main thread rather than on the thread that delivered the event.
        event.enqueueWork(ModMessages::register);
        LOGGER.info("Anti-Magic common setup complete.");
    }

    // Living entity types can only be created once their attributes are registered
    private void registerAttributes(final EntityAttributeCreationEvent event) {
        // Each line builds the entity's attribute builder and maps the result to its type; the
        // .get() calls rely on ModEntities having been registered in the constructor.
        event.put(ModEntities.ANTI_MAGIC_DEMON.get(), AntiMagicDemonEntity.createAttributes().m_22265_());
        event.put(ModEntities.FLOATING_SWORD.get(), FloatingSwordEntity.createAttributes().m_22265_());
    }

    // Intermod communication to enable and register the Curios spellbook slot
    private void enqueueIMC(final InterModEnqueueEvent event) {
        // The supplier defers building the slot message until Curios reads its queue; priority 220
        // sets where this slot sorts among other Curios slots.
        InterModComms.sendTo("curios", SlotTypeMessage.REGISTER_TYPE,
                () -> new SlotTypeMessage.Builder("spellbook")
                        .priority(220)
                        .build());
    }
}
