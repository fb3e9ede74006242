package com.example.villagerecruits.sky;

import net.minecraft.world.entity.Entity;

/** Dresses a crewed hull in its pilot's faction. */
public final class AircraftLivery {

    private AircraftLivery() {}

    /** Persistent-data key of the faction a hull is dressed in. */
    public static final String LIVERY_TAG = "villagerecruits_livery";

    /** Records {@code faction} as the hull's livery; a null faction leaves the hull as it is. */
    public static void apply(Entity vehicle, String faction) {
        // A pilot on no team gives a null faction, which leaves the hull with no livery tag.
        if (faction == null) return;
        // A later call overwrites an earlier livery.
        vehicle.getPersistentData().m_128359_(LIVERY_TAG, faction);
    }
}
