/*
 * Checks the pollution that Create blaze burners, diesel engines and contraptions add to
 * AdPother's chunk data, plus a few AdPother behaviours (gas entity ticking, polluted water, water
 * chains) and the feature sorter's step ordering. Each test sets a machine's fuel state directly,
 * places it with TestWorld.place, runs one tick or hook call, then reads carbon, sulfur and dust
 * for the chunk of a position with TestWorld.pollution. Machines whose figures are compared sit 16
 * blocks apart, so each lands in its own chunk and their emissions never add together.
 */
package net.norbera.pollution;

import static net.norbera.pollution.TestWorld.contraption;
import static net.norbera.pollution.TestWorld.fillWater;
import static net.norbera.pollution.TestWorld.place;
import static net.norbera.pollution.TestWorld.pollutedWater;
import static net.norbera.pollution.TestWorld.pollution;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.endertech.minecraft.mods.adpother.AdPother;
import com.endertech.minecraft.mods.adpother.chains.WaterChain;
import com.endertech.minecraft.mods.adpother.entities.GasEntity;
import com.jesz.createdieselgenerators.content.diesel_engine.huge.HugeDieselEngineBlockEntity;
import com.jesz.createdieselgenerators.content.diesel_engine.modular.ModularDieselEngineBlockEntity;
import com.jesz.createdieselgenerators.content.diesel_engine.normal.DieselEngineBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.FeatureSorter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

class CreateAndAdPotherTest {
    private static final BlockPos POS = new BlockPos(8, 64, 8);
    /**
     * Expected reading for an untouched chunk, in the carbon, sulfur, dust order that
     * TestWorld.pollution returns.
     */
    private static final int[] NONE = {0, 0, 0};

    /**
     * JUnit makes a new test instance for each test method by default, so every test gets its own
     * level object.
     */
    private final ServerLevel level = new ServerLevel();

    /**
     * Sets the fuel type straight on the placed burner, so its tick sees that fuel without any
     * burning having happened.
     */
    private BlazeBurnerBlockEntity burner(Level level, BlazeBurnerBlockEntity.FuelType fuel, BlockPos pos) {
        BlazeBurnerBlockEntity burner = place(new BlazeBurnerBlockEntity(), level, pos);
        burner.activeFuel = fuel;
        return burner;
    }

    /**
     * Puts 1000 units of fluid in the engine's tank and sets its throttle; the generic return
     * keeps the subtype, so the result can go straight into place or Map.of.
     */
    private static <T extends DieselEngineBlockEntity> T fuelled(T engine, float throttle) {
        engine.fs = new FluidStack(new Fluid(), 1000);
        engine.throttle = throttle;
        return engine;
    }

    @Test
    void blazeBurnerPollutesByItsFuel() {
        // x of 24 and 40 put these burners in chunks 1 and 2, apart from POS in chunk 0.
        BlockPos special = POS.offset(16, 0, 0);
        BlockPos unlit = POS.offset(32, 0, 0);
        burner(level, BlazeBurnerBlockEntity.FuelType.NORMAL, POS).tick();
        burner(level, BlazeBurnerBlockEntity.FuelType.SPECIAL, special).tick();
        burner(level, BlazeBurnerBlockEntity.FuelType.NONE, unlit).tick();
        // The assertions expect the special fuel to raise carbon and sulfur over normal fuel (4
        // and 3 against 2 and 1) while dust stays at 1.
        assertArrayEquals(new int[] {2, 1, 1}, pollution(level, POS));
        assertArrayEquals(new int[] {4, 3, 1}, pollution(level, special));
        assertArrayEquals(NONE, pollution(level, unlit));
    }

    @Test
    void dieselEnginesPolluteByThrottleWithAFloorOfHalf() {
        // Map.of iterates in no fixed order, so each expectation travels with its engine rather
        // than being matched by position.
        Map<DieselEngineBlockEntity, int[]> engines = Map.of(
                fuelled(new DieselEngineBlockEntity(), 1), new int[] {6, 4, 1},
                fuelled(new ModularDieselEngineBlockEntity(), 0.2f), new int[] {3, 2, 1},
                fuelled(new HugeDieselEngineBlockEntity(), 2), new int[] {11, 7, 2});
        int x = 0;
        for (Map.Entry<DieselEngineBlockEntity, int[]> engine : engines.entrySet()) {
            // x += 16 gives 16, 32 and 48, which are chunks 1, 2 and 3, whatever order the entries
            // come in.
            BlockPos pos = new BlockPos(x += 16, 64, 0);
            place(engine.getKey(), level, pos).tick();
            // The engine's class name becomes the failure message, since the loop order does not
            // tell which row failed.
            assertArrayEquals(engine.getValue(), pollution(level, pos), engine.getKey().getClass().getSimpleName());
        }
    }

    @Test
    void enginesWithoutFuelOrAValidTankStayClean() {
        place(new DieselEngineBlockEntity(), level, POS).tick();
        // Placed at the same POS as the unfuelled engine, so one zero check covers both: a fuelled
        // tank counts for nothing once validFS is false.
        DieselEngineBlockEntity invalid = place(fuelled(new HugeDieselEngineBlockEntity(), 1), level, POS);
        invalid.validFS = false;
        invalid.tick();
        assertArrayEquals(NONE, pollution(level, POS));
    }

    @Test
    void contraptionCarryingEnginesPropellersAndGeneratorsPollutesItsChunk() {
        // Besides these ids, TestWorld.contraption adds one water block; the assertion checks only
        // the chunk total after a single tick.
        contraption(level, POS, "createdieselgenerators:diesel_engine", "aeronautics:wooden_propeller",
                "aeronautics:andesite_propeller", "norbera:basic_generator", "aeronautics:envelope", "decor:aerogel_glass").tick();
        assertArrayEquals(new int[] {18, 11, 4}, pollution(level, POS));
    }

