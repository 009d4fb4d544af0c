// Stand-in for Minecraft's StructureTemplate: its block info only.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    public record StructureBlockInfo(BlockState state) {}
}
