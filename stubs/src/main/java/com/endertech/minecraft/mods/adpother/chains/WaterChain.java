// Stand-in for AdPother's WaterChain: a path goes on through water.
package com.endertech.minecraft.mods.adpother.chains;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class WaterChain {
    private final Level level;

    public WaterChain(Level level) {
        this.level = level;
    }

    public boolean isValidPath(BlockPos next) {
        return level.getBlockState(next).is(Blocks.WATER);
    }
}
