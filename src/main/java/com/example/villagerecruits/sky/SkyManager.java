package com.example.villagerecruits.sky;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.data.SkySaveData;
import com.example.villagerecruits.economy.materials.VillageEquipmentStock;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;
import com.example.villagerecruits.structures.production.ProductionSubtype;
import com.example.villagerecruits.structures.production.VillageProductionManager;
import com.example.villagerecruits.tanks.TankFactoryCrew;
import com.example.villagerecruits.tanks.TankStock;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Day-to-day upkeep for the skies : the small loop that keeps the floating
 * villages producing, building and keeping their fleets present.
 *
 * It walks the registered centres only, and does nothing at all when
 * neither aircraft nor sky villages are present.
 *
 * Every sky village produces a trickle of iron of its own
 * ({@link VRConfig.COMMON#SKY_IRON_PER_CYCLE}).
 */
public final class SkyManager {

    private SkyManager() {}

    public static final int INTERVAL_TICKS = 20;

    /**
     * Next game time each centre's iron is due, keyed by centerKey. It is in memory only, so after
     * reset() every centre waits a full interval again.
     */
    private static final Map<Long, Long> NEXT_IRON = new HashMap<>();
    /** per-centre flag : has the works site been registered (or skipped) yet? */
    private static final Map<Long, Boolean> WORKS_REGISTERED = new HashMap<>();

    /** Latched after the one-shot compat cruise-altitude write. */
    private static boolean cruiseRaised = false;

    public static void reset() {
        NEXT_IRON.clear();
        WORKS_REGISTERED.clear();
        cruiseRaised = false;
    }

    public static void tick(ServerLevel level) {
        // one-shot: raise the compat cruise altitude to our convoy floor
        if (!cruiseRaised) {
            // The flag is latched before the call, so a call that throws is never retried until
            // reset().
            cruiseRaised = true;
            AircraftBridge.raiseCompatCruiseAltitude(
                    VRConfig.COMMON.SKY_AIR_CONVOY_MIN_ALTITUDE.get());
        }

        boolean aircraft = AircraftBridge.usable();
        // Cheap early exit before loading save data or walking any faction.
        if (!aircraft && SkyVillages.SKY_CENTERS.isEmpty()) return;

        SkySaveData.ensureLoaded(level);
        long now = level.m_46467_();

        for (VillageFaction faction
                : VillageFactionManager.getFactions().values()) {
            if (faction == null) continue;
            for (BlockPos center
                    : VillageFactionManager.getAllCentersOfFaction(faction)) {

                // With sky villages disabled in the config, a flagged centre is treated like a
                // grounded one and must pass the flight gate.
                boolean sky = SkyVillages.isSkyCenter(center)
                        && VRConfig.COMMON.SKY_VILLAGES_ENABLED.get();
                if (sky) {
                    SkyVillages.grantAeronautics(level, faction);
                    producePassiveIron(level, faction, center, now);
                } else if (!aircraft
                        || !SkyVillages.mayFly(faction, center)) {
                    continue;
                }

                // hangar assembly happens regardless of chunk load so a sky
                // village with its chunks unloaded still gets its craft
                SkyHangar.tickAssembly(level, center);

                // The loaded check gates only the works registration and building. Iron and
                // assembly above still run while unloaded.
                if (!level.m_143340_(center)) continue;

                if (sky) {
                    ensureWorks(level, faction, center);
                }
                considerBuilding(level, faction, center);
            }
        }
    }

    // ------------------------------------------------------- passive iron

    private static void producePassiveIron(ServerLevel level,
                                           VillageFaction faction,
                                           BlockPos center, long now) {
        int per = VRConfig.COMMON.SKY_IRON_PER_CYCLE.get();
        if (per <= 0) return;
        long every = VRConfig.COMMON.SKY_IRON_INTERVAL_TICKS.get();
        long key = VillageFaction.centerKey(center);
        Long due = NEXT_IRON.get(key);
        // The first sighting only schedules a batch, so a new centre waits one full interval
        // before any iron.
        if (due == null) {
            NEXT_IRON.put(key, now + every);
            return;
        }
        // clock moved backwards - reschedule rather than
        // minting a batch for an interval we never lived through
        if (due > now + every) {
            NEXT_IRON.put(key, now + every);
            return;
        }
        // After a long gap only one batch is minted, never one for each missed interval.
        if (now < due) return;
        VillageEquipmentStock.add(level, faction, "iron_ingot", per);
        NEXT_IRON.put(key, now + every);
    }

    // ----------------------------------------------------------- works

    /**
     * Registers the centre itself as a tank factory site, once per centre.
     * Skipped when the works crew is disabled; a failed registration is not
     * retried.
     */
    private static void ensureWorks(ServerLevel level,
                                    VillageFaction faction, BlockPos center) {
        long key = VillageFaction.centerKey(center);
        // Every path below stores true, so each centre is attempted at most once per reset.
        if (Boolean.TRUE.equals(WORKS_REGISTERED.get(key))) return;
        if (!VRConfig.COMMON.SKY_WORKS_CREW.get()) {
            WORKS_REGISTERED.put(key, true);
            return;
        }
        try {
            VillageProductionManager.registerSite(level, faction.id, center,
                    center, ProductionSubtype.TANK_FACTORY, -1,
                    ProductionSubtype.TANK_FACTORY.structureKey);
            WORKS_REGISTERED.put(key, true);
        } catch (Throwable t) {
            // A failed registration is still marked done, so it is not retried on every tick.
            WORKS_REGISTERED.put(key, true);
        }
    }

    // ------------------------------------------------------------ building

    private static void considerBuilding(ServerLevel level,
                                         VillageFaction faction, BlockPos center) {
        // only AI factions build; one craft at a time, while the hangar has room
        if (!VillageFactionManager.isAiVillageFaction(faction.id)) return;
        if (SkyHangar.isAssembling(center)) return;
        // A full hangar stops new builds. Any value of zero or less means no room.
        if (SkyHangar.roomAt(center) <= 0) return;

        AircraftBridge.Craft want = SkyHangar.wantsNext(center);
        if (want == null) return;

        SkyHangar.startBuild(level, faction, center, want);
    }

    // ------------------------------------------------------------ debugging

    public static String describe(ServerLevel level,
                                  VillageFaction faction, BlockPos center) {
        StringBuilder sb = new StringBuilder();
        // A null faction is tolerated throughout this method. ironLabel and groundSettlementsLeft
        // also accept null.
        sb.append("sky village at ").append(center.m_123344_())
                .append(" of ").append(faction == null ? "<none>" : faction.id)
                .append('\n');
        sb.append("  bridge: ").append(AircraftBridge.describe()).append('\n');
        sb.append("  fleet: ").append(SkyHangar.totalAt(center)).append('/')
                .append(VRConfig.COMMON.SKY_AIRCRAFT_MAX.get())
                .append("   tanks: ").append(TankStock.at(center))
                .append('/').append(VRConfig.COMMON.SKY_TANK_MAX.get())
                .append('\n');
        for (AircraftBridge.Craft c : AircraftBridge.Craft.values()) {
            int n = SkyHangar.at(center, c);
            if (n > 0) sb.append("    ").append(c.name().toLowerCase())
                    .append(" x").append(n).append('\n');
        }
        sb.append("  slipway: ")
                .append(SkyHangar.isAssembling(center) ? "busy" : "idle")
                .append("   crew efficiency: ")
                .append(Math.round(crewEfficiency(center, level.m_46467_()) * 100))
                .append("%\n");
        sb.append("  iron: ")
                .append(faction == null ? 0
                        : VillageEquipmentStock.get(faction, "iron_ingot"))
                .append(" (called ")
                .append(SkyVillages.ironLabel(faction)).append(")\n");
        sb.append("  awake: ").append(level.m_143340_(center)).append('\n');
        sb.append("  ground settlements left: ")
                .append(SkyVillages.groundSettlementsLeft(faction));
        return sb.toString();
    }

    /**
     * The tank factory's crew efficiency at {@code centre}, read from
     * {@link TankFactoryCrew}; {@code 1.0} if the lookup fails.
     */
    private static double crewEfficiency(BlockPos centre, long now) {
        try {
            return TankFactoryCrew.efficiencyAt(centre, now);
        } catch (Throwable t) {
            // Any failure in the lookup reports full efficiency, shown as 100%.
            return 1.0;
        }
    }
}
