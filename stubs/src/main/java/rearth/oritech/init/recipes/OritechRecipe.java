// Stand-in for Oritech's OritechRecipe: its fluid input.
package rearth.oritech.init.recipes;

/**
 * Holds only a fluid amount, whereas Oritech's recipe also carries item inputs, outputs and a
 * crafting time.
 */
public class OritechRecipe {
    public record FluidInput(long amount) {}

    private final FluidInput fluidInput;

    public OritechRecipe(long fluidAmount) {
        fluidInput = new FluidInput(fluidAmount);
    }

    public FluidInput getFluidInput() {
        return fluidInput;
    }
}
