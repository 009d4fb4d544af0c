/*
 * Emits pollution from the pulverizer once per craftItem call on the server, injecting at its
 * return rather than hooking energy use.
 */
package net.norbera.pollution.mixin;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.norbera.pollution.compat.NorberaAdPotherBridge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rearth.oritech.block.entity.processing.PulverizerBlockEntity;
import rearth.oritech.init.recipes.OritechRecipe;

@Mixin(PulverizerBlockEntity.class)
public abstract class PulverizerMixin {

    @Inject(method = "craftItem", at = @At("RETURN"))
    private void onCraftItem(OritechRecipe activeRecipe, List<ItemStack> outputInventory, List<ItemStack> inputInventory, CallbackInfo ci) {
        PulverizerBlockEntity pulverizer = (PulverizerBlockEntity) (Object) this;
        if (pulverizer.getLevel() == null || pulverizer.getLevel().isClientSide()) return;
        // Only the third value is non-zero, so each craft passes 0.3 in the last slot and nothing
        // in the first two. No twenty-tick gate or config check applies here.
        NorberaAdPotherBridge.onMachinePollutionTick(pulverizer, 0.0, 0.0, 0.3);
    }
}
