/*
 * Turns machine events and calls from the other compat bridges into AdPother pollution: pollutant
 * quantity added to a chunk, and water blocks replaced with polluted water. Fuel, generator,
 * reactor and forge hooks funnel through onMachinePollutionTick, which applies config multipliers
 * and a speed factor before calling emitPollutant; the explosion and mining hooks call
 * emitPollutant directly. AdPother calls sit in catch-all blocks, so a failure is logged rather
 * than thrown into the game tick. No state is kept here; the AdPother instance and
 * NorberaPollutionConfig are read on each call.
 */
package net.norbera.pollution.compat;

import com.endertech.minecraft.forge.blocks.IEmitter;
import com.endertech.minecraft.mods.adpother.AdPother;
import com.endertech.minecraft.mods.adpother.blocks.Pollutant;
import com.endertech.minecraft.mods.adpother.blocks.PollutedWater;
import com.endertech.minecraft.mods.adpother.events.WorldEvents;
import com.endertech.minecraft.mods.adpother.pollution.ChunkPollution;
import com.endertech.minecraft.mods.adpother.pollution.PollutionInfo;
import com.endertech.minecraft.mods.adpother.pollution.WorldData;
import com.endertech.minecraft.mods.adpother.sources.Emitter;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.norbera.pollution.config.NorberaPollutionConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rearth.oritech.block.base.entity.UpgradableGeneratorBlockEntity;
import rearth.oritech.block.base.entity.UpgradableMachineBlockEntity;

public class NorberaAdPotherBridge {

    public static final Logger LOGGER = LoggerFactory.getLogger("NorberaPollutionCompat");

    /**
     * Looks up the pollutant by name on every call and does nothing if the name is unknown;
     * non-positive amounts are dropped, and any positive amount is rounded and raised to at least
     * 1, so 0.3 adds 1 and 2.5 adds 3.
     */
    public static void emitPollutant(ChunkPollution pollution, String pollutantName, double amount) {
        if (pollution == null || amount <= 0) return;
        try {
            Pollutant<?> pollutant = AdPother.getInstance().pollutants
                    .findByName(pollutantName)
                    .orElse(null);
            if (pollutant != null) {
                int intAmount = (int) Math.max(1, Math.round(amount));
                PollutionInfo info = pollution.getOrCreateInfoFor(pollutant);
                info.increaseQuantity(intAmount);
                info.markDirty();
            }
        } catch (Throwable t) {
            LOGGER.debug("Failed to emit {} pollution", pollutantName, t);
        }
    }

    /**
     * Scans a (2r+1) by 4 by (2r+1) box from one block below to two above the center; radius 4
     * gives 9*4*9 = 324 positions, and each plain water block among them has a one-in-two chance
     * of becoming polluted water. Returns quietly when the polluted water block is not bound.
     */
    public static void polluteNearbyWater(ServerLevel level, BlockPos centerPos, int radius) {
        if (level == null || centerPos == null) return;
        try {
            DeferredHolder<Block, PollutedWater> pollutedWaterHolder = AdPother.getInstance().blocks.pollutedWater;
            if (pollutedWaterHolder == null || !pollutedWaterHolder.isBound()) return;
            Block pollutedWaterBlock = pollutedWaterHolder.get();
            if (pollutedWaterBlock == null) return;

            BlockPos.betweenClosedStream(centerPos.offset(-radius, -1, -radius), centerPos.offset(radius, 2, radius))
                    .forEach(pos -> {
                        BlockState state = level.getBlockState(pos);
                        if (state.is(Blocks.WATER) && level.random.nextInt(2) == 0) {
                            level.setBlock(pos, pollutedWaterBlock.defaultBlockState(), Block.UPDATE_ALL);
                        }
                    });
        } catch (Throwable t) {
            LOGGER.debug("Failed to pollute water at {}", centerPos, t);
        }
    }

    /**
     * Same replacement as polluteNearbyWater but across 21 vertical layers and with no random
     * skip, so every water block found is converted; radius 20 covers 41*21*41 = 35301 positions
     * in one call.
     */
    public static void polluteWaterMassive(ServerLevel level, BlockPos centerPos, int radius) {
        if (level == null || centerPos == null) return;
        try {
            DeferredHolder<Block, PollutedWater> pollutedWaterHolder = AdPother.getInstance().blocks.pollutedWater;
            if (pollutedWaterHolder == null || !pollutedWaterHolder.isBound()) return;
            Block pollutedWaterBlock = pollutedWaterHolder.get();
            if (pollutedWaterBlock == null) return;

            BlockPos.betweenClosedStream(centerPos.offset(-radius, -10, -radius), centerPos.offset(radius, 10, radius))
                    .forEach(pos -> {
                        BlockState state = level.getBlockState(pos);
                        if (state.is(Blocks.WATER)) {
                            level.setBlock(pos, pollutedWaterBlock.defaultBlockState(), Block.UPDATE_ALL);
                        }
                    });
        } catch (Throwable t) {
            LOGGER.debug("Failed to perform massive water pollution at {}", centerPos, t);
        }
    }

