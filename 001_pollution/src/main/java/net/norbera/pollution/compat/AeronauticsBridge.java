/*
 * Adds pollution for moving Create contraptions by scanning the assembled blocks on each call and
 * turning counts of engine-like blocks into carbon, sulfur and dust at the entity's current chunk.
 * Blocks are classified by registry namespace plus substring matches on the path. Amounts go
 * straight to NorberaAdPotherBridge.emitPollutant, so the config emission multipliers applied in
 * onMachinePollutionTick do not affect them; only the reactor extra is gated by config.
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

public class AeronauticsBridge {
    public static final Logger LOGGER = LoggerFactory.getLogger("NorberaPollutionCompat");

    public static void onContraptionTick(AbstractContraptionEntity entity) {
        if (entity == null || entity.level() == null || entity.level().isClientSide()) return;

        Contraption contraption = entity.getContraption();
        if (contraption == null) return;

        Map<BlockPos, StructureTemplate.StructureBlockInfo> blocks = contraption.getBlocks();
        if (blocks == null || blocks.isEmpty()) return;

        int cdgEngineCount = 0;
        int aeroPropellerCount = 0;
        int norberaGenCount = 0;
        boolean hasNuclearReactor = false;

        // Branches are exclusive per block: a norbera block whose path contains both generator and
        // reactor counts only as a generator, and any number of reactors just sets one flag, so
        // two reactors add the same as one.
        for (StructureTemplate.StructureBlockInfo info : blocks.values()) {
            if (info == null) continue;
            BlockState state = info.state();
            if (state == null) continue;

            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
            if (id == null) continue;

            String namespace = id.getNamespace();
            String path = id.getPath();

            if (namespace.equals("createdieselgenerators")) {
                if (path.contains("engine")) {
                    cdgEngineCount++;
                }
            } else if (namespace.equals("aeronautics") && (path.contains("propeller") || path.contains("aero"))) {
                aeroPropellerCount++;
            } else if (namespace.equals("norbera")) {
                if (path.contains("generator") || path.contains("steam_engine")) {
                    norberaGenCount++;
                } else if (path.contains("reactor")) {
                    hasNuclearReactor = true;
                }
            }
        }

        if (cdgEngineCount == 0 && aeroPropellerCount == 0 && norberaGenCount == 0 && !hasNuclearReactor) {
            return;
        }

        if (entity.level() instanceof ServerLevel serverLevel) {
            BlockPos currentPos = entity.blockPosition();

            // Weighted sums per block kind; for example two diesel engines and one propeller give
            // carbon 2*6.0+4.0 = 16.0, sulfur 2*4.0+2.5 = 10.5 and dust 2*1.5+1.0 = 4.0, which
            // emitPollutant rounds to 16, 11 and 4.
            double totalCarbon = cdgEngineCount * 6.0 + aeroPropellerCount * 4.0 + norberaGenCount * 3.5;
            double totalSulfur = cdgEngineCount * 4.0 + aeroPropellerCount * 2.5 + norberaGenCount * 2.0;
            double totalDust = cdgEngineCount * 1.5 + aeroPropellerCount * 1.0 + norberaGenCount * 0.5;

            // The reactor bonus is a fixed amount regardless of reactor count, and it also
            // converts about half the water in a 9 by 4 by 9 box around the entity.
            if (hasNuclearReactor && NorberaPollutionConfig.ENABLE_REACTOR_POLLUTION.get()) {
                totalSulfur += 5.0;
                totalDust += 3.0;
                NorberaAdPotherBridge.polluteNearbyWater(serverLevel, currentPos, 4);
            }

            // With only a reactor aboard and reactor pollution disabled, all three totals stay
            // zero and the chunk lookup is skipped.
            if (totalCarbon > 0 || totalSulfur > 0 || totalDust > 0) {
                ChunkPollution pollution = WorldData.getChunkPollution(serverLevel, currentPos);
                if (pollution != null) {
                    NorberaAdPotherBridge.emitPollutant(pollution, "carbon", totalCarbon);
                    NorberaAdPotherBridge.emitPollutant(pollution, "sulfur", totalSulfur);
                    NorberaAdPotherBridge.emitPollutant(pollution, "dust", totalDust);
                }
            }
        }
    }
}
