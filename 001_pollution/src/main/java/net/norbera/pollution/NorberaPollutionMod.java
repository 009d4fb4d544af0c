package net.norbera.pollution;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.norbera.pollution.config.NorberaPollutionConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Norbera-AdPother Integration Mod
 * 
 * Features:
 * - Pulverizer dust emission (block mining)
 * - Solid/liquid fuel pollution
 * - Generator pollution (energy production)
 * - Reactor pollution and water contamination
 * - Atomic forge dust and water contamination
 * 
 * @see net.norbera.pollution.compat.NorberaAdPotherBridge
 */
@Mod(NorberaPollutionMod.MOD_ID)
public class NorberaPollutionMod {
    public static final String MOD_ID = "norbera_pollution";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Registers the COMMON spec that every bridge reads through NorberaPollutionConfig. The
     * common-setup listener only logs and does no other setup.
     */
    public NorberaPollutionMod(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("Initializing Norbera Pollution Compatibility Mod...");

        // Register the common config
        modContainer.registerConfig(ModConfig.Type.COMMON, NorberaPollutionConfig.SPEC);
        
        // Register lifecycle listeners
        modEventBus.addListener(this::onCommonSetup);
    }

    /**
     * Logging only. Nothing else here depends on this event firing.
     */
    private void onCommonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Norbera Pollution Compatibility loaded successfully!");
    }
}
