package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

/** Stand-in for the game server: one overworld, ticked by hand, with Forge's server events around it. */
public class MinecraftServer {

    /** The world's saved data, kept across stops as its data folder would be. */
    private final Map<String, CompoundTag> savedData = new HashMap<>();
    private ServerLevel overworld;

    /** The overworld. */
    public ServerLevel m_129783_() { return overworld; }

    /** Opens the overworld on the saved data and game time, then posts ServerStartedEvent. */
    public void start() {
        overworld = new ServerLevel(this, new DimensionDataStorage(savedData), overworld == null ? 0 : overworld.m_46467_());
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** One server tick: the overworld ticks between the START and END tick events. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        overworld.m_8793_(() -> true);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Saves the overworld's data, then posts ServerStoppedEvent. */
    public void stop() {
        overworld.m_8895_().m_78151_();
        // Only ServerStoppedEvent is posted here; Forge's server posts ServerStoppingEvent before
        // it.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }
}
