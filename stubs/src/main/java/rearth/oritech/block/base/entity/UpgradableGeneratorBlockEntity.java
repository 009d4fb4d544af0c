// Stand-in for Oritech's UpgradableGeneratorBlockEntity.
package rearth.oritech.block.base.entity;

public class UpgradableGeneratorBlockEntity extends UpgradableMachineBlockEntity {
    /**
     * Empty, unlike Oritech's.
     */
    public void produceEnergy() {
    }
}
