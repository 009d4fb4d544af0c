/*
 * Checks the pollution the compat bridge adds for Oritech generators, processing machines,
 * reactors, accelerators, black holes, laser arms and nuclear explosions, and how its config
 * toggles and multipliers change it. Each test builds machines in a fresh server level, calls the
 * machine method the bridge hooks into (fuel burn, energy use, server tick, craft), then reads
 * chunk pollution and counts polluted water with TestWorld. Several hooks fire only on certain
 * game times, so tests set the time first; the NorberaPollutionConfig values are static and
 * shared, so every test that changes them relies on resetConfig afterwards.
 */
package net.norbera.pollution;

import static net.norbera.pollution.TestWorld.fillWater;
import static net.norbera.pollution.TestWorld.place;
import static net.norbera.pollution.TestWorld.pollutedWater;
import static net.norbera.pollution.TestWorld.pollution;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.endertech.minecraft.mods.adpother.AdPother;
import com.endertech.minecraft.mods.adpother.pollution.WorldData;
import com.endertech.minecraft.mods.adpother.sources.Emitter;

import dev.architectury.fluid.FluidStack;
import dev.architectury.registry.fuel.FuelRegistry;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluid;
import net.norbera.pollution.compat.NorberaAdPotherBridge;
import net.norbera.pollution.config.NorberaPollutionConfig;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import rearth.oritech.block.base.entity.FluidMultiblockGeneratorBlockEntity;
import rearth.oritech.block.base.entity.MachineBlockEntity;
import rearth.oritech.block.base.entity.UpgradableGeneratorBlockEntity;
import rearth.oritech.block.base.entity.UpgradableMachineBlockEntity;
import rearth.oritech.block.entity.accelerator.AcceleratorControllerBlockEntity;
import rearth.oritech.block.entity.accelerator.BlackHoleBlockEntity;
import rearth.oritech.block.entity.generators.BasicGeneratorEntity;
import rearth.oritech.block.entity.interaction.LaserArmBlockEntity;
import rearth.oritech.block.entity.processing.AssemblerBlockEntity;
import rearth.oritech.block.entity.processing.AtomicForgeBlockEntity;
import rearth.oritech.block.entity.processing.CentrifugeBlockEntity;
import rearth.oritech.block.entity.processing.FoundryBlockEntity;
import rearth.oritech.block.entity.processing.PoweredFurnaceBlockEntity;
import rearth.oritech.block.entity.processing.PulverizerBlockEntity;
import rearth.oritech.block.entity.processing.RefineryBlockEntity;
import rearth.oritech.block.entity.reactor.ReactorControllerBlockEntity;
import rearth.oritech.init.recipes.OritechRecipe;

class OritechPollutionTest {
    private static final BlockPos POS = new BlockPos(8, 64, 8);
    private static final int[] NONE = {0, 0, 0};

    private final ServerLevel level = new ServerLevel();

    /**
     * Config values are static and outlive a test, so all five toggles go back to true and all
     * three multipliers back to 1.0 after each test.
     */
    @AfterEach
    void resetConfig() {
        List.of(NorberaPollutionConfig.ENABLE_BASIC_GENERATOR_POLLUTION, NorberaPollutionConfig.ENABLE_FLUID_GENERATOR_POLLUTION,
                NorberaPollutionConfig.ENABLE_PROCESSING_MACHINE_POLLUTION, NorberaPollutionConfig.ENABLE_REACTOR_POLLUTION,
                NorberaPollutionConfig.ENABLE_PULVERIZER_DUST_POLLUTION).forEach(toggle -> toggle.set(true));
        List.of(NorberaPollutionConfig.CARBON_EMISSION_MULTIPLIER, NorberaPollutionConfig.SULFUR_EMISSION_MULTIPLIER,
                NorberaPollutionConfig.DUST_EMISSION_MULTIPLIER).forEach(multiplier -> multiplier.set(1.0));
    }

    /**
     * Puts one stack of the item in slot 0, the slot tryConsumeInput reads as fuel in these tests.
     */
    private BasicGeneratorEntity generatorHolding(Item item, BlockPos pos) {
        BasicGeneratorEntity generator = place(new BasicGeneratorEntity(), level, pos);
        generator.inventory.setItem(0, new ItemStack(item));
        return generator;
    }

    /**
     * A fresh item registered with a burn time of 1600, so it counts as generator fuel.
     */
    private static Item fuel() {
        Item coal = new Item();
        FuelRegistry.register(1600, coal);
        return coal;
    }

