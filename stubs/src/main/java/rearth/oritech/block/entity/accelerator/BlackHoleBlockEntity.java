// Stand-in for Oritech's BlackHoleBlockEntity.
package rearth.oritech.block.entity.accelerator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import rearth.oritech.api.networking.NetworkedBlockEntity;

public class BlackHoleBlockEntity extends NetworkedBlockEntity {
    public BlockPos currentlyPullingFrom;

    /**
     * An empty tick, unlike Oritech's.
     */
    public void serverTick(Level world, BlockPos pos, BlockState state, NetworkedBlockEntity blockEntity) {
    }
}
