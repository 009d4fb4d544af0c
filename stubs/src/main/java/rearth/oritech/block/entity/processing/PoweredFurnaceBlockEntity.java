// Stand-in for Oritech's PoweredFurnaceBlockEntity.
package rearth.oritech.block.entity.processing;

import rearth.oritech.block.base.entity.UpgradableMachineBlockEntity;

/**
 * Empty here, whereas Oritech's powered furnace carries its own machine behaviour.
 */
public class PoweredFurnaceBlockEntity extends UpgradableMachineBlockEntity {
}
