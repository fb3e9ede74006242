package com.knightmare.immersiveaircraftscompat;

import net.minecraftforge.common.ForgeConfigSpec;

/** Stand-in for the compat's config: its cruise height. */
public final class CompatConfig {

    private CompatConfig() {}

    /** Cruise height, in blocks above ground. */
    public static final ForgeConfigSpec.ConfigValue<Double> BASE_ALTITUDE_ABOVE_GROUND =
            new ForgeConfigSpec.Builder().define("base_altitude_above_ground", 30.0);
}
