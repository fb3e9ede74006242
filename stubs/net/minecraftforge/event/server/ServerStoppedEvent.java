package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Forge's server-stopped event. */
public class ServerStoppedEvent extends ServerLifecycleEvent {

    /** {@code server} has stopped. */
    public ServerStoppedEvent(MinecraftServer server) { super(server); }
}
