package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for a Forge registry: what was registered, by id; null for the rest. */
public class ForgeRegistry<V> {

    private final Map<ResourceLocation, V> byId = new HashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    /** Registers {@code value} as {@code id}. */
    public void register(ResourceLocation id, V value) {
        byId.put(id, value);
        byValue.put(value, id);
    }

    /** The value registered as {@code id}, or null. */
    public V getValue(ResourceLocation id) { return byId.get(id); }

    /** The id of {@code value}, or null. */
    public ResourceLocation getKey(V value) { return byValue.get(value); }
}