    @Test
    void contraptionCarryingAReactorPollutesSulfurDustAndNearbyWater() {
        // A 9 by 4 by 9 water box around the contraption, so the reactor has water to turn.
        fillWater(level, POS.offset(-4, -1, -4), POS.offset(4, 2, 4));
        contraption(level, POS, "norbera:reactor_controller").tick();
        assertArrayEquals(new int[] {0, 5, 3}, pollution(level, POS));
        // Requires only that at least one block in the box became polluted water, not any
        // particular count.
        assertTrue(pollutedWater(level, POS.offset(-4, -1, -4), POS.offset(4, 2, 4)) > 0);
    }

    @Test
    void contraptionCarryingNothingThatPollutesStaysClean() {
        // Carrying these blocks and the added water block must leave the chunk at zero.
        contraption(level, POS, "minecraft:stone", "createdieselgenerators:canister", "norbera:pipe").tick();
        assertArrayEquals(NONE, pollution(level, POS));
    }

    @Test
    void createHooksWaitForEachSecondAndNeverRunOnTheClient() {
        // Game time 10 falls between the once-a-second points of 20 ticks, so none of the three
        // hooks below may emit.
        level.setGameTime(10);
        burner(level, BlazeBurnerBlockEntity.FuelType.SPECIAL, POS).tick();
        place(fuelled(new DieselEngineBlockEntity(), 1), level, POS).tick();
        contraption(level, POS, "createdieselgenerators:diesel_engine").tick();
        assertArrayEquals(NONE, pollution(level, POS));

        // A second level built with true, treated here as the client side; the same three hooks
        // must stay silent there whatever the time.
        Level client = new Level(true);
        burner(client, BlazeBurnerBlockEntity.FuelType.SPECIAL, POS).tick();
        place(fuelled(new ModularDieselEngineBlockEntity(), 1), client, POS).tick();
        contraption(client, POS, "createdieselgenerators:diesel_engine").tick();
        assertArrayEquals(NONE, pollution(client, POS));
    }

    @Test
    void gasEntitiesBaseTickEveryFourthGameTickOnTheServerAndEveryTickOnTheClient() {
        GasEntity serverGas = new GasEntity(level, POS);
        Level client = new Level(true);
        GasEntity clientGas = new GasEntity(client, POS);
        // Twelve ticks: every fourth one on the server is ticks 4, 8 and 12, so 3 base ticks,
        // against 12 on the client.
        for (long time = 1; time <= 12; time++) {
            level.setGameTime(time);
            client.setGameTime(time);
            serverGas.tick();
            clientGas.tick();
        }
        assertEquals(3, serverGas.baseTicks);
        assertEquals(12, clientGas.baseTicks);
    }

    @Test
    void pollutedWaterDoesNotSpread() {
        level.setBlock(POS, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        // tryPollute on ordinary water must return false and leave the block as plain water.
        assertFalse(AdPother.getInstance().blocks.pollutedWater.get().tryPollute(level, POS, level.getBlockState(POS)));
        assertTrue(level.getBlockState(POS).is(Blocks.WATER));
    }

    @Test
    void waterChainsFindNoPathThroughWater() {
        level.setBlock(POS, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        assertFalse(new WaterChain(level).isValidPath(POS));
    }

    /**
     * Each biome is given as a list of steps, each step a list of feature holders; every step is
     * wrapped as a HolderSet, and the final false is passed on unchanged.
     */
    private static List<FeatureSorter.StepFeatureData> sort(List<List<List<Holder<PlacedFeature>>>> biomes) {
        return FeatureSorter.buildFeaturesPerStep(biomes,
                biome -> biome.stream().map(HolderSet::new).toList(), false);
    }

    private static List<List<PlacedFeature>> features(List<FeatureSorter.StepFeatureData> steps) {
        return steps.stream().map(FeatureSorter.StepFeatureData::features).toList();
    }

    @Test
    void featureSorterKeepsTheSortersOwnOrderWithoutACycle() {
        Holder<PlacedFeature> first = new Holder<>(new PlacedFeature());
        Holder<PlacedFeature> second = new Holder<>(new PlacedFeature());
        Holder<PlacedFeature> third = new Holder<>(new PlacedFeature());
        // One biome asks for second before third and the other for first before second, which
        // chains without conflict into first, second, third in a single step.
        List<List<PlacedFeature>> sorted = features(sort(List.of(
                List.of(List.of(second, third)),
                List.of(List.of(first, second)))));
        assertEquals(List.of(List.of(first.value(), second.value(), third.value())), sorted);
    }

    @Test
    void featureSorterFallsBackToFirstSeenOrderOnACycle() {
        Holder<PlacedFeature> ore = new Holder<>(new PlacedFeature());
        Holder<PlacedFeature> tree = new Holder<>(new PlacedFeature());
        Holder<PlacedFeature> flower = new Holder<>(new PlacedFeature());
        // A holder with no value, which must not appear in the sorted output.
        Holder<PlacedFeature> unbound = new Holder<>(null);
        List<FeatureSorter.StepFeatureData> steps = sort(List.of(
                List.of(List.of(tree, ore), List.of(flower, unbound, flower)),
                List.of(List.of(ore, tree))));
        // tree before ore in one biome and ore before tree in the other form a cycle, so step 0
        // keeps the order seen first; step 1 keeps only flower, with the unbound holder and the
        // repeated flower dropped.
        assertEquals(List.of(List.of(tree.value(), ore.value()), List.of(flower.value())), features(steps));
        // ore sits second in the fallback order of step 0, so its index is 1.
        assertEquals(1, steps.get(0).indexMapping().applyAsInt(ore.value()));
    }
}
