package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** Stand-in for a level's data storage: saves into the world's data folder, here a map kept by the server. */
public class DimensionDataStorage {

    private final Map<String, CompoundTag> folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    /** Storage over the world's saved data. */
    public DimensionDataStorage(Map<String, CompoundTag> folder) { this.folder = folder; }

    /** The data called {@code name}: cached, else loaded from the folder, else created. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> folder.containsKey(n) ? load.apply(folder.get(n)) : create.get());
    }

    /** Saves the dirty data. */
    public void m_78151_() {
        cache.forEach((name, data) -> {
            if (!data.m_77764_()) return;
            folder.put(name, data.m_7176_(new CompoundTag()));
            data.m_77760_(false);
        });
    }
}
