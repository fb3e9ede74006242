package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Forge's server-started event. */
public class ServerStartedEvent extends ServerLifecycleEvent {

    /** {@code server} has started. */
    public ServerStartedEvent(MinecraftServer server) { super(server); }
}
