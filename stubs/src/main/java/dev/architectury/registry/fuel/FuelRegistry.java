// Stand-in for Architectury's FuelRegistry: burn times by item.
package dev.architectury.registry.fuel;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FuelRegistry {
    private static final Map<Item, Integer> BURN_TIMES = new HashMap<>();

    public static void register(int time, Item item) {
        BURN_TIMES.put(item, time);
    }

    /**
     * Unregistered items, even vanilla fuels, give 0; Architectury's would not.
     */
    public static int get(ItemStack stack) {
        return BURN_TIMES.getOrDefault(stack.getItem(), 0);
    }
}