    /**
     * Replaces the tank's stack directly, letting a test supply a full or an empty tank.
     */
    private FluidMultiblockGeneratorBlockEntity fluidGenerator(FluidStack tank) {
        FluidMultiblockGeneratorBlockEntity generator = place(new FluidMultiblockGeneratorBlockEntity(), level, POS);
        generator.fluidStorage.stack = tank;
        return generator;
    }

    /**
     * Always placed at POS; the active flag is what separates a running reactor from the idle one
     * in the skip test.
     */
    private ReactorControllerBlockEntity activeReactor(Level level) {
        ReactorControllerBlockEntity reactor = place(new ReactorControllerBlockEntity(), level, POS);
        reactor.active = true;
        return reactor;
    }

    /**
     * Targeting the block below counts as mining; a laser with no target stays idle.
     */
    private LaserArmBlockEntity miningLaser(Level level) {
        LaserArmBlockEntity laser = place(new LaserArmBlockEntity(), level, POS);
        laser.currentTarget = POS.offset(0, -1, 0);
        return laser;
    }

    @Test
    void basicGeneratorBurningFuelAddsAdPotherSmokeAndItsOwnFigures() {
        generatorHolding(fuel(), POS).tryConsumeInput();
        // Carbon is written as 1 + 2 to show two separate contributions from one fuel burn.
        assertArrayEquals(new int[] {1 + 2, 1, 1}, pollution(level, POS));
    }

    @Test
    void fluidGeneratorBurnsTheRecipeAmount() {
        fluidGenerator(new FluidStack(new Fluid(), 1000)).consumeFluidRecipeInput(new OritechRecipe(100));
        // Carbon is the recipe's 100 plus 3, so the burned amount goes into carbon one for one.
        assertArrayEquals(new int[] {100 + 3, 2, 0}, pollution(level, POS));
    }

    @Test
    void generatorEnergyPollutesOncePerSecond() {
        UpgradableGeneratorBlockEntity generator = place(new UpgradableGeneratorBlockEntity(), level, POS);
        generator.produceEnergy();
        level.setGameTime(21);
        // Only one of the two calls may emit: time 21 is off the 20-tick boundary, so the second
        // call adds nothing.
        generator.produceEnergy();
        assertArrayEquals(new int[] {2, 1, 1}, pollution(level, POS));
    }

    @Test
    void processingMachinesEmitByTheirTypeTable() {
        // With every multiplier at 10 the table's figures are large enough to tell the machine
        // types apart.
        NorberaPollutionConfig.CARBON_EMISSION_MULTIPLIER.set(10.0);
        NorberaPollutionConfig.SULFUR_EMISSION_MULTIPLIER.set(10.0);
        NorberaPollutionConfig.DUST_EMISSION_MULTIPLIER.set(10.0);
        Map<MachineBlockEntity, int[]> table = Map.of(
                new AtomicForgeBlockEntity(), new int[] {4, 60, 25},
                new FoundryBlockEntity(), new int[] {20, 10, 3},
                new RefineryBlockEntity(), new int[] {35, 25, 5},
                new PoweredFurnaceBlockEntity(), new int[] {10, 4, 1},
                new CentrifugeBlockEntity(), new int[] {15, 10, 10},
                new AssemblerBlockEntity(), new int[] {8, 3, 8},
                new MachineBlockEntity(), new int[] {8, 5, 3});
        int x = 0;
        for (Map.Entry<MachineBlockEntity, int[]> row : table.entrySet()) {
            // x of 16 to 112 in steps of 16 puts each of the seven machines in its own chunk,
            // independent of Map.of's iteration order.
            BlockPos pos = new BlockPos(x += 16, 64, 0);
            place(row.getKey(), level, pos).useEnergy();
            assertArrayEquals(row.getValue(), pollution(level, pos), row.getKey().getClass().getSimpleName());
        }
    }

