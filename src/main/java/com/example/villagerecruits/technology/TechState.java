package com.example.villagerecruits.technology;

import com.example.villagerecruits.faction.VillageFaction;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;

/** Each faction's technology levels. */
public final class TechState {

    private TechState() {}

    private static final Map<String, Map<Technology, Integer>> LEVELS = new HashMap<>();

    /** The faction's level of {@code tech}; 0 where never set. */
    public static int level(VillageFaction faction, Technology tech) {
        Map<Technology, Integer> levels = LEVELS.get(faction.id);
        // A faction with no levels, or without this technology, reads 0.
        return levels == null ? 0 : levels.getOrDefault(tech, 0);
    }

    /** Sets the faction's level of {@code tech} to {@code n}. */
    public static void setLevel(ServerLevel level, VillageFaction faction, Technology tech, int n) {
        // Replaces the previous level rather than adding to it.
        LEVELS.computeIfAbsent(faction.id, k -> new EnumMap<>(Technology.class)).put(tech, n);
    }
}
