// Stand-in for Oritech's PulverizerBlockEntity.
package rearth.oritech.block.entity.processing;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import rearth.oritech.block.base.entity.UpgradableMachineBlockEntity;
import rearth.oritech.init.recipes.OritechRecipe;

public class PulverizerBlockEntity extends UpgradableMachineBlockEntity {
    /**
     * Does nothing in this stub and leaves both lists as given, whereas Oritech's version crafts
     * the recipe's results.
     */
    public void craftItem(OritechRecipe activeRecipe, List<ItemStack> outputInventory, List<ItemStack> inputInventory) {
    }
}
