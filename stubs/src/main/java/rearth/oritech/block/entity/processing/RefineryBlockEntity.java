// Stand-in for Oritech's RefineryBlockEntity.
package rearth.oritech.block.entity.processing;

import rearth.oritech.block.base.entity.UpgradableMachineBlockEntity;

/**
 * Empty here, whereas Oritech's refinery carries its own machine behaviour.
 */
public class RefineryBlockEntity extends UpgradableMachineBlockEntity {
}
