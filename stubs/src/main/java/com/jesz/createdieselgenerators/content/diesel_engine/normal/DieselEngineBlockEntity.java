// Stand-in for Create Diesel Generators' DieselEngineBlockEntity; the modular and huge stand-ins share its state.
package com.jesz.createdieselgenerators.content.diesel_engine.normal;

import com.jesz.createdieselgenerators.content.diesel_engine.IEngine;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.fluids.FluidStack;

public class DieselEngineBlockEntity extends BlockEntity implements IEngine {
    public boolean validFS = true;
    public FluidStack fs = new FluidStack(null, 0);
    public float throttle = 1;

    @Override
    public boolean validFS() {
        return validFS;
    }

    @Override
    public FluidStack fs() {
        return fs;
    }

    @Override
    public float getThrottle() {
        return throttle;
    }

    /**
     * Empty in this stub, unlike the real engine, whose tick runs it.
     */
    public void tick() {
    }
}
