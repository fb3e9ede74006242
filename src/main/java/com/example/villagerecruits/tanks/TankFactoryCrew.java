package com.example.villagerecruits.tanks;

import com.example.villagerecruits.faction.VillageFaction;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

/** The crews of the villages' tank factories. */
public final class TankFactoryCrew {

    private TankFactoryCrew() {}

    /** Crew efficiency of the tank factory at each centre, by centre key; the tank side of the mod fills it. */
    public static final Map<Long, Double> EFFICIENCY = new HashMap<>();

    /** The crew efficiency recorded at {@code center}; throws where none is recorded. */
    public static double efficiencyAt(BlockPos center, long now) {
        // Callers must only ask at centres whose crew the tank side has recorded; anywhere else
        // this throws.
        Double efficiency = EFFICIENCY.get(VillageFaction.centerKey(center));
        if (efficiency == null) throw new IllegalStateException("no tank factory crew at " + center.m_123344_());
        return efficiency;
    }
}