    @Test
    void atomicForgePollutesSomeWaterInItsBoxAndNothingElse() {
        // The box runs 9 by 4 by 9, 324 blocks; water fills a region one block larger on every
        // side.
        BlockPos from = POS.offset(-4, -1, -4);
        BlockPos to = POS.offset(4, 2, 4);
        fillWater(level, from.offset(-1, -1, -1), to.offset(1, 1, 1));
        Block stone = new Block();
        // Stone replaces one water block inside the box, leaving 323 water blocks there, and must
        // survive the forge untouched.
        level.setBlock(POS.offset(1, 0, 1), stone.defaultBlockState(), Block.UPDATE_ALL);

        place(new AtomicForgeBlockEntity(), level, POS).useEnergy();

        assertArrayEquals(new int[] {1, 6, 3}, pollution(level, POS));
        long polluted = pollutedWater(level, from, to);
        // Strictly between zero and all 323 water blocks, so the forge turns some water in the box
        // but not all of it.
        assertTrue(polluted > 0 && polluted < 9 * 4 * 9 - 1, "polluted " + polluted);
        assertTrue(level.getBlockState(POS.offset(1, 0, 1)).is(stone));
        // Counting the larger region gives the same number as the box alone, so no water outside
        // the box was turned.
        assertEquals(polluted, pollutedWater(level, from.offset(-1, -1, -1), to.offset(1, 1, 1)), "water outside the box");
    }

    @Test
    void activeReactorPollutesOncePerSecondWithNearbyWater() {
        fillWater(level, POS.offset(-4, -1, -4), POS.offset(4, 2, 4));
        // The null arguments are passed as given; the reactor's active flag decides whether it
        // emits.
        activeReactor(level).serverTick(level, POS, null, null);
        assertArrayEquals(new int[] {0, 3, 2}, pollution(level, POS));
        assertTrue(pollutedWater(level, POS.offset(-4, -1, -4), POS.offset(4, 2, 4)) > 0);
    }

    @Test
    void acceleratorPollutesEveryThreeSeconds() {
        // 60 ticks is three seconds, the accelerator's period in the test name.
        level.setGameTime(60);
        AcceleratorControllerBlockEntity controller = place(new AcceleratorControllerBlockEntity(), level, POS);
        controller.tick(level, POS, null, controller);
        assertArrayEquals(new int[] {1, 1, 1}, pollution(level, POS));
    }

    @Test
    void blackHolePullingCleansItsChunk() {
        // The pulverizer first puts dust 3 into the chunk, so there is pollution for the black
        // hole to remove.
        place(new PulverizerBlockEntity(), level, POS).craftItem(new OritechRecipe(0), List.of(), List.of());
        BlackHoleBlockEntity blackHole = place(new BlackHoleBlockEntity(), level, POS);
        // Pulling from three blocks east stays in the same chunk (x 11), and the chunk must end at
        // zero.
        blackHole.currentlyPullingFrom = POS.offset(3, 0, 0);
        blackHole.serverTick(level, POS, null, blackHole);
        assertArrayEquals(NONE, pollution(level, POS));
    }

    @Test
    void laserArmMiningRaisesDustEveryTwoSeconds() {
        // 40 ticks is two seconds, the laser's period.
        level.setGameTime(40);
        LaserArmBlockEntity laser = miningLaser(level);
        laser.serverTick(level, POS, null, laser);
        assertArrayEquals(new int[] {0, 0, 2}, pollution(level, POS));

        // Another chunk, so the idle laser's zero reading cannot be masked by the mining laser's
        // dust.
        BlockPos idlePos = POS.offset(16, 0, 0);
        LaserArmBlockEntity idle = place(new LaserArmBlockEntity(), level, idlePos);
        idle.serverTick(level, idlePos, null, idle);
        assertArrayEquals(NONE, pollution(level, idlePos));
    }

    @Test
    void nuclearExplosionPollutesHeavilyAndTurnsAllWaterInItsBox() {
        // An inclusive box of 41 by 21 by 41 blocks around POS.
        BlockPos from = POS.offset(-20, -10, -20);
        BlockPos to = POS.offset(20, 10, 20);
        // Water reaches one block past the box's upper corner, giving a water block just outside
        // the box.
        fillWater(level, from, to.offset(1, 1, 1));
        NorberaAdPotherBridge.onNuclearExplosion(level, POS);
        assertArrayEquals(new int[] {20, 80, 150}, pollution(level, POS));
        // Every water block in the box turns, 41 * 21 * 41 = 35301.
        assertEquals(41 * 21 * 41, pollutedWater(level, from, to));
        // The block just outside the box must still be plain water.
        assertTrue(level.getBlockState(to.offset(1, 1, 1)).is(Blocks.WATER));
    }

