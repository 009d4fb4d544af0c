/*
 * Runs the mod as NeoForge would load it, then ticks a small mixed set of machines in one server
 * level and prints the pollution they leave. Common setup is posted on the mod bus before any
 * level exists, matching the order of loading. Each loop step sets the game time first, so the
 * time-gated hooks see it, then runs every machine's hook method; crafting and fuel burning happen
 * only on every 40th and 80th tick. Afterwards one position is picked per chunk from the machine
 * list and each chunk with any pollution is printed, followed by the lake's polluted water count.
 */
package net.norbera.pollution;

import static net.norbera.pollution.TestWorld.fillWater;
import static net.norbera.pollution.TestWorld.place;
import static net.norbera.pollution.TestWorld.pollutedWater;
import static net.norbera.pollution.TestWorld.pollution;

import com.jesz.createdieselgenerators.content.diesel_engine.normal.DieselEngineBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import dev.architectury.registry.fuel.FuelRegistry;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.fluids.FluidStack;

import rearth.oritech.block.entity.generators.BasicGeneratorEntity;
import rearth.oritech.block.entity.processing.PulverizerBlockEntity;
import rearth.oritech.block.entity.reactor.ReactorControllerBlockEntity;
import rearth.oritech.init.recipes.OritechRecipe;

/**
 * The start: loads the mod as NeoForge would, places a few machines of different mods in a server level
 * with a lake, runs them for some game ticks (the first argument, 200 by default) and prints each chunk's pollution.
 */
public class PollutionExample {

    public static void main(String[] args) {
        // A non-numeric first argument throws NumberFormatException from parseInt.
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 200;

        IEventBus modBus = BusBuilder.builder().build();
        new NorberaPollutionMod(modBus, new ModContainer());
        modBus.post(new FMLCommonSetupEvent());

        ServerLevel level = new ServerLevel();
        BlockPos lakeFrom = new BlockPos(16, 62, 0);
        BlockPos lakeTo = new BlockPos(31, 63, 15);
        // The lake spans x 16 to 31, y 62 to 63 and z 0 to 15, all in chunk (1, 0): 16 * 2 * 16 =
        // 512 water blocks.
        fillWater(level, lakeFrom, lakeTo);

        Item coal = new Item();
        // The coal gets a burn time of 1600, so the generator treats it as fuel.
        FuelRegistry.register(1600, coal);
        PulverizerBlockEntity pulverizer = place(new PulverizerBlockEntity(), level, new BlockPos(2, 64, 2));
        BasicGeneratorEntity generator = place(new BasicGeneratorEntity(), level, new BlockPos(5, 64, 2));
        generator.inventory.setItem(0, new ItemStack(coal));
        // At x 20, z 4 the reactor stands over the lake's chunk at y 64, one block above the
        // water.
        ReactorControllerBlockEntity reactor = place(new ReactorControllerBlockEntity(), level, new BlockPos(20, 64, 4));
        reactor.active = true;
        // The engine and burner share chunk (2, 0), x 40 and 44, away from the water.
        DieselEngineBlockEntity engine = place(new DieselEngineBlockEntity(), level, new BlockPos(40, 64, 2));
        engine.fs = new FluidStack(new Fluid(), 1000);
        BlazeBurnerBlockEntity burner = place(new BlazeBurnerBlockEntity(), level, new BlockPos(44, 64, 2));
        burner.activeFuel = BlazeBurnerBlockEntity.FuelType.NORMAL;

        // Time starts at 1, so with the default 200 ticks crafting runs on ticks 40, 80, 120, 160
        // and 200 and the fuel burn on ticks 80 and 160.
        for (long time = 1; time <= ticks; time++) {
            level.setGameTime(time);
            pulverizer.useEnergy();
            if (time % 40 == 0) pulverizer.craftItem(new OritechRecipe(0), List.of(), List.of());
            if (time % 80 == 0) generator.tryConsumeInput();
            generator.produceEnergy();
            reactor.serverTick(level, reactor.getBlockPos(), null, reactor);
            engine.tick();
            burner.tick();
        }

        System.out.printf("After %d game ticks:%n", ticks);
        // Keyed by chunk x and z; LinkedHashMap keeps the order of first sight, so chunks print in
        // machine list order.
        Map<List<Integer>, BlockPos> chunks = new LinkedHashMap<>();
        for (BlockEntity machine : List.of(pulverizer, generator, reactor, engine, burner)) {
            BlockPos pos = machine.getBlockPos();
            // x >> 4 and z >> 4 give the chunk coordinates; putIfAbsent keeps the first machine's
            // position for a chunk shared by two machines.
            chunks.putIfAbsent(List.of(pos.x() >> 4, pos.z() >> 4), pos);
        }
        chunks.forEach((chunk, pos) -> {
            int[] pollution = pollution(level, pos);
            // Chunks whose three readings sum to zero are skipped.
            if (Arrays.stream(pollution).sum() == 0) return;
            System.out.printf("  chunk %s: carbon %d, sulfur %d, dust %d%n", chunk, pollution[0], pollution[1], pollution[2]);
        });
        System.out.printf("  polluted water: %d of %d water blocks%n", pollutedWater(level, lakeFrom, lakeTo), 16 * 2 * 16);
    }
}
