// Stand-in for AdPother's WorldEvents: burned fuel puts its amount as carbon into the tile's chunk.
package com.endertech.minecraft.mods.adpother.events;

import com.endertech.minecraft.mods.adpother.AdPother;
import com.endertech.minecraft.mods.adpother.pollution.WorldData;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.fluids.FluidStack;

public class WorldEvents {
    public static void onFuelBurned(ItemStack fuel, int amount, BlockEntity tile) {
        smoke(amount, tile);
    }

    public static void onFuelBurned(FluidStack fuel, int amount, BlockEntity tile) {
        smoke(amount, tile);
    }

    private static void smoke(int amount, BlockEntity tile) {
        WorldData.getChunkPollution(tile.getLevel(), tile.getBlockPos())
                .getOrCreateInfoFor(AdPother.getInstance().pollutants.findByName("carbon").orElseThrow())
                .increaseQuantity(amount);
    }
}
