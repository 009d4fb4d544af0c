/*
 * Adds a periodic pollution emission to the particle accelerator controller's server tick, passing
 * three fixed rates to NorberaAdPotherBridge every 60 game ticks.
 */
package net.norbera.pollution.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.norbera.pollution.compat.NorberaAdPotherBridge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rearth.oritech.block.entity.accelerator.AcceleratorControllerBlockEntity;

@Mixin(AcceleratorControllerBlockEntity.class)
public abstract class AcceleratorPollutionMixin {
    
    /**
     * Injected at the head of the static tick method, so it runs before the controller's own logic
     * on every call, whatever the controller is doing.
     */
    @Inject(method = "tick(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lrearth/oritech/block/entity/accelerator/AcceleratorControllerBlockEntity;)V", 
            at = @At("HEAD"))
    private void onTick(Level level, BlockPos pos, BlockState state, AcceleratorControllerBlockEntity controller, CallbackInfo ci) {
        if (level != null && !level.isClientSide()) {
            // Emit pollution periodically
            if (level.getGameTime() % 60 == 0) { // once every 3 seconds
                // Game time is shared by the whole level, so every controller in it emits on the
                // same ticks, e.g. at game times 0, 60 and 120.
                NorberaAdPotherBridge.onMachinePollutionTick(controller, 0.2, 0.5, 1.0);
            }
        }
    }
}
