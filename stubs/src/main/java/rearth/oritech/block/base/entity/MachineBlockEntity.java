// Stand-in for Oritech's MachineBlockEntity.
package rearth.oritech.block.base.entity;

import rearth.oritech.api.networking.NetworkedBlockEntity;

public class MachineBlockEntity extends NetworkedBlockEntity {
    /**
     * Empty, unlike Oritech's.
     */
    public void useEnergy() {
    }
}
