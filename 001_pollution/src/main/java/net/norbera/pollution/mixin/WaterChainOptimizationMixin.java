package net.norbera.pollution.mixin;

import com.endertech.minecraft.mods.adpother.chains.WaterChain;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin into {@link WaterChain#isValidPath(BlockPos)} to prevent water
 * from spreading through this chain.
 */
@Mixin(WaterChain.class)
public abstract class WaterChainOptimizationMixin {

    /**
     * cancellable = true is required for setReturnValue. Without it, Mixin throws at runtime
     * instead of returning.
     */
    @Inject(
        method = "isValidPath",
        at = @At("HEAD"),
        cancellable = true
    )
    private void onIsValidPath(BlockPos next, CallbackInfoReturnable<Boolean> cir) {
        // By returning false here, the water chain will never find a valid path.
        // This effectively stops ALL water spreading from this chain.
        cir.setReturnValue(false);
    }
}
