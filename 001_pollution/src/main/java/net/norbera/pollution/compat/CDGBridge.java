/*
 * Turns each engine tick that passes the validFS and fs checks into machine pollution scaled by
 * throttle, handed to NorberaAdPotherBridge.onMachinePollutionTick.
 */
package net.norbera.pollution.compat;

import com.jesz.createdieselgenerators.content.diesel_engine.IEngine;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class CDGBridge {

    public static void onEngineTick(BlockEntity tile) {
        if (tile == null || tile.getLevel() == null || tile.getLevel().isClientSide()) return;

        if (tile instanceof IEngine engine) {
            if (!engine.validFS() || engine.fs().isEmpty()) return;

            Level level = tile.getLevel();
            if (level instanceof ServerLevel) {
                float throttle = engine.getThrottle();
                // Throttle is floored at 0.5, so a low-throttle engine still pollutes; throttle
                // 0.2 gives factor 0.5 and amounts 2.75, 1.75 and 0.6 before config multipliers.
                double factor = Math.max(0.5, throttle);

                double carbonAmount = 5.5 * factor;
                double sulfurAmount = 3.5 * factor;
                double dustAmount = 1.2 * factor;

                NorberaAdPotherBridge.onMachinePollutionTick(tile, carbonAmount, sulfurAmount, dustAmount);
            }
        }
    }
}
