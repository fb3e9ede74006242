package com.example.villagerecruits.sky;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.data.SkySaveData;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;
import com.example.villagerecruits.technology.TechAccess;
import com.example.villagerecruits.technology.TechState;
import com.example.villagerecruits.technology.Technology;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * The registry of <b>sky villages</b> and the gates other modules ask
 * "may this village fly / settle the ground ?".
 *
 * A sky village is a normal village centre (see
 * {@link VillageFactionManager}) that has been flagged as floating.
 * Sky factions are granted {@link Technology#AERONAUTICS}.
 *
 * <b> In-memory set + {@code SkySaveData} sidecar </b>: the registry lives in
 * the flat {@link #SKY_CENTERS} set, persisted via {@link SkySaveData}.
 */
public final class SkyVillages {

    private SkyVillages() {}

    /**
     * Every centre flagged as a sky village, by {@link VillageFaction#centerKey}.
     * Exposed so {@link SkySaveData} can persist the registry.
     */
    public static final Set<Long> SKY_CENTERS = new HashSet<>();

    /** Clears the registry. */
    public static void reset() {
        SKY_CENTERS.clear();
    }

    /** Whether the centre at {@code center} is a floating village. */
    public static boolean isSkyCenter(BlockPos center) {
        // A null centre is never a sky centre. The empty check skips key computation when there
        // are no sky villages at all.
        if (center == null || SKY_CENTERS.isEmpty()) return false;
        return SKY_CENTERS.contains(VillageFaction.centerKey(center));
    }

    /** Whether a centre keyed by {@code centerKey} is a floating village. */
    public static boolean isSkyCenterKey(long centerKey) {
        return !SKY_CENTERS.isEmpty() && SKY_CENTERS.contains(centerKey);
    }

    /** Flags {@code center} as a sky village. */
    public static void markSky(ServerLevel level, BlockPos center) {
        if (center == null) return;
        // add returns false for a duplicate, so re-marking does not dirty the save.
        if (SKY_CENTERS.add(VillageFaction.centerKey(center))) {
            SkySaveData.markDirty(level);
        }
    }

    /** Clears the sky flag from {@code center} - the undo for {@link #markSky}. */
    public static void clearSky(ServerLevel level, BlockPos center) {
        if (center == null) return;
        // Removing a centre that was never flagged is a no-op and leaves the save clean.
        if (SKY_CENTERS.remove(VillageFaction.centerKey(center))) {
            SkySaveData.markDirty(level);
        }
    }

    // ------------------------------------------------------------- faction level

    /** Whether {@code faction}'s home centre is a sky village. */
    public static boolean isSkyFaction(VillageFaction faction) {
        if (faction == null) return false;
        return isSkyCenter(faction.center);
    }

    /**
     * How many more <i>grounded</i> settlements {@code faction} may hold,
     * per {@link VRConfig.COMMON#SKY_GROUND_SETTLEMENTS_MAX}.  Returns
     * {@link Integer#MAX_VALUE} for non-sky factions and for any negative
     * limit.
     */
    public static int groundSettlementsLeft(VillageFaction faction) {
        if (!isSkyFaction(faction)) return Integer.MAX_VALUE;
        int max = VRConfig.COMMON.SKY_GROUND_SETTLEMENTS_MAX.get();
        // A negative limit means unlimited. Zero means no grounded settlements at all.
        if (max < 0) return Integer.MAX_VALUE;
        // Clamped at zero. With a max of 3 and 5 grounded centres the result is 0, not -2.
        return Math.max(0, max - countGroundCenters(faction));
    }

    /** How many of {@code faction}'s centres are grounded settlements. */
    public static int countGroundCenters(VillageFaction faction) {
        if (faction == null) return 0;
        int n = 0;
        for (BlockPos c : VillageFactionManager.getAllCentersOfFaction(faction)) {
            if (!isSkyCenter(c)) n++;
        }
        return n;
    }

    /** How many of {@code faction}'s centres are floating villages. */
    public static int countSkyCenters(VillageFaction faction) {
        if (faction == null) return 0;
        int n = 0;
        for (BlockPos c : VillageFactionManager.getAllCentersOfFaction(faction)) {
            if (isSkyCenter(c)) n++;
        }
        return n;
    }

    // -------------------------------------------------------------- the gates

    /** Whether the village at {@code center} builds its city plan: grounded centres only. */
    public static boolean buildsCityPlan(BlockPos center) {
        // A null centre is not a sky centre, so it counts as building a city plan.
        return !isSkyCenter(center);
    }

    /**
     * Whether a village may fly. A sky village always may; a grounded one
     * only once {@link Technology#AERONAUTICS} is active for its faction.
     */
    public static boolean mayFly(VillageFaction faction, BlockPos center) {
        // A sky centre may fly even when the faction is null.
        if (isSkyCenter(center)) return true;
        return faction != null
                && TechAccess.isActive(faction, Technology.AERONAUTICS);
    }

    /**
     * Whether {@code faction} may settle the ground: always for non-sky
     * factions; for sky factions only when the config does not require
     * aircraft, or once {@link Technology#AERONAUTICS} is active.
     */
    public static boolean maySettleGround(VillageFaction faction) {
        if (!isSkyFaction(faction)) return true;
        // When aircraft are not required, a sky faction may settle immediately regardless of tech.
        if (!VRConfig.COMMON.SKY_GROUND_NEEDS_AIRCRAFT.get()) return true;
        return TechAccess.isActive(faction, Technology.AERONAUTICS);
    }

    /**
     * Grants AERONAUTICS (level 1) to a sky faction that lacks it. Idempotent.
     * Invoked from the {@link SkyManager} tick.
     */
    public static void grantAeronautics(ServerLevel level, VillageFaction faction) {
        if (level == null || faction == null) return;
        if (!isSkyFaction(faction)) return;
        // Any existing level above 0 is left untouched, so a higher level is never lowered back to
        // 1.
        if (TechState.level(faction, Technology.AERONAUTICS) > 0) return;
        TechState.setLevel(level, faction, Technology.AERONAUTICS, 1);
    }

    /**
     * Display name of the faction's iron: "Hardened Steel" for sky factions,
     * "Iron" otherwise. The {@link VillageEquipmentStock} key stays
     * {@code iron_ingot} either way.
     */
    public static String ironLabel(VillageFaction faction) {
        // A null faction gets "Iron".
        return isSkyFaction(faction) ? "Hardened Steel" : "Iron";
    }
}
