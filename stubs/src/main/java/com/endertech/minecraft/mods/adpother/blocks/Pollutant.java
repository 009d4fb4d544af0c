// Stand-in for AdPother's Pollutant: one kind of pollution.
package com.endertech.minecraft.mods.adpother.blocks;

public class Pollutant<T> {
}
