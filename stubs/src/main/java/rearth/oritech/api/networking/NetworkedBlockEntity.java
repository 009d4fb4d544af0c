// Stand-in for Oritech's NetworkedBlockEntity: the base of its ticking block entities.
package rearth.oritech.api.networking;

import net.minecraft.world.level.block.entity.BlockEntity;

public class NetworkedBlockEntity extends BlockEntity {
}
