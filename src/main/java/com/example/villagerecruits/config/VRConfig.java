package com.example.villagerecruits.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** The mod's config. */
public final class VRConfig {

    private VRConfig() {}

    /** The common values, all defined before the spec is built. */
    public static final class COMMON {

        private COMMON() {}

        private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

        /** Whether flagged centres act as sky villages. */
        public static final ForgeConfigSpec.ConfigValue<Boolean> SKY_VILLAGES_ENABLED =
                BUILDER.define("sky.villagesEnabled", true);
        /** The cruise floor of air convoys, in blocks above ground. */
        public static final ForgeConfigSpec.ConfigValue<Integer> SKY_AIR_CONVOY_MIN_ALTITUDE =
                BUILDER.defineInRange("sky.airConvoyMinAltitude", 80, 0, 320);
        /** Iron a sky village makes each interval. */
        public static final ForgeConfigSpec.ConfigValue<Integer> SKY_IRON_PER_CYCLE =
                BUILDER.defineInRange("sky.ironPerCycle", 4, 0, 1024);
        /** Ticks between a sky village's iron batches. */
        public static final ForgeConfigSpec.ConfigValue<Integer> SKY_IRON_INTERVAL_TICKS =
                BUILDER.defineInRange("sky.ironIntervalTicks", 1200, 20, Integer.MAX_VALUE);
        /** Whether a sky village's centre is registered as a tank factory with a works crew. */
        public static final ForgeConfigSpec.ConfigValue<Boolean> SKY_WORKS_CREW =
                BUILDER.define("sky.worksCrew", true);
        /** Aircraft a hangar holds. */
        public static final ForgeConfigSpec.ConfigValue<Integer> SKY_AIRCRAFT_MAX =
                BUILDER.defineInRange("sky.aircraftMax", 6, 0, 64);
        /** Tanks a sky village holds. */
        public static final ForgeConfigSpec.ConfigValue<Integer> SKY_TANK_MAX =
                BUILDER.defineInRange("sky.tankMax", 4, 0, 64);
        /** Grounded settlements a sky faction may hold; negative for unlimited. */
        public static final ForgeConfigSpec.ConfigValue<Integer> SKY_GROUND_SETTLEMENTS_MAX =
                BUILDER.defineInRange("sky.groundSettlementsMax", 3, -1, 64);
        /** Whether a sky faction needs aeronautics to settle the ground. */
        public static final ForgeConfigSpec.ConfigValue<Boolean> SKY_GROUND_NEEDS_AIRCRAFT =
                BUILDER.define("sky.groundNeedsAircraft", true);
        /** Base iron cost of an aircraft. */
        public static final ForgeConfigSpec.ConfigValue<Integer> SKY_AIRCRAFT_IRON_COST =
                BUILDER.defineInRange("sky.aircraftIronCost", 24, 0, 1024);
        /** Base gold cost of an aircraft. */
        public static final ForgeConfigSpec.ConfigValue<Integer> SKY_AIRCRAFT_GOLD_COST =
                BUILDER.defineInRange("sky.aircraftGoldCost", 8, 0, 1024);
        /** Base build time of an aircraft, in ticks. */
        public static final ForgeConfigSpec.ConfigValue<Integer> SKY_AIRCRAFT_BUILD_TICKS =
                BUILDER.defineInRange("sky.aircraftBuildTicks", 2400, 20, Integer.MAX_VALUE);
        /** Radius of a sky island. */
        public static final ForgeConfigSpec.ConfigValue<Integer> SKY_ISLAND_RADIUS =
                BUILDER.defineInRange("sky.islandRadius", 20, 4, 64);
        /** Depth of a sky island's keel. */
        public static final ForgeConfigSpec.ConfigValue<Integer> SKY_ISLAND_DEPTH =
                BUILDER.defineInRange("sky.islandDepth", 10, 1, 64);
        /** Gap kept between a sky island's keel and the ground. */
        public static final ForgeConfigSpec.ConfigValue<Integer> SKY_GROUND_CLEARANCE =
                BUILDER.defineInRange("sky.groundClearance", 24, 0, 256);

        /**
         * Must stay the last field of COMMON; see the note on the class.
         */
        private static final ForgeConfigSpec SPEC = BUILDER.build();
    }

    /** The spec registered as the mod's common config. */
    public static final ForgeConfigSpec SPEC = COMMON.SPEC;
}
