// Stand-in for Create Diesel Generators' IEngine: an engine's fuel and throttle.
package com.jesz.createdieselgenerators.content.diesel_engine;

import net.neoforged.neoforge.fluids.FluidStack;

public interface IEngine {
    boolean validFS();

    FluidStack fs();

    float getThrottle();
}
