/*
 * Turns the blocks a moving contraption carries into pollution in the chunk under it. On each
 * server-side call it scans the contraption's block map and counts blocks by registry namespace
 * and path substrings. It converts the counts into carbon, sulfur and dust amounts with fixed
 * per-block rates and emits them through NorberaAdPotherBridge. A carried reactor block adds fixed
 * sulfur and dust, and converts nearby water, only when the reactor config flag is on.
 */
package net.norbera.pollution.compat;

import com.endertech.minecraft.mods.adpother.pollution.ChunkPollution;
import com.endertech.minecraft.mods.adpother.pollution.WorldData;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.norbera.pollution.config.NorberaPollutionConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bridge for Create: Aeronautics contraption pollution.
 */
public class AeronauticsBridge {

    public static final Logger LOGGER = LoggerFactory.getLogger("NorberaPollutionCompat");

    /**
     * Counts polluting blocks carried by the contraption and emits the combined
     * pollution into the chunk the contraption entity is in.
     */
    public static void onContraptionTick(AbstractContraptionEntity entity) {
        // Pollution is only recorded on the server, so client-side ticks return at once.
        if (entity == null || entity.level() == null || entity.level().isClientSide()) return;

        Contraption contraption = entity.getContraption();
        if (contraption == null) return;

        Map<BlockPos, StructureTemplate.StructureBlockInfo> blocks = contraption.getBlocks();
        if (blocks == null || blocks.isEmpty()) return;

        int cdgEngineCount = 0;
        int aeroPropellerCount = 0;
        int norberaGenCount = 0;
        boolean hasNuclearReactor = false;

        for (StructureTemplate.StructureBlockInfo info : blocks.values()) {
            if (info == null) continue;
            BlockState state = info.state();
            if (state == null) continue;

            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
            if (id == null) continue;

            String namespace = id.getNamespace();
            String path = id.getPath();

            // The namespace is tested first, so a block from that namespace whose path lacks
            // "engine" counts nothing. A "norbera" path holding both "generator" and "reactor"
            // counts only as a generator.
            if (namespace.equals("createdieselgenerators")) {
                if (path.contains("engine")) cdgEngineCount++;
            } else if (namespace.equals("aeronautics") && (path.contains("propeller") || path.contains("aero"))) {
                aeroPropellerCount++;
            } else if (namespace.equals("norbera")) {
                if (path.contains("generator") || path.contains("steam_engine")) norberaGenCount++;
                else if (path.contains("reactor")) hasNuclearReactor = true;
            }
        }

        // No tracked block was found, so nothing is computed or emitted.
        if (cdgEngineCount == 0 && aeroPropellerCount == 0 && norberaGenCount == 0 && !hasNuclearReactor) return;

        if (entity.level() instanceof ServerLevel serverLevel) {
            BlockPos pos = entity.blockPosition();
            // For example, 2 engines and 1 propeller give carbon 2*3.0+2.0=8.0, sulfur
            // 2*2.0+1.25=5.25 and dust 2*0.75+0.5=2.0.
            double totalCarbon = cdgEngineCount * 3.0 + aeroPropellerCount * 2.0 + norberaGenCount * 0.44;
            double totalSulfur = cdgEngineCount * 2.0 + aeroPropellerCount * 1.25 + norberaGenCount * 0.25;
            double totalDust   = cdgEngineCount * 0.75 + aeroPropellerCount * 0.5 + norberaGenCount * 0.06;

            // With the flag off, a reactor-only contraption leaves all three totals at 0, and the
            // guard below then skips the chunk lookup.
            if (hasNuclearReactor && NorberaPollutionConfig.ENABLE_REACTOR_POLLUTION.get()) {
                totalSulfur += 0.5;
                totalDust   += 0.3;
                NorberaAdPotherBridge.polluteNearbyWater(serverLevel, pos, 4);
            }

            if (totalCarbon > 0 || totalSulfur > 0 || totalDust > 0) {
                ChunkPollution pollution = WorldData.getChunkPollution(serverLevel, pos);
                if (pollution != null) {
                    // emitPollutant rounds each amount and raises any positive value to at least
                    // 1, so one generator's 0.06 dust still adds 1 dust.
                    NorberaAdPotherBridge.emitPollutant(pollution, "carbon", totalCarbon);
                    NorberaAdPotherBridge.emitPollutant(pollution, "sulfur", totalSulfur);
                    NorberaAdPotherBridge.emitPollutant(pollution, "dust", totalDust);
                }
            }
        }
    }
}
