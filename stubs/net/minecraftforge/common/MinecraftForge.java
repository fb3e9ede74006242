package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

/** Stand-in for Forge's main class: the game event bus. */
public final class MinecraftForge {

    private MinecraftForge() {}

    /** The Forge event bus. */
    public static final EventBus EVENT_BUS = new EventBus();
}