    /**
     * Passes the burn to AdPother's own fuel handler first, then adds a fixed 2.0 carbon, 1.0
     * sulfur and 0.3 dust through onMachinePollutionTick, so the tile gets both amounts.
     */
    public static void onSolidFuelBurned(ItemStack stack, int amount, BlockEntity tile) {
        if (tile == null || tile.getLevel() == null || tile.getLevel().isClientSide() || stack.isEmpty()) return;
        if (!NorberaPollutionConfig.ENABLE_BASIC_GENERATOR_POLLUTION.get()) return;
        try {
            WorldEvents.onFuelBurned(stack, amount, tile);
            onMachinePollutionTick(tile, 2.0, 1.0, 0.3);
        } catch (Throwable t) {
            LOGGER.error("Error triggering solid fuel pollution for Norbera tile at {}", tile.getBlockPos(), t);
        }
    }

    /**
     * The fluid is wrapped in a FluidStack of the burned amount for AdPother's handler; the extra
     * dust is 0.0, so only carbon and sulfur are added on top.
     */
    public static void onLiquidFuelBurned(Fluid fluid, int amount, BlockEntity tile) {
        if (tile == null || tile.getLevel() == null || tile.getLevel().isClientSide() || fluid == null) return;
        if (!NorberaPollutionConfig.ENABLE_FLUID_GENERATOR_POLLUTION.get()) return;
        try {
            FluidStack neoforgeStack = new FluidStack(fluid, amount);
            WorldEvents.onFuelBurned(neoforgeStack, amount, tile);
            onMachinePollutionTick(tile, 3.0, 2.0, 0.0);
        } catch (Throwable t) {
            LOGGER.error("Error triggering liquid fuel pollution for Norbera tile at {}", tile.getBlockPos(), t);
        }
    }

    /**
     * Each base amount is multiplied by its config multiplier and a speed factor; for an
     * UpgradableMachineBlockEntity the factor is speed multiplier times (1 + 0.5 per extra
     * chamber), so speed 2.0 with two chambers gives 4.0, and 2.0 base carbon at multiplier 1.0
     * emits 8. Other tiles use 1.0.
     */
    public static void onMachinePollutionTick(BlockEntity tile, double carbonAmount, double sulfurAmount, double dustAmount) {
        if (tile == null || tile.getLevel() == null || tile.getLevel().isClientSide()) return;
        Level level = tile.getLevel();
        if (!(level instanceof ServerLevel serverLevel)) return;

        BlockPos pos = tile.getBlockPos();
        try {
            ChunkPollution pollution = WorldData.getChunkPollution(serverLevel, pos);
            if (pollution == null) return;

            double speedFactor = 1.0;
            if (tile instanceof UpgradableMachineBlockEntity machine) {
                speedFactor = machine.getSpeedMultiplier() * (1.0 + 0.5 * machine.getBaseAddonData().extraChambers());
            }

            double dustMult = NorberaPollutionConfig.DUST_EMISSION_MULTIPLIER.get() * speedFactor;
            double carbonMult = NorberaPollutionConfig.CARBON_EMISSION_MULTIPLIER.get() * speedFactor;
            double sulfurMult = NorberaPollutionConfig.SULFUR_EMISSION_MULTIPLIER.get() * speedFactor;

            if (carbonAmount > 0) {
                emitPollutant(pollution, "carbon", carbonAmount * carbonMult);
            }
            if (sulfurAmount > 0) {
                emitPollutant(pollution, "sulfur", sulfurAmount * sulfurMult);
            }
            // Dust is gated by the pulverizer dust flag for every caller, while carbon and sulfur
            // have no enable flag here.
            if (dustAmount > 0 && NorberaPollutionConfig.ENABLE_PULVERIZER_DUST_POLLUTION.get()) {
                emitPollutant(pollution, "dust", dustAmount * dustMult);
            }

            // When AdPother's emitter lookup returns one for this position, the same scaled dust
            // is also passed to increaseBy as a tile emission; that path rounds without the
            // minimum of 1, so 0.3 scaled dust adds nothing there.
            Emitter emitter = AdPother.getInstance().emitters.get(serverLevel, pos).orElse(null);
            if (emitter != null && dustAmount > 0 && NorberaPollutionConfig.ENABLE_PULVERIZER_DUST_POLLUTION.get()) {
                pollution.increaseBy(emitter, IEmitter.Type.TILE, serverLevel, pos, null, (int) Math.round(dustAmount * dustMult));
            }
        } catch (Throwable t) {
            LOGGER.debug("Failed to record machine pollution at {}", pos, t);
        }
    }

