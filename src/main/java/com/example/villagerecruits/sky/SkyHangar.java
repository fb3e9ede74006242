package com.example.villagerecruits.sky;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.data.SkySaveData;
import com.example.villagerecruits.economy.materials.VillageEquipmentStock;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.tanks.TankFactoryCrew;
import com.example.villagerecruits.tanks.TankStock;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * A sky village's aircraft: those parked in its hangar and the one being assembled.
 *
 * <p>Aircraft are bought with iron (and gold) from the village's equipment stock and built over
 * time, each build gated on the hangar having room for one more.</p>
 */
public final class SkyHangar {

    private SkyHangar() {}

    /** Parked aircraft per village: {@code centerKey -> craft -> count}. */
    public static final Map<Long, Map<AircraftBridge.Craft, Integer>> PARKED = new HashMap<>();

    /** Aircraft under construction: {@code centerKey -> completion game-tick}. */
    public static final Map<Long, Long> ASSEMBLING = new HashMap<>();
    /** Which craft is being built at an assembling village. */
    public static final Map<Long, AircraftBridge.Craft> ASSEMBLING_KIND = new HashMap<>();

    public static void reset() { PARKED.clear(); ASSEMBLING.clear(); ASSEMBLING_KIND.clear(); }

    /** How many of {@code craft} are parked at {@code center}. */
    public static int at(BlockPos center, AircraftBridge.Craft craft) {
        if (center == null || craft == null) return 0;
        Map<AircraftBridge.Craft, Integer> m = PARKED.get(VillageFaction.centerKey(center));
        return m == null ? 0 : m.getOrDefault(craft, 0);
    }

    /** The whole fleet parked at {@code center}. */
    public static int totalAt(BlockPos center) {
        if (center == null) return 0;
        Map<AircraftBridge.Craft, Integer> m = PARKED.get(VillageFaction.centerKey(center));
        if (m == null) return 0;
        int n = 0;
        for (int v : m.values()) n += v;
        return n;
    }

    /**
     * How many more aircraft {@code center} can still accept: the config cap less the total
     * already parked.
     */
    public static int roomAt(BlockPos center) {
        // Clamped at zero so a hangar already over a lowered config cap reports no room rather
        // than a negative count.
        return Math.max(0, VRConfig.COMMON.SKY_AIRCRAFT_MAX.get()
                - totalAt(center));
    }

    /** How many more tanks {@code center} can hold: its tank cap less the tanks there. */
    public static int tankRoomAt(BlockPos center) {
        // Non-sky centres report unlimited room, so callers must not add this value to anything.
        if (!SkyVillages.isSkyCenter(center)) return Integer.MAX_VALUE; // only sky villages are capped
        return Math.max(0, VRConfig.COMMON.SKY_TANK_MAX.get()
                - TankStock.at(center));
    }

    /** True while a hull is being built at {@code center}. */
    public static boolean isAssembling(BlockPos center) {
        return center != null && ASSEMBLING.containsKey(VillageFaction.centerKey(center));
    }

    public static void add(ServerLevel level, BlockPos center, AircraftBridge.Craft craft, int n) {
        if (center == null || craft == null || n <= 0) return;
        long key = VillageFaction.centerKey(center);
        // EnumMap keeps per-village counts ordered by Craft; merge sums into an existing count.
        PARKED.computeIfAbsent(key, k -> new EnumMap<>(AircraftBridge.Craft.class)).merge(craft, n, Integer::sum);
        SkySaveData.markDirty(level);
    }

    /** Take one of {@code craft} out of the hangar to deploy it. */
    public static boolean take(ServerLevel level, BlockPos center, AircraftBridge.Craft craft) {
        if (center == null || craft == null) return false;
        long key = VillageFaction.centerKey(center);
        Map<AircraftBridge.Craft, Integer> m = PARKED.get(key);
        if (m == null) return false;
        int have = m.getOrDefault(craft, 0);
        if (have <= 0) return false;
        if (have == 1) m.remove(craft); else m.put(craft, have - 1);
        // Empty village entries are dropped so PARKED never holds an empty inner map.
        if (m.isEmpty()) PARKED.remove(key);
        SkySaveData.markDirty(level);
        return true;
    }

    /** Park one {@code craft} back in the hangar at {@code center}. */
    public static void returnHome(ServerLevel level, BlockPos center, AircraftBridge.Craft craft) {
        add(level, center, craft, 1);
    }

    /** The gold cost of one aircraft, per role. */
    public static int goldCost(AircraftBridge.Craft craft) {
        final int base = VRConfig.COMMON.SKY_AIRCRAFT_GOLD_COST.get();
        return switch (craft.role) {
            case SCOUT -> 0;
            case TRANSPORT, CARGO -> base;
            case MILITARY -> base * 2;
        };
    }

