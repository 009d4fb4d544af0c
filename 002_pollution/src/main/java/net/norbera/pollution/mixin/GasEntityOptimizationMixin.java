/*
 * Throttles gas entity render-size updates on the server: the head injection cancels
 * updateRenderSizeXZ except when game time is a multiple of twenty, while client-side calls run
 * unchanged.
 */
package net.norbera.pollution.mixin;

import com.endertech.minecraft.mods.adpother.entities.GasEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GasEntity.class)
public abstract class GasEntityOptimizationMixin {

    @Inject(method = "updateRenderSizeXZ", at = @At("HEAD"), cancellable = true)
    private void onUpdateRenderSizeXZ(CallbackInfo ci) {
        GasEntity gas = (GasEntity) (Object) this;
        // A null level fails the first check, so the original method runs uncancelled.
        if (gas.level() != null && !gas.level().isClientSide() && gas.level().getGameTime() % 20L != 0L) {
            ci.cancel();
        }
    }
}
