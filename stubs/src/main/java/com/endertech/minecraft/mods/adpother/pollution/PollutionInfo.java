// Stand-in for AdPother's PollutionInfo: the quantity of one pollutant in a chunk.
package com.endertech.minecraft.mods.adpother.pollution;

public class PollutionInfo {
    public int quantity;
    public boolean dirty;

    public void increaseQuantity(int amount) {
        quantity += amount;
    }

    public void markDirty() {
        dirty = true;
    }
}
