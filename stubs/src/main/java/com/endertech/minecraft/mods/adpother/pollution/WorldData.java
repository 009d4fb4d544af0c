// Stand-in for AdPother's WorldData: one ChunkPollution per chunk of each level.
package com.endertech.minecraft.mods.adpother.pollution;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class WorldData {
    private static final Map<Level, Map<List<Integer>, ChunkPollution>> CHUNKS = new WeakHashMap<>();

    public static ChunkPollution getChunkPollution(Level level, BlockPos pos) {
        return CHUNKS.computeIfAbsent(level, l -> new HashMap<>())
                .computeIfAbsent(List.of(pos.x() >> 4, pos.z() >> 4), chunk -> new ChunkPollution());
    }
}
