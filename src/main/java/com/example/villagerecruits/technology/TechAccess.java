package com.example.villagerecruits.technology;

import com.example.villagerecruits.faction.VillageFaction;

/** Whether a faction may use a technology. */
public final class TechAccess {

    private TechAccess() {}

    /** True once the faction's level of {@code tech} is above 0. */
    public static boolean isActive(VillageFaction faction, Technology tech) {
        // Only a level above 0 counts, so a level set to 0 or below is inactive.
        return TechState.level(faction, tech) > 0;
    }
}
