/*
 * Stops AdPother polluted water from spreading by forcing every tryPollute call to return false.
 */
package net.norbera.pollution.mixin;

import com.endertech.minecraft.mods.adpother.blocks.PollutedWater;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PollutedWater.class)
public abstract class PollutedWaterOptimizationMixin {

    /**
     * Setting the return value in a cancellable head injection ends the method before its body
     * runs, whatever the level, position or state, so callers always see a failed attempt.
     */
    @Inject(method = "tryPollute", at = @At("HEAD"), cancellable = true)
    private void onTryPollute(ServerLevel level, BlockPos pos, BlockState state, CallbackInfoReturnable<Boolean> cir) {
        // Disable polluted water spreading entirely to save server ticks.
        cir.setReturnValue(false);
    }
}
