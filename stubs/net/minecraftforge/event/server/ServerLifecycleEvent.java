package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Forge's server lifecycle events. */
public class ServerLifecycleEvent {

    private final MinecraftServer server;

    ServerLifecycleEvent(MinecraftServer server) { this.server = server; }

    /** The server. */
    public MinecraftServer getServer() { return server; }
}
