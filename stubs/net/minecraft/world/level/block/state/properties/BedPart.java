package net.minecraft.world.level.block.state.properties;

/** Stand-in for the halves of a bed. */
public enum BedPart { HEAD, FOOT }