    /**
     * Runs only when game time is a multiple of 20, so a generator reporting every tick adds 1.5
     * carbon, 1.0 sulfur and 0.2 dust once per second before multipliers.
     */
    public static void onGeneratorEnergyProduced(UpgradableGeneratorBlockEntity generator) {
        if (generator == null || generator.getLevel() == null || generator.getLevel().isClientSide()) return;
        if (generator.getLevel().getGameTime() % 20 == 0) {
            onMachinePollutionTick(generator, 1.5, 1.0, 0.2);
        }
    }

    /**
     * The 0.0 carbon means only sulfur and dust are emitted, and each call also converts about
     * half the water within radius 4.
     */
    public static void onReactorTick(BlockEntity reactor) {
        if (reactor == null || reactor.getLevel() == null || reactor.getLevel().isClientSide()) return;
        if (!NorberaPollutionConfig.ENABLE_REACTOR_POLLUTION.get()) return;
        Level level = reactor.getLevel();
        if (!(level instanceof ServerLevel serverLevel)) return;

        BlockPos pos = reactor.getBlockPos();
        onMachinePollutionTick(reactor, 0.0, 2.5, 1.5);
        polluteNearbyWater(serverLevel, pos, 4);
    }

    /**
     * Unlike onReactorTick there is no enable flag here, so apart from the dust flag inside
     * onMachinePollutionTick the forge emits and pollutes nearby water on each call.
     */
    public static void onAtomicForgeTick(BlockEntity forge) {
        if (forge == null || forge.getLevel() == null || forge.getLevel().isClientSide()) return;
        Level level = forge.getLevel();
        if (!(level instanceof ServerLevel serverLevel)) return;

        BlockPos pos = forge.getBlockPos();
        onMachinePollutionTick(forge, 0.4, 6.0, 2.5);
        polluteNearbyWater(serverLevel, pos, 4);
    }

    /**
     * Fixed amounts go straight through emitPollutant, so config multipliers do not apply; then
     * every water block within 20 blocks horizontally and 10 vertically is converted.
     */
    public static void onNuclearExplosion(Level level, BlockPos pos) {
        if (level == null || level.isClientSide() || !(level instanceof ServerLevel serverLevel)) return;
        try {
            ChunkPollution pollution = WorldData.getChunkPollution(serverLevel, pos);
            if (pollution != null) {
                emitPollutant(pollution, "dust", 150.0);
                emitPollutant(pollution, "sulfur", 80.0);
                emitPollutant(pollution, "carbon", 20.0);
            }
            polluteWaterMassive(serverLevel, pos, 20);
        } catch (Throwable t) {
            LOGGER.debug("Nuclear explosion pollution failed at {}", pos, t);
        }
    }

    /**
     * Uses the dust multiplier without any speed factor; at multiplier 1.0 the 1.5 rounds to 2
     * dust per mined block.
     */
    public static void onBlockMined(Level level, BlockPos minedPos) {
        if (level == null || level.isClientSide() || !(level instanceof ServerLevel serverLevel)) return;
        if (!NorberaPollutionConfig.ENABLE_PULVERIZER_DUST_POLLUTION.get()) return;
        try {
            ChunkPollution pollution = WorldData.getChunkPollution(serverLevel, minedPos);
            if (pollution != null) {
                double dustMult = NorberaPollutionConfig.DUST_EMISSION_MULTIPLIER.get();
                emitPollutant(pollution, "dust", 1.5 * dustMult);
            }
        } catch (Throwable t) {
            LOGGER.debug("Failed to record mining dust at {}", minedPos, t);
        }
    }

    /**
     * Calls AdPother's clean on the chunk pollution at the tile instead of subtracting a set
     * amount.
     */
    public static void onBlackHoleVacuum(BlockEntity tile) {
        if (tile == null || tile.getLevel() == null || tile.getLevel().isClientSide()) return;
        Level level = tile.getLevel();
        if (!(level instanceof ServerLevel serverLevel)) return;

        try {
            BlockPos pos = tile.getBlockPos();
            ChunkPollution pollution = WorldData.getChunkPollution(serverLevel, pos);
            if (pollution != null) {
                pollution.clean(serverLevel);
            }
        } catch (Throwable t) {
            LOGGER.debug("Black hole vacuum failed at {}", tile.getBlockPos(), t);
        }
    }
}
