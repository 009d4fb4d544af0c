/*
 * Cuts server-side work for AdPother gas entities by cancelling their baseTick on three of every
 * four game ticks.
 */
package net.norbera.pollution.mixin;

import com.endertech.minecraft.mods.adpother.entities.GasEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GasEntity.class)
public abstract class GasEntityOptimizationMixin {

    @Inject(method = "baseTick", at = @At("HEAD"), cancellable = true)
    private void onGasBaseTick(CallbackInfo ci) {
        GasEntity gas = (GasEntity) (Object) this;
        if (gas.level() != null && !gas.level().isClientSide()) {
            // Throttle gas entities to tick only once every 4 server ticks
            if (gas.level().getGameTime() % 4 != 0) {
                // Cancelling at the head skips the whole base tick: ticks 0, 4 and 8 run, ticks 1
                // to 3 and 5 to 7 do nothing, and client copies are never throttled.
                ci.cancel();
            }
        }
    }
}
