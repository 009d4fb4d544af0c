// Stand-in for Minecraft's FeatureSorter (not Mojang's code): per step, a topological sort of the biomes' feature orders.
package net.minecraft.world.level.biome;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class FeatureSorter {
    public record StepFeatureData(List<PlacedFeature> features, ToIntFunction<PlacedFeature> indexMapping) {}

    /**
     * useSimpleSorting is never read here; Minecraft's uses it after a cycle to narrow down the
     * biomes involved.
     */
    public static <T> List<StepFeatureData> buildFeaturesPerStep(List<T> biomes, Function<T, List<HolderSet<PlacedFeature>>> featuresGetter, boolean useSimpleSorting) {
        int steps = biomes.stream().mapToInt(biome -> featuresGetter.apply(biome).size()).max().orElse(0);
        List<StepFeatureData> result = new ArrayList<>();
        for (int step = 0; step < steps; step++) {
            Map<PlacedFeature, Set<PlacedFeature>> successors = new LinkedHashMap<>();
            Map<PlacedFeature, Integer> predecessors = new HashMap<>();
            for (T biome : biomes) {
                List<HolderSet<PlacedFeature>> perStep = featuresGetter.apply(biome);
                if (step >= perStep.size()) continue;
                PlacedFeature previous = null;
                for (Holder<PlacedFeature> holder : perStep.get(step)) {
                    PlacedFeature feature = holder.value();
                    successors.putIfAbsent(feature, new LinkedHashSet<>());
                    if (previous != null && successors.get(previous).add(feature)) predecessors.merge(feature, 1, Integer::sum);
                    previous = feature;
                }
            }
            List<PlacedFeature> sorted = new ArrayList<>();
            Deque<PlacedFeature> ready = new ArrayDeque<>();
            // Ties go in first-seen order through a queue, so unordered features can come out
            // differently from Minecraft's depth-first sort.
            successors.keySet().stream().filter(feature -> !predecessors.containsKey(feature)).forEach(ready::add);
            while (!ready.isEmpty()) {
                PlacedFeature feature = ready.poll();
                sorted.add(feature);
                for (PlacedFeature next : successors.get(feature)) {
                    if (predecessors.merge(next, -1, Integer::sum) == 0) ready.add(next);
                }
            }
            if (sorted.size() < successors.size()) throw new IllegalStateException("Feature order cycle found");
            result.add(new StepFeatureData(sorted, sorted::indexOf));
        }
        return result;
    }
}
