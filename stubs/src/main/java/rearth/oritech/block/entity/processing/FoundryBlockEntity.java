// Stand-in for Oritech's FoundryBlockEntity.
package rearth.oritech.block.entity.processing;

import rearth.oritech.block.base.entity.UpgradableMachineBlockEntity;

/**
 * Empty here, whereas Oritech's foundry carries its own machine behaviour.
 */
public class FoundryBlockEntity extends UpgradableMachineBlockEntity {
}
