/*
 * Has each black hole block entity ask NorberaAdPotherBridge to clear nearby pollution once every
 * 20 game ticks, but only while it is pulling from something.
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
import rearth.oritech.block.entity.accelerator.BlackHoleBlockEntity;

@Mixin(BlackHoleBlockEntity.class)
public abstract class BlackHoleVacuumMixin {
    
    @Inject(method = "serverTick", at = @At("HEAD"))
    private void onServerTick(Level level, BlockPos pos, BlockState state, NetworkedBlockEntity entity, CallbackInfo ci) {
        BlackHoleBlockEntity blackHole = (BlackHoleBlockEntity) (Object) this;
        // Server-only; on the client, or with no level, nothing is cleared.
        if (level == null || level.isClientSide()) return;
        
        // When currentlyPullingFrom is null the vacuum call is skipped entirely, however long the
        // black hole stays that way.
        if (blackHole.currentlyPullingFrom != null) {
            // Clean nearby pollution once per second while pulling
            if (level.getGameTime() % 20 == 0) {
                NorberaAdPotherBridge.onBlackHoleVacuum(blackHole);
            }
        }
    }
}
