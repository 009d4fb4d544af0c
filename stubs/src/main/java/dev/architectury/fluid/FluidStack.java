// Stand-in for Architectury's FluidStack: a fluid and an amount.
package dev.architectury.fluid;

import net.minecraft.world.level.material.Fluid;

public record FluidStack(Fluid fluid, long amount) {
    public Fluid getFluid() {
        return fluid;
    }

    public boolean isEmpty() {
        return fluid == null || amount <= 0;
    }
}
