// Stand-in for Create's BlazeBurnerBlockEntity: its active fuel.
package com.simibubi.create.content.processing.burner;

import net.minecraft.world.level.block.entity.BlockEntity;

public class BlazeBurnerBlockEntity extends BlockEntity {
    public enum FuelType { NONE, NORMAL, SPECIAL }

    public FuelType activeFuel = FuelType.NONE;

    public FuelType getActiveFuel() {
        return activeFuel;
    }

    /**
     * Empty, unlike Create's fuel-burning tick.
     */
    public void tick() {
    }
}
