/*
 * Loads the mod against a fresh mod event bus and container, then checks that it registers the
 * common config spec and that posting the common-setup event makes its listener print a load
 * message to standard error.
 */
package net.norbera.pollution;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.norbera.pollution.config.NorberaPollutionConfig;

import org.junit.jupiter.api.Test;

class NorberaPollutionModTest {

    @Test
    void loadingRegistersCommonConfigAndCommonSetupRunsTheListener() {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        new NorberaPollutionMod(modBus, container);
        // The container records configs by type, and the common slot must hold exactly the SPEC
        // object.
        assertSame(NorberaPollutionConfig.SPEC, container.configs.get(ModConfig.Type.COMMON));

        // Standard error is swapped for an in-memory stream so the listener's message can be read
        // back afterwards.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            modBus.post(new FMLCommonSetupEvent());
        } finally {
            // Restored in finally, so a throwing listener cannot leave later tests writing into
            // the captured stream.
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Norbera Pollution Compatibility loaded successfully!"), log.toString());
    }
}
