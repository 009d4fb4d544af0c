// Stand-in for NeoForge's FMLCommonSetupEvent, an event of the real bus.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
