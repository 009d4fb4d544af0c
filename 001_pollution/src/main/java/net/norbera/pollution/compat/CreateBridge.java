package net.norbera.pollution.compat;

import java.lang.reflect.Method;

import net.minecraft.world.level.block.entity.BlockEntity;

public class CreateBridge {

    public static void onBlazeBurnerTick(BlockEntity tile) {
        if (tile == null || tile.getLevel() == null || tile.getLevel().isClientSide()) {
            return;
        }

        // Match by class name and use reflection to avoid a compile-time dependency on Create
        String className = tile.getClass().getName();
        // Any class whose name contains this text matches, including subclasses.
        if (className.contains("BlazeBurnerBlockEntity")) {
            // Only trigger once per second (20 ticks)
            if (tile.getLevel().getGameTime() % 20 == 0) {
                try {
                    // The method is looked up again on every emitting call. Fuel is compared by
                    // its toString text: "NONE" emits nothing, "SPECIAL" emits the higher rate,
                    // and any other value emits the regular rate. Failures are swallowed without
                    // logging, so a missing method just stops all emission.
                    Method getActiveFuelMethod = tile.getClass().getMethod("getActiveFuel");
                    Object fuel = getActiveFuelMethod.invoke(tile);
                    if (fuel != null) {
                        String fuelName = fuel.toString();
                        if (!"NONE".equalsIgnoreCase(fuelName)) {
                            // Special fuel pollutes more than regular fuel
                            if ("SPECIAL".equalsIgnoreCase(fuelName)) {
                                NorberaAdPotherBridge.onMachinePollutionTick(tile, 3.5, 2.5, 0.5);
                            } else {
                                NorberaAdPotherBridge.onMachinePollutionTick(tile, 2.0, 1.0, 0.2);
                            }
                        }
                    }
                } catch (Throwable ignored) {
                    // Fail softly if reflection fails
                }
            }
        }
    }
}
