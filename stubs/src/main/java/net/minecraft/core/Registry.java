// Stand-in for Minecraft's Registry: ids of registered values.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<T, ResourceLocation> keys = new HashMap<>();

    public T register(ResourceLocation id, T value) {
        keys.put(value, id);
        return value;
    }

    /**
     * Unregistered gives null; Minecraft's BLOCK gives air.
     */
    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }
}
