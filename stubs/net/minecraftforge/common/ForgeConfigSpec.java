package net.minecraftforge.common;

/** Stand-in for Forge's config spec: values held in memory from their defaults, no file behind them. */
public final class ForgeConfigSpec {

    private ForgeConfigSpec() {}

    /** Defines values and builds the spec. */
    public static class Builder {

        /** A value at {@code path}. */
        public <T> ConfigValue<T> define(String path, T defaultValue) { return new ConfigValue<>(defaultValue); }

        /** An int value at {@code path}; the range is checked when a config file is read, which the stand-in has none of. */
        public ConfigValue<Integer> defineInRange(String path, int defaultValue, int min, int max) { return new ConfigValue<>(defaultValue); }

        /** The spec. */
        public ForgeConfigSpec build() { return new ForgeConfigSpec(); }
    }

    /** A config value. */
    public static class ConfigValue<T> {

        private T value;

        /**
         * Holds the default at once; Forge's get throws until the config loads.
         */
        ConfigValue(T value) { this.value = value; }

        /** Its value. */
        public T get() { return value; }

        /** Sets it. */
        public void set(T value) { this.value = value; }
    }
}
