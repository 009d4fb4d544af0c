/*
 * Adds pollution output to machines whenever they consume energy on the server. The head injection
 * into useEnergy returns early for client worlds, when the config switch is off, and on all but
 * one tick in twenty. Otherwise it picks three values by machine type and passes them to the
 * bridge.
 */
package net.norbera.pollution.mixin;

import net.norbera.pollution.compat.NorberaAdPotherBridge;
import net.norbera.pollution.config.NorberaPollutionConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rearth.oritech.block.base.entity.MachineBlockEntity;
import rearth.oritech.block.entity.processing.AssemblerBlockEntity;
import rearth.oritech.block.entity.processing.AtomicForgeBlockEntity;
import rearth.oritech.block.entity.processing.CentrifugeBlockEntity;
import rearth.oritech.block.entity.processing.FoundryBlockEntity;
import rearth.oritech.block.entity.processing.PoweredFurnaceBlockEntity;
import rearth.oritech.block.entity.processing.RefineryBlockEntity;

@Mixin(MachineBlockEntity.class)
public abstract class ProcessingMachinePollutionMixin {

    /**
     * Runs before the original energy code and never cancels it, so pollution is added on top of
     * normal machine behaviour.
     */
    @Inject(method = "useEnergy", at = @At("HEAD"))
    private void onUseEnergy(CallbackInfo ci) {
        MachineBlockEntity machine = (MachineBlockEntity) (Object) this;
        if (machine.getLevel() == null || machine.getLevel().isClientSide()) return;
        if (!NorberaPollutionConfig.ENABLE_PROCESSING_MACHINE_POLLUTION.get()) return;

        // Uses absolute game time rather than a per-machine counter, so all machines emit on the
        // same tick; at game time 40 the check passes, and at 41 it returns.
        if (machine.getLevel().getGameTime() % 20L != 0L) return;
        
        // The first matching instanceof wins. The atomic forge goes to its own bridge routine
        // instead of the three-value call the others use.
        if (machine instanceof AtomicForgeBlockEntity) {
            NorberaAdPotherBridge.onAtomicForgeTick(machine);
        } else if (machine instanceof FoundryBlockEntity) {
            NorberaAdPotherBridge.onMachinePollutionTick(machine, 0.25, 0.12, 0.04);
        } else if (machine instanceof RefineryBlockEntity) {
            NorberaAdPotherBridge.onMachinePollutionTick(machine, 0.44, 0.30, 0.06);
        } else if (machine instanceof PoweredFurnaceBlockEntity) {
            NorberaAdPotherBridge.onMachinePollutionTick(machine, 0.12, 0.05, 0.01);
        } else if (machine instanceof CentrifugeBlockEntity) {
            NorberaAdPotherBridge.onMachinePollutionTick(machine, 0.20, 0.12, 0.12);
        } else if (machine instanceof AssemblerBlockEntity) {
            NorberaAdPotherBridge.onMachinePollutionTick(machine, 0.10, 0.04, 0.10);
        } else {
            // Default fallback for other processing machines
            NorberaAdPotherBridge.onMachinePollutionTick(machine, 0.10, 0.06, 0.04);
        }
    }
}
