/*
 * Reports mining pollution for an Oritech laser arm every 40 game ticks while it has a target,
 * located at the arm's own position rather than the target's.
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

import rearth.oritech.api.networking.NetworkedBlockEntity;
import rearth.oritech.block.entity.interaction.LaserArmBlockEntity;

@Mixin(LaserArmBlockEntity.class)
public abstract class LaserArmMixin {
    
    @Inject(method = "serverTick", at = @At("HEAD"))
    private void onServerTick(Level level, BlockPos pos, BlockState state, NetworkedBlockEntity entity, CallbackInfo ci) {
        LaserArmBlockEntity laser = (LaserArmBlockEntity) (Object) this;
        // All three guards return before the clock check, so an arm with no target never reaches
        // the bridge.
        if (level == null || level.isClientSide() || laser.currentTarget == null) return;
        
        // Report mining pollution every 40 ticks
        if (level.getGameTime() % 40 == 0) {
            // At 20 ticks a second this is one report every two seconds, e.g. at game times 40, 80
            // and 120.
            NorberaAdPotherBridge.onBlockMined(level, pos);
        }
    }
}
