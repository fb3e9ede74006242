package net.minecraft.server.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** Stand-in for a server level: keeps its blocks, entities, forced chunks and game time. */
public class ServerLevel {

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    /**
     * Unset positions read as null here; Minecraft gives the air state and never null.
     */
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    /** Highest block y of each column, by x and z packed into a long. */
    private final Map<Long, Integer> surface = new HashMap<>();
    /**
     * Only forced chunks count as loaded here, unlike Minecraft, where chunks also load for
     * players.
     */
    private final Set<Long> forcedChunks = new HashSet<>();
    private final Set<Entity> entities = new LinkedHashSet<>();
    private long gameTime;

    /** A level of {@code server}, its data in {@code dataStorage}, at {@code gameTime}. */
    public ServerLevel(MinecraftServer server, DimensionDataStorage dataStorage, long gameTime) {
        this.server = server;
        this.dataStorage = dataStorage;
        this.gameTime = gameTime;
    }

    /** Its server. */
    public MinecraftServer m_7654_() { return server; }

    /** Its data storage. */
    public DimensionDataStorage m_8895_() { return dataStorage; }

    /** Game time in ticks. */
    public long m_46467_() { return gameTime; }

    /** One tick: game time advances. */
    public void m_8793_(BooleanSupplier hasTime) { gameTime++; }

    /** Sets a block. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), state);
        surface.merge(column(pos.m_123341_(), pos.m_123343_()), pos.m_123342_(), Math::max);
        return true;
    }

    /** The block state at {@code pos}; null for air. */
    public BlockState m_8055_(BlockPos pos) { return blocks.get(pos); }

    /** Lowest buildable y. */
    public int m_141937_() { return -64; }

    /** Forces a chunk loaded, or lets it go. */
    public boolean m_8602_(int chunkX, int chunkZ, boolean forced) {
        return forced ? forcedChunks.add(column(chunkX, chunkZ)) : forcedChunks.remove(column(chunkX, chunkZ));
    }

    /** Whether the chunk is loaded. */
    public boolean m_7232_(int chunkX, int chunkZ) { return forcedChunks.contains(column(chunkX, chunkZ)); }

    /** Whether entities tick at {@code pos}: its chunk is loaded. */
    public boolean m_143340_(BlockPos pos) { return m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }

    /** The y just above the highest block of the column. */
    public int m_6924_(Heightmap.Types type, int x, int z) { return surface.getOrDefault(column(x, z), m_141937_() - 1) + 1; }

    /** Adds an entity; false when it is there already or was discarded. */
    public boolean m_7967_(Entity entity) { return !entity.m_213877_() && entities.add(entity); }

    /** The entities in the level. */
    public List<Entity> m_8583_() { return entities.stream().filter(e -> !e.m_213877_()).toList(); }

    private static long column(int x, int z) { return (long) x << 32 | (z & 0xFFFFFFFFL); }
}
