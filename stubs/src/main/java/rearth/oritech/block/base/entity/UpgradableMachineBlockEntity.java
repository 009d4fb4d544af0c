// Stand-in for Oritech's UpgradableMachineBlockEntity: its speed multiplier and addon data.
package rearth.oritech.block.base.entity;

public class UpgradableMachineBlockEntity extends MachineBlockEntity {
    public record BaseAddonData(int extraChambers) {}

    public float speedMultiplier = 1;
    public BaseAddonData addonData = new BaseAddonData(0);

    public float getSpeedMultiplier() {
        return speedMultiplier;
    }

    public BaseAddonData getBaseAddonData() {
        return addonData;
    }
}
