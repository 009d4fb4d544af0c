/*
 * Wraps vanilla feature sorting so that an IllegalStateException, which the log treats as a
 * feature-order cycle, yields a flat fallback list instead of failing world generation. The
 * injection calls FeatureSorter.buildFeaturesPerStep itself; a thread-local flag lets that nested
 * call fall through to the vanilla body, and its result then replaces the return value. On
 * failure, each generation step gets one deduplicated list of every bound feature any biome places
 * at that step.
 */
package net.norbera.pollution.mixin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.FeatureSorter;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FeatureSorter.class)
public abstract class FeatureSorterResilienceMixin {
    private static final Logger LOGGER = LoggerFactory.getLogger("NorberaPollutionCompat");
    /**
     * Kept per thread so concurrent worldgen threads track their own nesting; true only while this
     * thread is inside the wrapped call.
     */
    private static final ThreadLocal<Boolean> IS_SORTING = ThreadLocal.withInitial(() -> false);

    @Inject(method = "buildFeaturesPerStep", at = @At("HEAD"), cancellable = true)
    private static <T> void onBuildFeaturesPerStep(
            List<T> biomes,
            Function<T, List<HolderSet<PlacedFeature>>> featuresGetter,
            boolean useSimpleSorting,
            CallbackInfoReturnable<List<FeatureSorter.StepFeatureData>> cir
    ) {
        // Prevent recursive or nested feature sorting interceptions
        if (IS_SORTING.get()) {
            // Returning without setting a value lets the vanilla method run normally, which is the
            // path the nested call below takes.
            return;
        }

        IS_SORTING.set(true);
        try {
            // Run the original vanilla feature sorter
            List<FeatureSorter.StepFeatureData> result = FeatureSorter.buildFeaturesPerStep(biomes, featuresGetter, useSimpleSorting);
            cir.setReturnValue(result);
        } catch (IllegalStateException e) {
            LOGGER.warn("Caught Feature order cycle during worldgen feature sorting: {}. Applying resilient fallback feature list.", e.getMessage());

            // Calculate maximum steps in all biome lists to prevent index out-of-bounds
            int maxSteps = 0;
            // The step count is the longest biome list, e.g. biomes with 3 and 5 steps give 5, and
            // steps 3 and 4 then draw only from the longer list.
            for (T biome : biomes) {
                List<HolderSet<PlacedFeature>> stepFeaturesList = featuresGetter.apply(biome);
                if (stepFeaturesList != null && stepFeaturesList.size() > maxSteps) {
                    maxSteps = stepFeaturesList.size();
                }
            }

            List<FeatureSorter.StepFeatureData> fallback = new ArrayList<>();
            for (int s = 0; s < maxSteps; s++) {
                // LinkedHashSet drops a feature shared by several biomes and keeps the order in
                // which the biomes first list it.
                Set<PlacedFeature> stepFeatures = new LinkedHashSet<>();
                for (T biome : biomes) {
                    List<HolderSet<PlacedFeature>> stepFeaturesList = featuresGetter.apply(biome);
                    if (stepFeaturesList != null && s < stepFeaturesList.size()) {
                        HolderSet<PlacedFeature> holderSet = stepFeaturesList.get(s);
                        if (holderSet != null) {
                            for (Holder<PlacedFeature> holder : holderSet) {
                                if (holder != null && holder.isBound()) {
                                    stepFeatures.add(holder.value());
                                }
                            }
                        }
                    }
                }

                List<PlacedFeature> featureList = new ArrayList<>(stepFeatures);
                // The index lookup is a linear indexOf over this step's list, giving -1 for a
                // feature not in it.
                fallback.add(new FeatureSorter.StepFeatureData(featureList, featureList::indexOf));
            }
            cir.setReturnValue(fallback);
        } finally {
            // Reset in finally so that any other exception, which still propagates, cannot leave
            // the flag set and turn this wrapper into a pass-through on the thread.
            IS_SORTING.set(false);
        }
    }
}
