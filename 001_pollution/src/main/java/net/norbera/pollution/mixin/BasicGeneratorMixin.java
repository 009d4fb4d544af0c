package net.norbera.pollution.mixin;

import dev.architectury.registry.fuel.FuelRegistry;

import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.norbera.pollution.compat.NorberaAdPotherBridge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rearth.oritech.block.entity.generators.BasicGeneratorEntity;

@Mixin(BasicGeneratorEntity.class)
public abstract class BasicGeneratorMixin {
    
    /**
     * At HEAD this runs on each call, before the generator decides anything. One item is reported
     * per call while slot 0 holds fuel.
     */
    @Inject(method = "tryConsumeInput", at = @At("HEAD"))
    private void onTryConsumeInput(CallbackInfo ci) {
        BasicGeneratorEntity generator = (BasicGeneratorEntity) (Object) this;
        if (generator.getLevel() == null || generator.getLevel().isClientSide()) return;
        if (generator.inventory == null || generator.inventory.getContainerSize() == 0) return;
        
        // Access the item in the generator's inventory
        ItemStack firstItem = generator.inventory.getItem(0);
        // Buckets are never reported here, even when the registry lists them as fuel.
        if (firstItem.isEmpty() || firstItem.getItem() instanceof BucketItem) return;
        
        // Check if this item can be used as fuel by consulting the Architectury fuel registry
        int fuelTime = FuelRegistry.get(firstItem);
        // Items with a fuel time of zero are not reported.
        if (fuelTime > 0) {
            // Emit pollution for the burned fuel
            NorberaAdPotherBridge.onSolidFuelBurned(firstItem, 1, generator);
        }
    }
}
