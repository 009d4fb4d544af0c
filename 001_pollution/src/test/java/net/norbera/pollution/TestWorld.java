/*
 * Provides shared set-up and read-back helpers for the tests and the example: putting block
 * entities into a level, building a contraption entity from block ids, filling a box with water,
 * counting polluted water in a box and reading a chunk's three pollutant quantities. All positions
 * given as corners are inclusive at both ends, and the read-backs go through AdPother's singleton,
 * so they reflect whatever the hooks wrote to its data.
 */
package net.norbera.pollution;

import com.endertech.minecraft.mods.adpother.AdPother;
import com.endertech.minecraft.mods.adpother.pollution.ChunkPollution;
import com.endertech.minecraft.mods.adpother.pollution.WorldData;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/** Places stand-in block entities, contraptions and water, and reads back AdPother's chunk pollution and polluted water, for the tests and the example. */
public final class TestWorld {
    private TestWorld() {
    }

    /**
     * Sets the level before the position and returns the same object typed as its subtype, so
     * callers can chain subtype methods on the result.
     */
    public static <T extends BlockEntity> T place(T tile, Level level, BlockPos pos) {
        tile.setLevel(level);
        tile.setBlockPos(pos);
        return tile;
    }

    /** A contraption entity at pos carrying one block of each id and a water block. */
    public static AbstractContraptionEntity contraption(Level level, BlockPos pos, String... blockIds) {
        AbstractContraptionEntity entity = new AbstractContraptionEntity(level, pos);
        int x = 0;
        for (String id : blockIds) {
            // Each id must contain a colon; without one, parts[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] parts = id.split(":");
            Block block = BuiltInRegistries.BLOCK.register(new ResourceLocation(parts[0], parts[1]), new Block());
            // Blocks sit along x from 0 in the contraption's own coordinates, one per id.
            entity.getContraption().getBlocks().put(new BlockPos(x++, 0, 0), new StructureTemplate.StructureBlockInfo(block.defaultBlockState()));
        }
        // Water goes one place past the last block; with no ids it sits at x 0 alone.
        entity.getContraption().getBlocks().put(new BlockPos(x, 0, 0), new StructureTemplate.StructureBlockInfo(Blocks.WATER.defaultBlockState()));
        return entity;
    }

    public static void fillWater(Level level, BlockPos from, BlockPos to) {
        // Both corners are included, so from (0,0,0) to (1,1,1) writes 8 blocks.
        BlockPos.betweenClosedStream(from, to).forEach(pos -> level.setBlock(pos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL));
    }

    public static long pollutedWater(Level level, BlockPos from, BlockPos to) {
        Block pollutedWater = AdPother.getInstance().blocks.pollutedWater.get();
        // Counts only blocks that are AdPother's polluted water; plain water and all other blocks
        // are left out.
        return BlockPos.betweenClosedStream(from, to).filter(pos -> level.getBlockState(pos).is(pollutedWater)).count();
    }

    /** Carbon, sulfur and dust in the chunk of pos. */
    public static int[] pollution(Level level, BlockPos pos) {
        // Reading goes through getOrCreateInfoFor, so a pollutant never written reads as its new
        // entry's quantity instead of failing; a name missing from AdPother's pollutants throws
        // from orElseThrow.
        ChunkPollution chunk = WorldData.getChunkPollution(level, pos);
        return Stream.of("carbon", "sulfur", "dust")
                .mapToInt(name -> chunk.getOrCreateInfoFor(AdPother.getInstance().pollutants.findByName(name).orElseThrow()).quantity)
                .toArray();
    }
}
