package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Forge's tick events. */
public class TickEvent {

    /** Before or after the game's own tick. */
    public enum Phase { START, END }

    /** Which phase. */
    public final Phase phase;

    TickEvent(Phase phase) { this.phase = phase; }

    /** A server tick. */
    public static class ServerTickEvent extends TickEvent {

        private final MinecraftServer server;

        /** The {@code phase} of a tick of {@code server}. */
        public ServerTickEvent(Phase phase, MinecraftServer server) { super(phase); this.server = server; }

        /** The server. */
        public MinecraftServer getServer() { return server; }
    }
}
