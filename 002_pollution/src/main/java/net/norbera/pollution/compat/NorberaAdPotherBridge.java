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

	public static void emitPollutant(ChunkPollution cd, String key, double qty) {
		if (cd == null || qty <= 0) return;
		try {
			Pollutant<?> p = AdPother.getInstance().pollutants.findByName(key).orElse(null);
			if (p != null) {
				int amount = (int) Math.max(1, Math.round(qty));
				PollutionInfo info = cd.getOrCreateInfoFor(p);
				info.increaseQuantity(amount);
				info.markDirty();
			}
		} catch (Throwable t) {
			LOGGER.debug("Failed to emit {} pollution", key, t);
		}
	}

	public static void polluteNearbyWater(ServerLevel level, BlockPos center, int radius) {
		if (level == null || center == null) return;
		try {
			DeferredHolder<Block, PollutedWater> h = AdPother.getInstance().blocks.pollutedWater;
			if (h == null || !h.isBound()) return;
			Block pw = h.get();
			if (pw == null) return;

			BlockPos.betweenClosedStream(center.offset(-radius, -1, -radius), center.offset(radius, 2, radius)).forEach(cp -> {
				BlockState s = level.getBlockState(cp);
				if (s.is(Blocks.WATER) && level.random.nextInt(2) == 0) {
					level.setBlock(cp, pw.defaultBlockState(), 3);
				}
			});
		} catch (Throwable t) {
			LOGGER.debug("Failed to pollute water at {}", center, t);
		}
	}

	public static void polluteWaterMassive(ServerLevel level, BlockPos center, int radius) {
		if (level == null || center == null) return;
		try {
			DeferredHolder<Block, PollutedWater> h = AdPother.getInstance().blocks.pollutedWater;
			if (h == null || !h.isBound()) return;
			Block pw = h.get();
			if (pw == null) return;

			BlockPos.betweenClosedStream(center.offset(-radius, -10, -radius), center.offset(radius, 10, radius)).forEach(cp -> {
				BlockState s = level.getBlockState(cp);
				if (s.is(Blocks.WATER)) {
					level.setBlock(cp, pw.defaultBlockState(), 3);
				}
			});
		} catch (Throwable t) {
			LOGGER.debug("Failed to perform massive water pollution at {}", center, t);
		}
	}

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
			FluidStack fluidStack = new FluidStack(fluid, fuelUsed);
			WorldEvents.onFuelBurned(fluidStack, fuelUsed, tile);
			onMachinePollutionTick(tile, 0.38, 0.25, 0.0);
		} catch (Throwable t) {
			LOGGER.error("Error triggering liquid fuel pollution for Norbera tile at {}", tile.getBlockPos(), t);
		}
	}

	public static void onMachinePollutionTick(BlockEntity tile, double carbon, double sulfur, double dust) {
		if (tile == null || tile.getLevel() == null || tile.getLevel().isClientSide()) return;
		Level level = tile.getLevel();
		if (!(level instanceof ServerLevel sl)) return;
		BlockPos pos = tile.getBlockPos();

		try {
			ChunkPollution cd = WorldData.getChunkPollution(sl, pos);
			if (cd == null) return;

			double speed = 1.0;
			if (tile instanceof UpgradableMachineBlockEntity um) {
				speed = um.getSpeedMultiplier() * (1.0 + 0.5 * um.getBaseAddonData().extraChambers());
			}

			double dMult = NorberaPollutionConfig.DUST_EMISSION_MULTIPLIER.get() * speed;
			double cMult = NorberaPollutionConfig.CARBON_EMISSION_MULTIPLIER.get() * speed;
			double sMult = NorberaPollutionConfig.SULFUR_EMISSION_MULTIPLIER.get() * speed;

			if (carbon > 0) emitPollutant(cd, "carbon", carbon * cMult);
			if (sulfur > 0) emitPollutant(cd, "sulfur", sulfur * sMult);

			if (dust > 0 && NorberaPollutionConfig.ENABLE_PULVERIZER_DUST_POLLUTION.get()) {
				emitPollutant(cd, "dust", dust * dMult);
			}

			Emitter emitter = AdPother.getInstance().emitters.get(sl, pos).orElse(null);
			if (emitter != null && dust > 0 && NorberaPollutionConfig.ENABLE_PULVERIZER_DUST_POLLUTION.get()) {
				cd.increaseBy(emitter, IEmitter.Type.TILE, sl, pos, null, (int) Math.round(dust * dMult));
			}
		} catch (Throwable t) {
			LOGGER.debug("Failed to record machine pollution at {}", pos, t);
		}
	}

	public static void onGeneratorEnergyProduced(UpgradableGeneratorBlockEntity tile) {
		if (tile == null || tile.getLevel() == null || tile.getLevel().isClientSide()) return;
		if (tile.getLevel().getGameTime() % 20 == 0) {
			onMachinePollutionTick(tile, 0.20, 0.12, 0.02);
		}
	}

	public static void onReactorTick(BlockEntity tile) {
		if (tile == null || tile.getLevel() == null || tile.getLevel().isClientSide()) return;
		if (!NorberaPollutionConfig.ENABLE_REACTOR_POLLUTION.get()) return;
		Level level = tile.getLevel();
		if (!(level instanceof ServerLevel sl)) return;
		BlockPos pos = tile.getBlockPos();

		onMachinePollutionTick(tile, 0.0, 0.30, 0.20);
		polluteNearbyWater(sl, pos, 4);
	}

	public static void onAtomicForgeTick(BlockEntity tile) {
		if (tile == null || tile.getLevel() == null || tile.getLevel().isClientSide()) return;
		Level level = tile.getLevel();
		if (!(level instanceof ServerLevel sl)) return;
		BlockPos pos = tile.getBlockPos();

		onMachinePollutionTick(tile, 0.05, 0.75, 0.30);
		polluteNearbyWater(sl, pos, 4);
	}

	public static void onNuclearExplosion(Level level, BlockPos pos) {
		if (level == null || level.isClientSide() || !(level instanceof ServerLevel sl)) return;
		try {
			ChunkPollution cd = WorldData.getChunkPollution(sl, pos);
			if (cd != null) {
				emitPollutant(cd, "dust", 150.0);
				emitPollutant(cd, "sulfur", 80.0);
				emitPollutant(cd, "carbon", 20.0);
			}
			polluteWaterMassive(sl, pos, 20);
		} catch (Throwable t) {
			LOGGER.debug("Nuclear explosion pollution failed at {}", pos, t);
		}
	}

	public static void onBlockMined(Level level, BlockPos pos) {
		if (level == null || level.isClientSide() || !(level instanceof ServerLevel sl)) return;
		if (!NorberaPollutionConfig.ENABLE_PULVERIZER_DUST_POLLUTION.get()) return;

		try {
			ChunkPollution cd = WorldData.getChunkPollution(sl, pos);
			if (cd != null) {
				double dMult = NorberaPollutionConfig.DUST_EMISSION_MULTIPLIER.get();
				emitPollutant(cd, "dust", 0.2 * dMult);
			}
		} catch (Throwable t) {
			LOGGER.debug("Failed to record mining dust at {}", pos, t);
		}
	}

	public static void onBlackHoleVacuum(BlockEntity tile) {
		if (tile == null || tile.getLevel() == null || tile.getLevel().isClientSide()) return;
		Level l = tile.getLevel();
		if (!(l instanceof ServerLevel sl)) return;

		try {
			BlockPos pos = tile.getBlockPos();
			ChunkPollution cd = WorldData.getChunkPollution(sl, pos);
			if (cd != null) cd.clean(sl);
		} catch (Throwable t) {
			LOGGER.debug("Black hole vacuum failed at {}", tile.getBlockPos(), t);
		}
	}
}
