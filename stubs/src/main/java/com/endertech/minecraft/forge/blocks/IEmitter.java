// Stand-in for AdPother's IEmitter: its emitter types.
package com.endertech.minecraft.forge.blocks;

public interface IEmitter {
    enum Type { TILE }
}
