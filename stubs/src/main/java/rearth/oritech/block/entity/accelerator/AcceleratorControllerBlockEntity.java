// Stand-in for Oritech's AcceleratorControllerBlockEntity.
package rearth.oritech.block.entity.accelerator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class AcceleratorControllerBlockEntity extends BlockEntity {
    /**
     * An empty tick, unlike Oritech's.
     */
    public void tick(Level world, BlockPos pos, BlockState state, AcceleratorControllerBlockEntity blockEntity) {
    }
}
