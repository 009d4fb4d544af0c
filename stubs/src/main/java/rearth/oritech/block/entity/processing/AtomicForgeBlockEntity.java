// Stand-in for Oritech's AtomicForgeBlockEntity.
package rearth.oritech.block.entity.processing;

import rearth.oritech.block.base.entity.UpgradableMachineBlockEntity;

/**
 * Empty here, whereas Oritech's atomic forge carries its own machine behaviour.
 */
public class AtomicForgeBlockEntity extends UpgradableMachineBlockEntity {
}
