package net.norbera.pollution;

import com.endertech.minecraft.mods.adpother.AdPother;
import com.endertech.minecraft.mods.adpother.pollution.WorldData;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Places stand-in block entities and reads back AdPother's chunk pollution, for the tests and the example. */
public final class TestWorld {
    private TestWorld() {
    }

    public static <T extends BlockEntity> T place(T tile, Level level, BlockPos pos) {
        tile.setLevel(level);
        tile.setBlockPos(pos);
        return tile;
    }

    public static int pollution(Level level, BlockPos pos, String pollutant) {
        return WorldData.getChunkPollution(level, pos)
                .getOrCreateInfoFor(AdPother.getInstance().pollutants.findByName(pollutant).orElseThrow()).quantity;
    }
}
