// Stand-in for Minecraft's BlockEntity: its level and position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class BlockEntity {
    protected Level level;
    protected BlockPos worldPosition;

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    /**
     * Minecraft's worldPosition is final, fixed by its constructor.
     */
    public void setBlockPos(BlockPos pos) {
        this.worldPosition = pos;
    }
}
