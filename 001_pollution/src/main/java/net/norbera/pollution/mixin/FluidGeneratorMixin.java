/*
 * Reports fuel burned by fluid multiblock generators to NorberaAdPotherBridge when a recipe's
 * fluid input is consumed, taking the fluid type from the generator's storage and the quantity
 * from the recipe.
 */
package net.norbera.pollution.mixin;

import dev.architectury.fluid.FluidStack;

import net.norbera.pollution.compat.NorberaAdPotherBridge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rearth.oritech.block.base.entity.FluidMultiblockGeneratorBlockEntity;
import rearth.oritech.init.recipes.OritechRecipe;

@Mixin(FluidMultiblockGeneratorBlockEntity.class)
public abstract class FluidGeneratorMixin {
    
    /**
     * Running at the head means the storage still holds the fluid about to be consumed, so its
     * type can be read before it is drawn down.
     */
    @Inject(method = "consumeFluidRecipeInput", at = @At("HEAD"))
    private void onConsumeFluidRecipeInput(OritechRecipe activeRecipe, CallbackInfo ci) {
        FluidMultiblockGeneratorBlockEntity generator = (FluidMultiblockGeneratorBlockEntity) (Object) this;
        if (generator.getLevel() == null || generator.getLevel().isClientSide()) return;
        if (activeRecipe == null || activeRecipe.getFluidInput() == null) return;
        
        FluidStack stack = generator.fluidStorage.getStack();
        if (stack.isEmpty()) return;
        
        // Use the active recipe's fluid input amount
        long amount = activeRecipe.getFluidInput().amount();
        // The recipe amount is a long and is narrowed to int for the bridge call.
        NorberaAdPotherBridge.onLiquidFuelBurned(stack.getFluid(), (int) amount, generator);
    }
}