    @Test
    void hooksWaitForTheirTicks() {
        // Each time below is off the period of the hooks it is set for (10 for once a second, 20
        // for the laser, 40 for the accelerator), so the chunk must stay at zero.
        level.setGameTime(10);
        place(new UpgradableGeneratorBlockEntity(), level, POS).produceEnergy();
        place(new FoundryBlockEntity(), level, POS).useEnergy();
        activeReactor(level).serverTick(level, POS, null, null);
        level.setGameTime(20);
        LaserArmBlockEntity laser = miningLaser(level);
        laser.serverTick(level, POS, null, laser);
        level.setGameTime(40);
        AcceleratorControllerBlockEntity controller = place(new AcceleratorControllerBlockEntity(), level, POS);
        controller.tick(level, POS, null, controller);
        assertArrayEquals(NONE, pollution(level, POS));

        // A fuel burn waits for no tick, so it still emits {3, 1, 1} as in the basic generator
        // test.
        generatorHolding(fuel(), POS).tryConsumeInput();
        BlackHoleBlockEntity blackHole = place(new BlackHoleBlockEntity(), level, POS);
        blackHole.currentlyPullingFrom = POS;
        // At time 30 the black hole is not due to clean, so the fuel burn's figures must survive
        // it.
        level.setGameTime(30);
        blackHole.serverTick(level, POS, null, blackHole);
        assertArrayEquals(new int[] {3, 1, 1}, pollution(level, POS));
    }

    @Test
    void nothingHappensOnTheClient() {
        Level client = new Level(true);
        fillWater(client, POS.offset(-4, -1, -4), POS.offset(4, 2, 4));
        // Built on the server level, then moved to the client level, so tryConsumeInput runs with
        // a client level.
        BasicGeneratorEntity generator = generatorHolding(fuel(), POS);
        generator.setLevel(client);
        generator.tryConsumeInput();
        place(new FluidMultiblockGeneratorBlockEntity(), client, POS).consumeFluidRecipeInput(new OritechRecipe(100));
        place(new UpgradableGeneratorBlockEntity(), client, POS).produceEnergy();
        place(new AtomicForgeBlockEntity(), client, POS).useEnergy();
        activeReactor(client).serverTick(client, POS, null, null);
        LaserArmBlockEntity laser = miningLaser(client);
        laser.serverTick(client, POS, null, laser);
        AcceleratorControllerBlockEntity controller = place(new AcceleratorControllerBlockEntity(), client, POS);
        controller.tick(client, POS, null, controller);
        NorberaAdPotherBridge.onNuclearExplosion(client, POS);
        assertArrayEquals(NONE, pollution(client, POS));
        // Even with water around, no hook may turn any on the client.
        assertEquals(0, pollutedWater(client, POS.offset(-4, -1, -4), POS.offset(4, 2, 4)));
    }

    @Test
    void skipsBucketsNonFuelEmptyTanksIdleReactorsAndBlackHolesNotPulling() {
        Item lavaBucket = new BucketItem();
        // A bucket registered as fuel with burn time 20000; the assertion below expects it to add
        // nothing.
        FuelRegistry.register(20000, lavaBucket);
        generatorHolding(lavaBucket, POS).tryConsumeInput();
        generatorHolding(new Item(), POS).tryConsumeInput();
        // An empty tank, with no fluid and amount 0.
        fluidGenerator(new FluidStack(null, 0)).consumeFluidRecipeInput(new OritechRecipe(100));
        place(new ReactorControllerBlockEntity(), level, POS).serverTick(level, POS, null, null);
        assertArrayEquals(NONE, pollution(level, POS));

        place(new PulverizerBlockEntity(), level, POS).craftItem(new OritechRecipe(0), List.of(), List.of());
        BlackHoleBlockEntity idle = place(new BlackHoleBlockEntity(), level, POS);
        idle.serverTick(level, POS, null, idle);
        // The idle black hole, with no pulling target set, leaves the pulverizer's dust 3 in
        // place.
        assertArrayEquals(new int[] {0, 0, 3}, pollution(level, POS));
    }

