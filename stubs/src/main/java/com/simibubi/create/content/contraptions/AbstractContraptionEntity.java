// Stand-in for Create's AbstractContraptionEntity: the entity moving a contraption.
package com.simibubi.create.content.contraptions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class AbstractContraptionEntity extends Entity {
    private final Contraption contraption = new Contraption();

    public AbstractContraptionEntity(Level level, BlockPos pos) {
        super(level, pos);
    }

    public Contraption getContraption() {
        return contraption;
    }

    /**
     * Empty here, unlike Create's, which moves the contraption.
     */
    @Override
    public void tick() {
    }
}
