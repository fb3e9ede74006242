package net.minecraftforge.fml.config;

/** Stand-in for FML's mod config: its types. */
public final class ModConfig {

    private ModConfig() {}

    /** Config types. */
    public enum Type { COMMON }
}
