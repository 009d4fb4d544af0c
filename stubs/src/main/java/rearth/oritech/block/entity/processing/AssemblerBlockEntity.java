// Stand-in for Oritech's AssemblerBlockEntity.
package rearth.oritech.block.entity.processing;

import rearth.oritech.block.base.entity.UpgradableMachineBlockEntity;

/**
 * Empty here, whereas Oritech's assembler carries its own machine behaviour.
 */
public class AssemblerBlockEntity extends UpgradableMachineBlockEntity {
}
