/*
 * Forwards every tick of a Create blaze burner to CreateBridge.onBlazeBurnerTick.
 */
package net.norbera.pollution.mixin;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.norbera.pollution.compat.CreateBridge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlazeBurnerBlockEntity.class)
public abstract class BlazeBurnerMixin {
    
    @Inject(method = "tick", at = @At("HEAD"))
    private void onBurnerTick(CallbackInfo ci) {
        BlockEntity tile = (BlockEntity) (Object) this;
        // No side check or tick spacing is applied here, so CreateBridge receives a call on every
        // tick on whichever side runs tick and has to filter them itself.
        CreateBridge.onBlazeBurnerTick(tile);
    }
}
