// Stand-in for Oritech's FluidMultiblockGeneratorBlockEntity: its fuel tank.
package rearth.oritech.block.base.entity;

import dev.architectury.fluid.FluidStack;
import rearth.oritech.init.recipes.OritechRecipe;

public class FluidMultiblockGeneratorBlockEntity extends UpgradableGeneratorBlockEntity {
    public final Tank fluidStorage = new Tank();

    /**
     * Empty in this stub, unlike Oritech's.
     */
    public void consumeFluidRecipeInput(OritechRecipe activeRecipe) {
    }

    public static class Tank {
        public FluidStack stack = new FluidStack(null, 0);

        public FluidStack getStack() {
            return stack;
        }
    }
}
