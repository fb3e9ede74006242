package com.example.villagerecruits.faction;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;

/** The live village factions. */
public final class VillageFactionManager {

    private VillageFactionManager() {}

    /**
     * Insertion order is kept, so factions iterate in the order they were put.
     */
    private static final Map<String, VillageFaction> FACTIONS = new LinkedHashMap<>();

    /** The factions by id; the rest of the mod puts them here. */
    public static Map<String, VillageFaction> getFactions() {
        // Returns the live map; callers add to it and clear it directly.
        return FACTIONS;
    }

    /** Every centre of {@code faction}, home first. */
    public static List<BlockPos> getAllCentersOfFaction(VillageFaction faction) {
        // Returns the faction's own list, so changes to it change the faction.
        return faction.centers;
    }

    /** Whether an AI runs the faction {@code id}; false for a player's or an unknown one. */
    public static boolean isAiVillageFaction(String id) {
        VillageFaction faction = FACTIONS.get(id);
        return faction != null && faction.ai;
    }
}
