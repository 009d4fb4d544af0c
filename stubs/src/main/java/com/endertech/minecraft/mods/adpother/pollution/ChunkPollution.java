// Stand-in for AdPother's ChunkPollution: the pollutants of one chunk.
package com.endertech.minecraft.mods.adpother.pollution;

import java.util.HashMap;
import java.util.Map;

import com.endertech.minecraft.forge.blocks.IEmitter;
import com.endertech.minecraft.mods.adpother.blocks.Pollutant;
import com.endertech.minecraft.mods.adpother.sources.Emitter;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class ChunkPollution {
    private final Map<Pollutant<?>, PollutionInfo> infos = new HashMap<>();

    public PollutionInfo getOrCreateInfoFor(Pollutant<?> pollutant) {
        return infos.computeIfAbsent(pollutant, p -> new PollutionInfo());
    }

    public void increaseBy(Emitter emitter, IEmitter.Type type, Level level, BlockPos pos, Object source, int amount) {
        getOrCreateInfoFor(emitter.pollutant).increaseQuantity(amount);
    }

    public void clean(Level level) {
        infos.clear();
    }
}
