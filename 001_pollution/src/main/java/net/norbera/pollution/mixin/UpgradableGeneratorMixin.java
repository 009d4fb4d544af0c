package net.norbera.pollution.mixin;

import net.norbera.pollution.compat.NorberaAdPotherBridge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rearth.oritech.block.base.entity.UpgradableGeneratorBlockEntity;

/**
 * Mixin into {@link UpgradableGeneratorBlockEntity#produceEnergy()}.
 *
 * <p>Injecting at HEAD runs the pollution deposit on every call, before the
 * original method body and any of its early returns.
 */
@Mixin(UpgradableGeneratorBlockEntity.class)
public abstract class UpgradableGeneratorMixin {

    @Inject(
            method = "produceEnergy",
            at = @At("HEAD")
    )
    private void onProduceEnergy(CallbackInfo ci) {
        // The cast through Object reaches the merged generator entity.
        UpgradableGeneratorBlockEntity self = (UpgradableGeneratorBlockEntity) (Object) this;
        // Unlike the other mixins, there is no level or client-side check here.
        NorberaAdPotherBridge.onGeneratorEnergyProduced(self);
    }
}
