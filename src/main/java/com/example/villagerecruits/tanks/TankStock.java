package com.example.villagerecruits.tanks;

import com.example.villagerecruits.faction.VillageFaction;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

/** The tanks each village holds. */
public final class TankStock {

    private TankStock() {}

    /** Tanks held at each centre, by centre key; the tank side of the mod fills it. */
    public static final Map<Long, Integer> TANKS = new HashMap<>();

    /** The tanks held at {@code center}; 0 where none. */
    public static int at(BlockPos center) {
        // Centres never recorded read as 0, the same as an empty one.
        return TANKS.getOrDefault(VillageFaction.centerKey(center), 0);
    }
}
