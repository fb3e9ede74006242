package net.minecraft.core;

/** Stand-in for Minecraft's directions: the two horizontal ones that are called. */
public enum Direction {
    EAST(1), WEST(-1);

    final int x;

    Direction(int x) { this.x = x; }
}
