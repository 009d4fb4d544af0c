// Stand-in for AdPother's main class: its pollutants, blocks and emitters.
package com.endertech.minecraft.mods.adpother;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.endertech.minecraft.mods.adpother.blocks.Pollutant;
import com.endertech.minecraft.mods.adpother.blocks.PollutedWater;
import com.endertech.minecraft.mods.adpother.sources.Emitter;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;

public class AdPother {
    private static final AdPother INSTANCE = new AdPother();

    public final Pollutants pollutants = new Pollutants();
    public final ModBlocks blocks = new ModBlocks();
    public final Emitters emitters = new Emitters();

    public static AdPother getInstance() {
        return INSTANCE;
    }

    public static class Pollutants {
        private final Map<String, Pollutant<?>> byName = Map.of(
                "carbon", new Pollutant<>(), "sulfur", new Pollutant<>(), "dust", new Pollutant<>());

        public Optional<Pollutant<?>> findByName(String name) {
            return Optional.ofNullable(byName.get(name));
        }
    }

    public static class ModBlocks {
        public final DeferredHolder<Block, PollutedWater> pollutedWater = new DeferredHolder<>(new PollutedWater());
    }

    public static class Emitters {
        private final Map<Block, Emitter> byBlock = new HashMap<>();

        public void register(Block block, Emitter emitter) {
            byBlock.put(block, emitter);
        }

        public Optional<Emitter> get(Level level, BlockPos pos) {
            return Optional.ofNullable(byBlock.get(level.getBlockState(pos).getBlock()));
        }
    }
}
