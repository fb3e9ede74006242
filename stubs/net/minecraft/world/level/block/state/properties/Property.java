package net.minecraft.world.level.block.state.properties;

/** Stand-in for a block-state property. */
public record Property<T>(String name) {}
