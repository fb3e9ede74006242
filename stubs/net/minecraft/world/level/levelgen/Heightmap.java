package net.minecraft.world.level.levelgen;

/** Stand-in for Minecraft's heightmaps. */
public final class Heightmap {

    private Heightmap() {}

    /** The heightmap kinds that are called. */
    public enum Types { WORLD_SURFACE }
}