    @Test
    void configTogglesStopTheirEmissionsAndMultipliersScaleTheirPollutant() {
        // Four toggles off; the dust toggle stays on, and game time is still at its initial value,
        // where the hooks below fire.
        NorberaPollutionConfig.ENABLE_BASIC_GENERATOR_POLLUTION.set(false);
        NorberaPollutionConfig.ENABLE_FLUID_GENERATOR_POLLUTION.set(false);
        NorberaPollutionConfig.ENABLE_PROCESSING_MACHINE_POLLUTION.set(false);
        NorberaPollutionConfig.ENABLE_REACTOR_POLLUTION.set(false);
        generatorHolding(fuel(), POS).tryConsumeInput();
        fluidGenerator(new FluidStack(new Fluid(), 1000)).consumeFluidRecipeInput(new OritechRecipe(100));
        place(new FoundryBlockEntity(), level, POS).useEnergy();
        activeReactor(level).serverTick(level, POS, null, null);
        assertArrayEquals(NONE, pollution(level, POS));

        NorberaPollutionConfig.ENABLE_PULVERIZER_DUST_POLLUTION.set(false);
        NorberaPollutionConfig.CARBON_EMISSION_MULTIPLIER.set(4.0);
        NorberaPollutionConfig.SULFUR_EMISSION_MULTIPLIER.set(3.0);
        place(new UpgradableGeneratorBlockEntity(), level, POS).produceEnergy();
        LaserArmBlockEntity laser = miningLaser(level);
        laser.serverTick(level, POS, null, laser);
        // Readings add up over the test: with dust off the laser adds nothing, so only the
        // generator's scaled carbon and sulfur show here.
        assertArrayEquals(new int[] {6, 3, 0}, pollution(level, POS));

        NorberaPollutionConfig.ENABLE_PULVERIZER_DUST_POLLUTION.set(true);
        NorberaPollutionConfig.DUST_EMISSION_MULTIPLIER.set(2.0);
        laser.serverTick(level, POS, null, laser);
        // The second laser tick adds only dust (0 to 3), leaving carbon and sulfur as they were.
        assertArrayEquals(new int[] {6, 3, 3}, pollution(level, POS));
    }

    @Test
    void emitPollutantRoundsToAtLeastOneAndIgnoresUnknownPollutants() {
        // Each call writes straight into the chunk's data, bypassing any machine hook.
        NorberaAdPotherBridge.emitPollutant(WorldData.getChunkPollution(level, POS), "carbon", 0.2);
        NorberaAdPotherBridge.emitPollutant(WorldData.getChunkPollution(level, POS), "sulfur", 0);
        NorberaAdPotherBridge.emitPollutant(WorldData.getChunkPollution(level, POS), "smog", 5);
        // 0.2 carbon rounds up to 1, 0 sulfur adds nothing, and the unknown name "smog" is ignored
        // without an exception.
        assertArrayEquals(new int[] {1, 0, 0}, pollution(level, POS));
    }

    @Test
    void upgradableMachinesScaleBySpeedAndExtraChambers() {
        FoundryBlockEntity foundry = place(new FoundryBlockEntity(), level, POS);
        foundry.speedMultiplier = 2;
        // Speed 2 plus extra chamber data of 2 together give {8, 4, 1}, where the foundry at
        // multipliers of 10 reads {20, 10, 3}.
        foundry.addonData = new UpgradableMachineBlockEntity.BaseAddonData(2);
        foundry.useEnergy();
        assertArrayEquals(new int[] {8, 4, 1}, pollution(level, POS));
    }

    @Test
    void anAdPotherEmitterAtTheMachineAlsoReceivesTheDust() {
        Block centrifugeBlock = new Block();
        level.setBlock(POS, centrifugeBlock.defaultBlockState(), Block.UPDATE_ALL);
        // An AdPother dust emitter registered for the block at the centrifuge's position.
        AdPother.getInstance().emitters.register(centrifugeBlock, new Emitter(AdPother.getInstance().pollutants.findByName("dust").orElseThrow()));
        place(new CentrifugeBlockEntity(), level, POS).useEnergy();
        // Dust is written as 1 + 1: the centrifuge's own dust plus one more that reaches the
        // emitter.
        assertArrayEquals(new int[] {2, 1, 1 + 1}, pollution(level, POS));
    }

    @Test
    void pulverizerCraftPutsDustIntoItsChunkOnTheServerOnly() {
        place(new PulverizerBlockEntity(), level, POS).craftItem(new OritechRecipe(0), List.of(), List.of());
        assertArrayEquals(new int[] {0, 0, 3}, pollution(level, POS));

        Level client = new Level(true);
        // The same craft on the client must leave that level's chunk at zero.
        place(new PulverizerBlockEntity(), client, POS).craftItem(new OritechRecipe(0), List.of(), List.of());
        assertArrayEquals(NONE, pollution(client, POS));
    }
}
