/*
 * Emits pollution for a block entity whose class name contains "BlazeBurnerBlockEntity". Once
 * every 20 game ticks it reads the active fuel by reflection and picks one of two fixed emission
 * sets.
 */
package net.norbera.pollution.compat;

import java.lang.reflect.Method;

import net.minecraft.world.level.block.entity.BlockEntity;

public class CreateBridge {


    public static void onBlazeBurnerTick(BlockEntity tile) {
        if (tile == null || tile.getLevel() == null || tile.getLevel().isClientSide()) return;

        // The class-name check and the 20-tick gate run before any reflection, so most calls cost
        // only a string test.
        if (tile.getClass().getName().contains("BlazeBurnerBlockEntity") && tile.getLevel().getGameTime() % 20 == 0) {
            try {
                // Any failure of the reflective lookup or call is caught and ignored, and that
                // tick emits nothing.
                Method getActiveFuelMethod = tile.getClass().getMethod("getActiveFuel");
                Object fuel = getActiveFuelMethod.invoke(tile);
                if (fuel != null) {
                    String fuelName = fuel.toString();

                    // The fuel is compared by its toString text: "NONE" emits nothing, "SPECIAL"
                    // uses the higher set, and any other value uses the lower set.
                    if ("NONE".equalsIgnoreCase(fuelName)) return;

                    if ("SPECIAL".equalsIgnoreCase(fuelName)) {
                        NorberaAdPotherBridge.onMachinePollutionTick(tile, 1.0, 0.6, 0.1);
                    } else {
                        NorberaAdPotherBridge.onMachinePollutionTick(tile, 0.5, 0.25, 0.05);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
