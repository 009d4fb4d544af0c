/*
 * Checks what part 2 adds, with each test on a fresh server-side level at one position: how often
 * a gas entity's render size updates, which contraption blocks count as propellers, and the dust a
 * pulverizer craft adds. Results are read back from the entity's counters or from TestWorld's
 * pollution array.
 */
package net.norbera.pollution;

import static net.norbera.pollution.TestWorld.contraption;
import static net.norbera.pollution.TestWorld.place;
import static net.norbera.pollution.TestWorld.pollution;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.endertech.minecraft.mods.adpother.entities.GasEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;

import rearth.oritech.block.entity.processing.PulverizerBlockEntity;
import rearth.oritech.init.recipes.OritechRecipe;

/** What part 2's classes change; every other path is part 1's and is tested there. */
class PartTwoTest {
    private static final BlockPos POS = new BlockPos(8, 64, 8);

    /**
     * The field is not static, and JUnit builds a new test instance for each method, so pollution
     * stored per level never carries over from one test to the next.
     */
    private final ServerLevel level = new ServerLevel();

    @Test
    void gasEntitiesUpdateTheirRenderSizeOnlyEverySecondOnTheServer() {
        GasEntity gas = new GasEntity(level, POS);
        for (long time = 1; time <= 40; time++) {
            level.setGameTime(time);
            gas.tick();
        }
        assertEquals(40, gas.baseTicks);
        // Game times 1 to 40 run 40 base ticks but only two render-size updates, which is one
        // update per 20 ticks.
        assertEquals(2, gas.renderSizeUpdates);
    }

    @Test
    void contraptionCountsOnlyAeronauticsPropellersAsPropellers() {
        contraption(level, POS, "aeronautics:wooden_propeller", "aeronautics:envelope", "decor:aerogel_glass").tick();
        assertArrayEquals(new int[] {2, 1, 1}, pollution(level, POS));
    }

    @Test
    void pulverizerCraftPutsPartTwosDustRoundedUpToOne() {
        place(new PulverizerBlockEntity(), level, POS).craftItem(new OritechRecipe(0), List.of(), List.of());
        assertArrayEquals(new int[] {0, 0, 1}, pollution(level, POS));
    }
}
