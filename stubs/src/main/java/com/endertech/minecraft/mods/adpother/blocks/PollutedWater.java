// Stand-in for AdPother's PollutedWater block: tryPollute turns the water at pos into polluted water.
package com.endertech.minecraft.mods.adpother.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class PollutedWater extends Block {
    public boolean tryPollute(ServerLevel level, BlockPos pos, BlockState state) {
        if (!state.is(Blocks.WATER)) return false;
        return level.setBlock(pos, defaultBlockState(), UPDATE_ALL);
    }
}
