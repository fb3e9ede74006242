package com.example.villagerecruits.economy.materials;

import com.example.villagerecruits.faction.VillageFaction;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;

/** Each faction's stock of materials, counted by item key ("iron_ingot", "gold_ingot"). */
public final class VillageEquipmentStock {

    private VillageEquipmentStock() {}

    /**
     * Keyed by faction id, then by item key, and held only in memory.
     */
    private static final Map<String, Map<String, Integer>> STOCK = new HashMap<>();

    /** Adds {@code n} of {@code key} to the faction's stock. */
    public static void add(ServerLevel level, VillageFaction faction, String key, int n) {
        // A negative n subtracts. A count that reaches zero keeps its entry.
        STOCK.computeIfAbsent(faction.id, k -> new HashMap<>()).merge(key, n, Integer::sum);
    }

    /** How many of {@code key} the faction holds. */
    public static int get(VillageFaction faction, String key) {
        return STOCK.getOrDefault(faction.id, Map.of()).getOrDefault(key, 0);
    }

    /** Whether the faction holds at least {@code n} of {@code key}. */
    public static boolean canAfford(VillageFaction faction, String key, int n) {
        return get(faction, key) >= n;
    }

    /** Takes {@code n} of {@code key}; takes nothing when the faction can't afford it. */
    public static void spend(ServerLevel level, VillageFaction faction, String key, int n) {
        // All or nothing: a faction holding 7 asked for 8 keeps all 7.
        if (canAfford(faction, key, n)) add(level, faction, key, -n);
    }
}
