/*
 * Runs after each reactor controller server tick and, every 20 game ticks, passes the controller
 * to the pollution bridge, but only on the server, while the reactor is active and reactor
 * pollution is enabled in config.
 */
package net.norbera.pollution.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.norbera.pollution.compat.NorberaAdPotherBridge;
import net.norbera.pollution.config.NorberaPollutionConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rearth.oritech.api.networking.NetworkedBlockEntity;
import rearth.oritech.block.entity.reactor.ReactorControllerBlockEntity;

@Mixin(ReactorControllerBlockEntity.class)
public abstract class ReactorPollutionMixin {

    @Inject(
            method = "serverTick",
            at = @At("RETURN")
    )
    private void onServerTick(Level world, BlockPos pos, BlockState blockState, NetworkedBlockEntity entity, CallbackInfo ci) {
        ReactorControllerBlockEntity self = (ReactorControllerBlockEntity) (Object) this;

        // Client worlds and inactive reactors stop here, before the config lookup.
        if (world == null || world.isClientSide() || !self.active) return;
        if (!NorberaPollutionConfig.ENABLE_REACTOR_POLLUTION.get()) return;

        // Reports only when game time is a multiple of 20: at time 40 it reports, and 41 through
        // 59 are skipped.
        if (world.getGameTime() % 20 == 0) {
            NorberaAdPotherBridge.onReactorTick(self);
        }
    }
}
