package net.norbera.pollution;

import static net.norbera.pollution.TestWorld.place;
import static net.norbera.pollution.TestWorld.pollution;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

import rearth.oritech.block.entity.processing.PulverizerBlockEntity;
import rearth.oritech.init.recipes.OritechRecipe;

class OritechPollutionTest {
    private static final BlockPos POS = new BlockPos(8, 64, 8);

    @Test
    void pulverizerCraftPutsDustIntoItsChunkOnTheServerOnly() {
        ServerLevel server = new ServerLevel();
        place(new PulverizerBlockEntity(), server, POS).craftItem(new OritechRecipe(0), List.of(), List.of());
        assertEquals(3, pollution(server, POS, "dust"));

        Level client = new Level(true);
        place(new PulverizerBlockEntity(), client, POS).craftItem(new OritechRecipe(0), List.of(), List.of());
        assertEquals(0, pollution(client, POS, "dust"));
    }
}
