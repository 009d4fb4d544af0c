// Stand-in for Oritech's BasicGeneratorEntity: its fuel slot.
package rearth.oritech.block.entity.generators;

import net.minecraft.world.SimpleContainer;
import rearth.oritech.block.base.entity.UpgradableGeneratorBlockEntity;

public class BasicGeneratorEntity extends UpgradableGeneratorBlockEntity {
    public final SimpleContainer inventory = new SimpleContainer(1);

    /**
     * Empty, unlike Oritech's fuel-consuming version.
     */
    public void tryConsumeInput() {
    }
}