    /** Begin building {@code craft}: spends the village's materials, and the hull is parked after a build time. */
    public static boolean startBuild(ServerLevel level, VillageFaction faction, BlockPos center, AircraftBridge.Craft craft) {
        if (level == null || faction == null || center == null || craft == null) return false;
        if (!AircraftBridge.usable()) return false;                                  // no aircraft mod/compat -> no yard
        if (!SkyVillages.mayFly(faction, center)) return false;                      // not a sky village -> no aeroworks
        if (roomAt(center) <= 0) return false;                                       // hangar full
        if (isAssembling(center)) return false;                                      // one hull at a time per yard
        final int iron = ironCost(craft);
        final int gold = goldCost(craft);
        // Both materials are checked before either is spent, so a village short of gold loses no
        // iron.
        if (!VillageEquipmentStock.canAfford(faction, "iron_ingot", iron)) return false;
        if (gold > 0 && !VillageEquipmentStock.canAfford(faction, "gold_ingot", gold)) return false;
        VillageEquipmentStock.spend(level, faction, "iron_ingot", iron);
        if (gold > 0) VillageEquipmentStock.spend(level, faction, "gold_ingot", gold);
        final long key = VillageFaction.centerKey(center);
        // The completion tick is stored absolute; tickAssembly may pull it earlier if efficiency
        // rises.
        ASSEMBLING.put(key, level.m_46467_() + buildTicks(center, level.m_46467_()));
        ASSEMBLING_KIND.put(key, craft);
        SkySaveData.markDirty(level);
        return true;
    }

    /** Effective build time for {@code center}: the config base divided by the yard's crew efficiency (1.0 when none is known), at most 20x slower and never under 20 ticks. */
    public static long buildTicks(BlockPos center, long now) {
        final long base = VRConfig.COMMON.SKY_AIRCRAFT_BUILD_TICKS.get();
        double eff = 1.0;
        try {
            double e = TankFactoryCrew.efficiencyAt(center, now);
            if (e > 0.0) eff = e;
        } catch (Throwable ignored) {
        }
        // Efficiency is floored at 0.05, capping slowdown at 20x; for example base 2400 with
        // efficiency 0.5 gives 4800 ticks, and any result is at least 20.
        return Math.max(20L, Math.round(base / Math.max(0.05, eff)));
    }

    /** Per-tick: complete an airframe whose build time has elapsed and park it. */
    public static void tickAssembly(ServerLevel level, BlockPos center) {
        if (center == null) return;
        long key = VillageFaction.centerKey(center);
        Long done = ASSEMBLING.get(key);
        if (done == null) return;
        long now = level.m_46467_();
        long build = buildTicks(center, now);
        // Only ever shortens: if the live build time would finish sooner than the stored tick, the
        // deadline is moved up; a drop in efficiency never delays it.
        if (done > now + build) { ASSEMBLING.put(key, now + build); SkySaveData.markDirty(level); return; } // re-clamp to live efficiency
        if (now < done) return;
        // The kind is removed together with the deadline; a missing kind still clears the build
        // but parks nothing.
        AircraftBridge.Craft craft = ASSEMBLING_KIND.remove(key);
        ASSEMBLING.remove(key);
        if (craft != null) add(level, center, craft, 1);
        SkySaveData.markDirty(level);
    }

    /**
     * Iron cost per role, keyed on {@code Craft.Role} rather than on individual airframes.
     */
    public static int ironCost(AircraftBridge.Craft craft) {
        final int base = VRConfig.COMMON.SKY_AIRCRAFT_IRON_COST.get();
        return switch (craft.role) {
            // Scouts cost a third of the base but never less than one ingot; for example base 2
            // gives 1 rather than 0.
            case SCOUT -> Math.max(1, base / 3);
            case TRANSPORT -> base;
            // Integer division rounds down; for example base 5 gives 7.
            case CARGO -> (base * 3) / 2;
            case MILITARY -> base * 2;
        };
    }

    /**
     * The next airframe the hangar at {@code center} wants, or {@code null} when it has no room.
     * Fills one cargo airship, one airship, two warships and a second cargo airship first, then
     * biplanes.
     */
    public static AircraftBridge.Craft wantsNext(BlockPos center) {
        if (roomAt(center) <= 0) return null;
        if (at(center, AircraftBridge.Craft.CARGO_AIRSHIP) < 1) return AircraftBridge.Craft.CARGO_AIRSHIP;
        if (at(center, AircraftBridge.Craft.AIRSHIP) < 1) return AircraftBridge.Craft.AIRSHIP;
        // Warships are ordered until two are parked; biplanes are the fallback once every earlier
        // quota is met, with no limit beyond room.
        if (at(center, AircraftBridge.Craft.WARSHIP) < 2) return AircraftBridge.Craft.WARSHIP;
        if (at(center, AircraftBridge.Craft.CARGO_AIRSHIP) < 2) return AircraftBridge.Craft.CARGO_AIRSHIP;
        return AircraftBridge.Craft.BIPLANE;
    }
}
