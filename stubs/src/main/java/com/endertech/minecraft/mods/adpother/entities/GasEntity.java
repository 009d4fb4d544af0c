// Stand-in for AdPother's GasEntity: counts its base ticks and render-size updates.
package com.endertech.minecraft.mods.adpother.entities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class GasEntity extends Entity {
    public int baseTicks;
    public int renderSizeUpdates;

    public GasEntity(Level level, BlockPos pos) {
        super(level, pos);
    }

    @Override
    public void baseTick() {
        baseTicks++;
        updateRenderSizeXZ();
    }

    public void updateRenderSizeXZ() {
        renderSizeUpdates++;
    }
}
