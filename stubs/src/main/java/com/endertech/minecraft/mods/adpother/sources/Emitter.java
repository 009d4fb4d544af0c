// Stand-in for AdPother's Emitter: a pollution source of one pollutant.
package com.endertech.minecraft.mods.adpother.sources;

import com.endertech.minecraft.forge.blocks.IEmitter;
import com.endertech.minecraft.mods.adpother.blocks.Pollutant;

public class Emitter implements IEmitter {
    public final Pollutant<?> pollutant;

    public Emitter(Pollutant<?> pollutant) {
        this.pollutant = pollutant;
    }
}
