/*
 * Sends each huge Create Diesel Generators engine to CDGBridge.onEngineTick once per 20 game ticks
 * on the server, the same rate the other engine mixins use.
 */
package net.norbera.pollution.mixin;

import com.jesz.createdieselgenerators.content.diesel_engine.huge.HugeDieselEngineBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.norbera.pollution.compat.CDGBridge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HugeDieselEngineBlockEntity.class)
public abstract class HugeDieselEngineMixin {
    
    @Inject(method = "tick", at = @At("HEAD"))
    private void onEngineTick(CallbackInfo ci) {
        BlockEntity tile = (BlockEntity) (Object) this;
        // No report is made from the client side or from an engine with no level yet.
        if (tile.getLevel() == null || tile.getLevel().isClientSide()) return;
        
        if (tile.getLevel().getGameTime() % 20 == 0) {
            CDGBridge.onEngineTick(tile);
        }
    }
}
