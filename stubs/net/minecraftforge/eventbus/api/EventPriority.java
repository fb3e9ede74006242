package net.minecraftforge.eventbus.api;

/** Stand-in for listener priorities. */
public enum EventPriority { NORMAL }
