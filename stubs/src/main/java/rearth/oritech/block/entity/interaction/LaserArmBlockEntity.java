// Stand-in for Oritech's LaserArmBlockEntity.
package rearth.oritech.block.entity.interaction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import rearth.oritech.api.networking.NetworkedBlockEntity;

public class LaserArmBlockEntity extends NetworkedBlockEntity {
    public BlockPos currentTarget;

    /**
     * An empty tick, unlike Oritech's.
     */
    public void serverTick(Level world, BlockPos pos, BlockState state, NetworkedBlockEntity blockEntity) {
    }
}
