/*
 * Reports every Create contraption entity to AeronauticsBridge once per 20 game ticks on the
 * server.
 */
package net.norbera.pollution.mixin;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import net.norbera.pollution.compat.AeronauticsBridge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContraptionEntity.class)
public abstract class ContraptionEntityMixin {
    
    @Inject(method = "tick", at = @At("HEAD"))
    private void onContraptionTick(CallbackInfo ci) {
        AbstractContraptionEntity entity = (AbstractContraptionEntity) (Object) this;
        if (entity.level() == null || entity.level().isClientSide()) return;
        
        // Passes only when game time is a multiple of 20, e.g. 20, 40, 60, which is once a second
        // at the normal tick rate.
        if (entity.level().getGameTime() % 20 == 0) {
            AeronauticsBridge.onContraptionTick(entity);
        }
    }
}
