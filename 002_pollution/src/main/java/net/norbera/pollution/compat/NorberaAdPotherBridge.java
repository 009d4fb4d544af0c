/*
 * Provides the shared routines that the compat bridges use to write into the pollution mod's
 * per-chunk data. Machine and generator hooks pass base carbon, sulfur and dust amounts to
 * onMachinePollutionTick. That method scales them by a speed factor and the config multipliers,
 * then emits each through emitPollutant, which looks the pollutant up by name and adds a
 * whole-number quantity. Reactor, forge and explosion hooks also turn water blocks into polluted
 * water. Every pollution routine returns on the client, and most catch all throwables and log them
 * at debug level.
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
	 * Does nothing for a null chunk or a non-positive amount. An unknown pollutant name is skipped
	 * silently.
	 */
	public static void emitPollutant(ChunkPollution pollution, String pollutantName, double amount) {
		if (pollution == null || amount <= 0) return;
		try {
			Pollutant<?> pollutant = AdPother.getInstance().pollutants.findByName(pollutantName).orElse(null);
			if (pollutant != null) {
				// Positive amounts are rounded to the nearest integer with a minimum of 1: 0.3
				// becomes 1, 2.5 becomes 3 and 5.25 becomes 5.
				int intAmount = (int) Math.max(1, Math.round(amount));
				PollutionInfo info = pollution.getOrCreateInfoFor(pollutant);
				info.increaseQuantity(intAmount);
				// The info is marked dirty after the increase so that the changed quantity is
				// saved.
				info.markDirty();
			}
		} catch (Throwable t) {
			LOGGER.debug("Failed to emit {} pollution", pollutantName, t);
		}
	}

	/**
	 * Scans a box of ±radius in x and z and from 1 below to 2 above the center. For radius 4 this
	 * is 9×4×9 = 324 positions, and each plain water block there is replaced with a 1-in-2 chance.
	 */
	public static void polluteNearbyWater(ServerLevel level, BlockPos center, int radius) {
		if (level == null || center == null) return;
		try {
			DeferredHolder<Block, PollutedWater> pollutedWaterHolder = AdPother.getInstance().blocks.pollutedWater;
			// The polluted-water block is only registered once the holder is bound; before that
			// the call does nothing.
			if (pollutedWaterHolder == null || !pollutedWaterHolder.isBound()) return;
			Block pollutedWaterBlock = pollutedWaterHolder.get();
			if (pollutedWaterBlock == null) return;

			BlockPos.betweenClosedStream(center.offset(-radius, -1, -radius), center.offset(radius, 2, radius)).forEach(pos -> {
				BlockState state = level.getBlockState(pos);
				if (state.is(Blocks.WATER) && level.random.nextInt(2) == 0) {
					level.setBlock(pos, pollutedWaterBlock.defaultBlockState(), Block.UPDATE_ALL);
				}
			});
		} catch (Throwable t) {
			LOGGER.debug("Failed to pollute water at {}", center, t);
		}
	}

	/**
	 * Like polluteNearbyWater, but every water block is replaced and the box spans ±10 in y. For
	 * radius 20 this is 41×21×41 = 35301 positions, read in one call.
	 */
	public static void polluteWaterMassive(ServerLevel level, BlockPos center, int radius) {
		if (level == null || center == null) return;
		try {
			DeferredHolder<Block, PollutedWater> pollutedWaterHolder = AdPother.getInstance().blocks.pollutedWater;
			if (pollutedWaterHolder == null || !pollutedWaterHolder.isBound()) return;
			Block pollutedWaterBlock = pollutedWaterHolder.get();
			if (pollutedWaterBlock == null) return;

			BlockPos.betweenClosedStream(center.offset(-radius, -10, -radius), center.offset(radius, 10, radius)).forEach(pos -> {
				BlockState state = level.getBlockState(pos);
				if (state.is(Blocks.WATER)) {
					level.setBlock(pos, pollutedWaterBlock.defaultBlockState(), Block.UPDATE_ALL);
				}
			});
		} catch (Throwable t) {
			LOGGER.debug("Failed to perform massive water pollution at {}", center, t);
		}
	}

	/**
	 * Passes the fuel to the pollution mod's own fuel-burned handler first, then adds fixed
	 * machine amounts through onMachinePollutionTick. Any throwable is logged at error level.
	 */
	public static void onSolidFuelBurned(ItemStack fuel, int fuelUsed, BlockEntity tile) {
		if (tile == null || tile.getLevel() == null || tile.getLevel().isClientSide()) return;
		if (fuel.isEmpty()) return;
		if (!NorberaPollutionConfig.ENABLE_BASIC_GENERATOR_POLLUTION.get()) return;

		try {
			WorldEvents.onFuelBurned(fuel, fuelUsed, tile);
			onMachinePollutionTick(tile, 0.25, 0.12, 0.04);
		} catch (Throwable t) {
			LOGGER.error("Error triggering solid fuel pollution for Norbera tile at {}", tile.getBlockPos(), t);
		}
	}

	public static void onLiquidFuelBurned(Fluid fluid, int fuelUsed, BlockEntity tile) {
		if (tile == null || tile.getLevel() == null || tile.getLevel().isClientSide()) return;
		if (fluid == null) return;
		if (!NorberaPollutionConfig.ENABLE_FLUID_GENERATOR_POLLUTION.get()) return;

		try {
			// The fluid is wrapped in a stack of fuelUsed units so that the pollution mod's
			// fluid-fuel handler can be reused.
			FluidStack fluidStack = new FluidStack(fluid, fuelUsed);
			WorldEvents.onFuelBurned(fluidStack, fuelUsed, tile);
			onMachinePollutionTick(tile, 0.38, 0.25, 0.0);
		} catch (Throwable t) {
			LOGGER.error("Error triggering liquid fuel pollution for Norbera tile at {}", tile.getBlockPos(), t);
		}
	}

	/**
	 * Chunk pollution is read at the block entity's position. For upgradable machines, speed is
	 * the speed multiplier times (1 + 0.5 × extra chambers). For example, multiplier 2 with 1
	 * extra chamber gives 2 × 1.5 = 3, so base carbon 0.2 with config multiplier 1 emits
	 * round(0.6) = 1.
	 */
	public static void onMachinePollutionTick(BlockEntity tile, double carbon, double sulfur, double dust) {
		if (tile == null || tile.getLevel() == null || tile.getLevel().isClientSide()) return;
		Level level = tile.getLevel();
		if (!(level instanceof ServerLevel serverLevel)) return;
		BlockPos pos = tile.getBlockPos();

		try {
			ChunkPollution pollution = WorldData.getChunkPollution(serverLevel, pos);
			if (pollution == null) return;

			double speed = 1.0;
			if (tile instanceof UpgradableMachineBlockEntity machine) {
				speed = machine.getSpeedMultiplier() * (1.0 + 0.5 * machine.getBaseAddonData().extraChambers());
			}

			double dustMult = NorberaPollutionConfig.DUST_EMISSION_MULTIPLIER.get() * speed;
			double carbonMult = NorberaPollutionConfig.CARBON_EMISSION_MULTIPLIER.get() * speed;
			double sulfurMult = NorberaPollutionConfig.SULFUR_EMISSION_MULTIPLIER.get() * speed;

			if (carbon > 0) emitPollutant(pollution, "carbon", carbon * carbonMult);
			if (sulfur > 0) emitPollutant(pollution, "sulfur", sulfur * sulfurMult);

			// Dust, including the emitter increase below, depends on the pulverizer-dust flag as
			// well as on a positive base amount.
			if (dust > 0 && NorberaPollutionConfig.ENABLE_PULVERIZER_DUST_POLLUTION.get()) {
				emitPollutant(pollution, "dust", dust * dustMult);
			}

			// When the pollution mod has an emitter at this position, the scaled dust is also
			// recorded against that emitter as a tile source, in addition to the emitPollutant
			// call above.
			Emitter emitter = AdPother.getInstance().emitters.get(serverLevel, pos).orElse(null);
			if (emitter != null && dust > 0 && NorberaPollutionConfig.ENABLE_PULVERIZER_DUST_POLLUTION.get()) {
				pollution.increaseBy(emitter, IEmitter.Type.TILE, serverLevel, pos, null, (int) Math.round(dust * dustMult));
			}
		} catch (Throwable t) {
			LOGGER.debug("Failed to record machine pollution at {}", pos, t);
		}
	}

	public static void onGeneratorEnergyProduced(UpgradableGeneratorBlockEntity tile) {
		if (tile == null || tile.getLevel() == null || tile.getLevel().isClientSide()) return;
		// The hook is called per energy event, so the game-time gate keeps emissions to one call
		// per 20 ticks.
		if (tile.getLevel().getGameTime() % 20 == 0) {
			onMachinePollutionTick(tile, 0.20, 0.12, 0.02);
		}
	}

	public static void onReactorTick(BlockEntity tile) {
		if (tile == null || tile.getLevel() == null || tile.getLevel().isClientSide()) return;
		if (!NorberaPollutionConfig.ENABLE_REACTOR_POLLUTION.get()) return;
		Level level = tile.getLevel();
		if (!(level instanceof ServerLevel serverLevel)) return;
		BlockPos pos = tile.getBlockPos();

		// Carbon is 0 and is skipped by the positive check. Water is polluted on every call while
		// the reactor flag is on.
		onMachinePollutionTick(tile, 0.0, 0.30, 0.20);
		polluteNearbyWater(serverLevel, pos, 4);
	}

	public static void onAtomicForgeTick(BlockEntity tile) {
		if (tile == null || tile.getLevel() == null || tile.getLevel().isClientSide()) return;
		Level level = tile.getLevel();
		if (!(level instanceof ServerLevel serverLevel)) return;
		BlockPos pos = tile.getBlockPos();

		// Unlike onReactorTick, this hook has no config flag of its own.
		onMachinePollutionTick(tile, 0.05, 0.75, 0.30);
		polluteNearbyWater(serverLevel, pos, 4);
	}

	public static void onNuclearExplosion(Level level, BlockPos pos) {
		if (level == null || level.isClientSide() || !(level instanceof ServerLevel serverLevel)) return;
		try {
			// The fixed amounts bypass the config multipliers. The water conversion runs even when
			// no chunk pollution is found.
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

	public static void onBlockMined(Level level, BlockPos pos) {
		if (level == null || level.isClientSide() || !(level instanceof ServerLevel serverLevel)) return;
		// The dust rate is scaled by the config multiplier. With multiplier 1, 0.2 rounds to 0 and
		// is raised to 1, so each mined block adds 1 dust.
		if (!NorberaPollutionConfig.ENABLE_PULVERIZER_DUST_POLLUTION.get()) return;

		try {
			ChunkPollution pollution = WorldData.getChunkPollution(serverLevel, pos);
			if (pollution != null) {
				double dustMult = NorberaPollutionConfig.DUST_EMISSION_MULTIPLIER.get();
				emitPollutant(pollution, "dust", 0.2 * dustMult);
			}
		} catch (Throwable t) {
			LOGGER.debug("Failed to record mining dust at {}", pos, t);
		}
	}

	public static void onBlackHoleVacuum(BlockEntity tile) {
		if (tile == null || tile.getLevel() == null || tile.getLevel().isClientSide()) return;
		Level level = tile.getLevel();
		if (!(level instanceof ServerLevel serverLevel)) return;

		try {
			BlockPos pos = tile.getBlockPos();
			ChunkPollution pollution = WorldData.getChunkPollution(serverLevel, pos);
			// Clears the pollution recorded for the chunk that holds the block entity.
			if (pollution != null) pollution.clean(serverLevel);
		} catch (Throwable t) {
			LOGGER.debug("Black hole vacuum failed at {}", tile.getBlockPos(), t);
		}
	}
}
