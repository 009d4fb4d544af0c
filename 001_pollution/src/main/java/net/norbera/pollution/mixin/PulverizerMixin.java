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

/**
 * Extends the Pulverizer's {@code craftItem} so that every recipe craft also
 * deposits a small amount of pollution into the world (server side only).
 *
 * <p>We inject at {@code RETURN} rather than {@code HEAD} so the original
 * method logic runs first. If an exception occurs inside {@code craftItem},
 * the pollution deposit is skipped.
 */
@Mixin(PulverizerBlockEntity.class)
public abstract class PulverizerMixin {

    @Inject(
            method = "craftItem",
            at = @At("RETURN")
    )
    private void onCraftItem(OritechRecipe activeRecipe, List<ItemStack> outputInventory, List<ItemStack> inputInventory, CallbackInfo ci) {
        // Mixin merges this class into PulverizerBlockEntity at runtime, so the cast through
        // Object is how the injected code reaches the real block entity.
        PulverizerBlockEntity self = (PulverizerBlockEntity) (Object) this;
        // The level is null until the entity is placed in a world, and the client is skipped so
        // each craft deposits only once.
        if (self.getLevel() != null && !self.getLevel().isClientSide()) {
            // Because this runs at RETURN, the deposit happens only when craftItem returns
            // normally.
            NorberaAdPotherBridge.onMachinePollutionTick(self, 0, 0, 2.5);
        }
    }
}
