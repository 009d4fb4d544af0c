// Stand-in for Oritech's CentrifugeBlockEntity.
package rearth.oritech.block.entity.processing;

import rearth.oritech.block.base.entity.UpgradableMachineBlockEntity;

/**
 * Empty here, whereas Oritech's centrifuge carries its own machine behaviour.
 */
public class CentrifugeBlockEntity extends UpgradableMachineBlockEntity {
}
