/*
 * Declares the mod's pollution switches and emission multipliers as a NeoForge config spec, built
 * once in the static initializer when the class loads. Seven boolean toggles default to true and
 * three double multipliers default to 1.0, each placed in one of three sections: generators,
 * machines and multipliers. Other code reads a value through its get() call, as the
 * processing-machine mixin does with the processing-machine toggle.
 */
package net.norbera.pollution.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class NorberaPollutionConfig {
    /**
     * Assigned last, after every value has been defined on the builder, so the built spec holds
     * all ten entries.
     */
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue ENABLE_BASIC_GENERATOR_POLLUTION;
    public static final ModConfigSpec.BooleanValue ENABLE_FLUID_GENERATOR_POLLUTION;
    public static final ModConfigSpec.BooleanValue ENABLE_LAVA_GENERATOR_POLLUTION;
    public static final ModConfigSpec.BooleanValue ENABLE_BIO_GENERATOR_POLLUTION;
    
    public static final ModConfigSpec.BooleanValue ENABLE_PULVERIZER_DUST_POLLUTION;
    public static final ModConfigSpec.BooleanValue ENABLE_PROCESSING_MACHINE_POLLUTION;
    public static final ModConfigSpec.BooleanValue ENABLE_REACTOR_POLLUTION;

    public static final ModConfigSpec.DoubleValue DUST_EMISSION_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue CARBON_EMISSION_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue SULFUR_EMISSION_MULTIPLIER;

    static {
        // One builder collects every entry; the push and pop calls around each group set the
        // section path, so a key defined between push("generators") and pop() lands under
        // generators, e.g. generators.enableBasicGeneratorPollution.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.push("generators");
        ENABLE_BASIC_GENERATOR_POLLUTION = builder
                .comment("Enable pollution emissions from Norbera Basic Generators (Solid Fuels)")
                .define("enableBasicGeneratorPollution", true);
        ENABLE_FLUID_GENERATOR_POLLUTION = builder
                .comment("Enable pollution emissions from Norbera Liquid Fuel Generators")
                .define("enableFluidGeneratorPollution", true);
        ENABLE_LAVA_GENERATOR_POLLUTION = builder
                .comment("Enable pollution emissions from Norbera Lava Generators")
                .define("enableLavaGeneratorPollution", true);
        ENABLE_BIO_GENERATOR_POLLUTION = builder
                .comment("Enable pollution emissions from Norbera Bio Generators")
                .define("enableBioGeneratorPollution", true);
        // Each push needs its pop before the next section opens, otherwise the machine keys would
        // nest under generators.
        builder.pop();

        builder.push("machines");
        ENABLE_PULVERIZER_DUST_POLLUTION = builder
                .comment("Enable dust emissions from Norbera Pulverizers when crushing items")
                .define("enablePulverizerDustPollution", true);
        ENABLE_PROCESSING_MACHINE_POLLUTION = builder
                .comment("Enable pollution emissions from Norbera processing machines (Foundry, Refinery, Powered Furnace)")
                .define("enableProcessingMachinePollution", true);
        ENABLE_REACTOR_POLLUTION = builder
                .comment("Enable pollution emissions from Norbera Nuclear Reactors and Nuclear Explosions")
                .define("enableReactorPollution", true);
        builder.pop();

        builder.push("multipliers");
        // Each multiplier accepts 0.0 to 100.0 inclusive, so 0.0 is a valid setting, and a value
        // outside that range fails the spec's range check.
        DUST_EMISSION_MULTIPLIER = builder
                .comment("Global multiplier for dust emissions from Norbera machines")
                .defineInRange("dustEmissionMultiplier", 1.0, 0.0, 100.0);
        CARBON_EMISSION_MULTIPLIER = builder
                .comment("Global multiplier for carbon emissions from Norbera generators & machines")
                .defineInRange("carbonEmissionMultiplier", 1.0, 0.0, 100.0);
        SULFUR_EMISSION_MULTIPLIER = builder
                .comment("Global multiplier for sulfur emissions from Norbera generators & machines")
                .defineInRange("sulfurEmissionMultiplier", 1.0, 0.0, 100.0);
        builder.pop();

        SPEC = builder.build();
    }
}
