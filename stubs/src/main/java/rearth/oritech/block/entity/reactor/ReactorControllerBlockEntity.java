// Stand-in for Oritech's ReactorControllerBlockEntity.
package rearth.oritech.block.entity.reactor;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import rearth.oritech.api.networking.NetworkedBlockEntity;

public class ReactorControllerBlockEntity extends NetworkedBlockEntity {
    public boolean active;

    /**
     * Empty in this stub, whereas Oritech's reactor controller runs the reactor on each server
     * tick.
     */
    public void serverTick(Level world, BlockPos pos, BlockState state, NetworkedBlockEntity blockEntity) {
    }
}
