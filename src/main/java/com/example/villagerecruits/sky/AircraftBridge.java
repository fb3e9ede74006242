package com.example.villagerecruits.sky;

import com.mojang.logging.LogUtils;
import com.talhanation.recruits.entities.AbstractRecruitEntity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Bridge to Immersive Aircraft and its Recruits compat. The compat's mission manager is resolved
 * by reflection, and every entry point degrades to a logged null/false rather than a crash.
 *
 * <p>Fielding an aircraft is two steps:
 * <ul>
 *   <li>the airframe is an {@code immersive_aircraft:*} {@link EntityType}; {@link #spawn} creates
 *       and adds it to the level.</li>
 *   <li>it <b>fights</b> only if the compat's mission manager resolved; {@link #assignAttack} hands
 *       the crew to it.</li>
 * </ul></p>
 */
public final class AircraftBridge {

    private static final Logger LOGGER = LogUtils.getLogger();

    public static final String MOD_ID = "immersive_aircraft";
    public static final String COMPAT_ID = "immersiveaircraftscompat";
    /** Persistent-data flag set on a recruit seated as an aircraft pilot. */
    public static final String PILOT_TAG = "iaccompat_is_pilot";

    private static boolean resolved;
    private static Method assignMission;
    private static String failure;

    private AircraftBridge() {}

    /** The airframes we can field, with their registry path and how Villages treats each one. */
    public enum Craft {
        AIRSHIP("airship", Role.TRANSPORT),
        CARGO_AIRSHIP("cargo_airship", Role.CARGO),
        WARSHIP("warship", Role.MILITARY),
        BIPLANE("biplane", Role.MILITARY),
        GYRODYNE("gyrodyne", Role.TRANSPORT),
        QUADROCOPTER("quadrocopter", Role.SCOUT),
        BAMBOO_HOPPER("bamboo_hopper", Role.SCOUT);

        public final String path;
        public final Role role;

        Craft(String path, Role role) { this.path = path; this.role = role; }

        public ResourceLocation id() { return ResourceLocation.fromNamespaceAndPath(MOD_ID, path); }
        public EntityType<?> type() { return ForgeRegistries.ENTITY_TYPES.getValue(id()); }

        public enum Role { TRANSPORT, CARGO, MILITARY, SCOUT }
    }

    // ---- loaded / usable -------------------------------------------------------------

    public static boolean aircraftModPresent() {
        return ModList.get() != null && ModList.get().isLoaded(MOD_ID);
    }

    public static boolean compatPresent() {
        return ModList.get() != null && ModList.get().isLoaded(COMPAT_ID);
    }

    /** The aircraft mod and the compat are loaded AND the compat's mission method resolves. */
    public static boolean usable() {
        return aircraftModPresent() && compatPresent() && missionMethod() != null;
    }

    private static synchronized Method missionMethod() {
        // Resolution is attempted once per success only: after a failure resolved stays false, so
        // every later call retries the lookup and overwrites failure with the newest reason.
        if (resolved) return assignMission;
        // Checked before Class.forName so a missing compat yields a readable reason instead of a
        // ClassNotFoundException message.
        if (!compatPresent()) { failure = "compat mod not loaded"; return null; }
        try {
            Class<?> mgr = Class.forName("com.knightmare.immersiveaircraftscompat.AttackMissionManager");
            // The signature must match exactly (Collection, Vec3, double, long, long); any drift
            // in the compat's method makes getMethod throw and attacks are disabled, while
            // spawning still works.
            assignMission = mgr.getMethod("assignMission",
                    Collection.class, Vec3.class, double.class, long.class, long.class);
            resolved = true;
        } catch (Throwable t) {
            assignMission = null;
            failure = t.getClass().getSimpleName() + ": " + t.getMessage();
        }
        return assignMission;
    }

    /**
     * Raise the compat's cruise altitude (blocks above ground) through its config. Only raises,
     * never lowers.
     *
     * <p>The compat keeps one common config for every aircraft, so this moves them all.</p>
     *
     * <p>After the write the value is read back; if the compat clamped it below the request, a
     * warning is logged.</p>
     */
    public static void raiseCompatCruiseAltitude(double blocks) {
        // Zero or negative requests are ignored outright; together with the d >= blocks check
        // below this makes the call raise-only.
        if (blocks <= 0) return;
        try {
            Class<?> cfg = Class.forName("com.knightmare.immersiveaircraftscompat.CompatConfig");
            Object value = cfg.getField("BASE_ALTITUDE_ABOVE_GROUND").get(null);
            if (value == null) return;
            Object cur = value.getClass().getMethod("get").invoke(value);
            // The config value is only touched when it holds a Double; any other type leaves the
            // compat untouched.
            if (!(cur instanceof Double)) return;
            double d = (Double) cur;
            if (d >= blocks) return;

            value.getClass().getMethod("set", Object.class).invoke(value, blocks);

            // Read back to see whether the compat clamped the value.
            Object now = value.getClass().getMethod("get").invoke(value);
            // If the read-back is not a Double the previous value stands in, so a request that
            // could not be confirmed is reported as clamped.
            double got = (now instanceof Double) ? (Double) now : d;
            // The 1e-3 slack absorbs rounding in the compat's stored value; for example a request
            // of 80 read back as 64 warns, while 79.9995 counts as accepted.
            if (got + 1e-3 < blocks) {
                LOGGER.warn("[sky] asked the aircraft compat to cruise at {} blocks above ground but it clamped to {} - "
                        + "that mod declares a maximum of 64, so this is its ceiling, not ours", blocks, got);
            } else {
                LOGGER.info("[sky] raised the aircraft compat's cruise altitude {} -> {} blocks above ground", d, got);
            }
        } catch (Throwable t) {
            LOGGER.warn("[sky] could not raise the compat's cruise altitude ({}) - "
                    + "aircraft will fly at its default height", t.toString());
        }
    }

    /** A one-line diagnosis of the aircraft integration. */
    public static String describe() {
        if (!aircraftModPresent()) return "Immersive Aircraft NOT installed - sky villages disabled";
        if (!compatPresent())
            return "Immersive Aircraft present but its Recruits compat (" + COMPAT_ID
                    + ") is MISSING - aircraft cannot be piloted, sky villages disabled";
        if (missionMethod() == null)
            return "Immersive Aircraft + compat present but AttackMissionManager.assignMission did not resolve ("
                    + failure + ") - aircraft fly but will not attack";
        // Counts only airframes whose type resolves in the registry, so "5/7" means two Craft
        // entries are absent from the installed aircraft mod.
        int have = 0;
        for (Craft c : Craft.values()) if (c.type() != null) have++;
        return "Immersive Aircraft + compat OK - " + have + "/" + Craft.values().length + " airframes registered";
    }

    // ---- spawning ---------------------------------------------------------------------

    /**
     * Spawn an airframe at {@code where}. If {@code pilot} is given it is seated; if seating fails
     * the hull is removed again and null is returned.
     */
    public static Entity spawn(ServerLevel level, Craft craft, Vec3 where, LivingEntity pilot) {
        if (level == null || craft == null || where == null) return null;
        // Refuses to spawn unless the mission method also resolved, so a pack with the compat but
        // a mismatched API fields no aircraft at all.
        if (!usable()) return null;
        EntityType<?> type = craft.type();
        if (type == null) {
            LOGGER.warn("[sky] airframe {} is not registered in this pack", craft.id());
            return null;
        }
        Entity vehicle;
        try {
            vehicle = type.m_20615_(level);
            if (vehicle == null) return null;
            vehicle.m_7678_(where.f_82479_, where.f_82480_, where.f_82481_, 0, 0);
            // A hull the level rejects is never returned, so callers never hold an entity that is
            // not in the world.
            if (!level.m_7967_(vehicle)) return null;
        } catch (Throwable t) {
            LOGGER.warn("[sky] could not spawn {}: {}", craft.id(), t.toString());
            return null;
        }
        // With a null pilot the hull is kept unpiloted; only a pilot that fails to seat causes
        // removal.
        if (pilot != null && !seatPilot(pilot, vehicle)) {
            // An unpiloted aircraft is useless: take it out.
            vehicle.m_146870_();
            return null;
        }
        // Cosmetic only, so it runs AFTER every gate above and can never be the reason a hull is
        // refused or orphaned.
        AircraftLivery.apply(vehicle, factionOf(pilot));
        return vehicle;
    }

    /**
     * Seat a recruit as the pilot: tag it with {@link #PILOT_TAG} and mount it on the vehicle.
     */
    public static boolean seatPilot(LivingEntity pilot, Entity vehicle) {
        if (pilot == null || vehicle == null) return false;
        try {
            // The tag is written before mounting and stays set even if the mount fails.
            pilot.getPersistentData().m_128379_(PILOT_TAG, true);
            // Forced mount.
            return pilot.m_7998_(vehicle, true);
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * The faction a crewed hull will be dressed in: the name of its driver's team, or null.
     */
    static String factionOf(LivingEntity pilot) {
        if (pilot == null) return null;
        try {
            Team t = pilot.m_5647_();
            return t == null ? null : t.m_5758_();
        } catch (Throwable t) {
            return null;
        }
    }

    // ---- orders -----------------------------------------------------------------------

    /**
     * Whether {@code e} is an entity from {@link #MOD_ID}, by its registry namespace.
     */
    public static boolean isAircraft(Entity e) {
        if (e == null) return false;
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
        // Matches on namespace only, so any entity type from the aircraft mod counts, including
        // ones not listed in Craft.
        return id != null && MOD_ID.equals(id.m_135827_());
    }

    /**
     * Send a piloted recruit to {@code to} with a plain recruit move order.
     */
    public static void flyTo(AbstractRecruitEntity pilot, BlockPos to) {
        if (pilot == null || to == null) return;
        pilot.setMovePos(to);
        pilot.setShouldMovePos(true);
        pilot.setShouldHoldPos(false);
        // Follow state 0 is set along with clearing hold so the move order is not overridden by an
        // earlier follow or hold.
        pilot.setFollowState(0);
    }

    /**
     * Task the compat's mission AI to strike {@code target} with the recruit pilots among
     * {@code pilots}.
     */
    public static boolean assignAttack(Collection<? extends LivingEntity> pilots, Vec3 target,
                                       double radius, long forTicks) {
        Method m = missionMethod();
        if (m == null || pilots == null || pilots.isEmpty() || target == null) return false;
        List<Object> crew = new ArrayList<>();
        // Non-recruit entities are silently dropped; if none remain nothing is sent and false is
        // returned.
        for (LivingEntity e : pilots) if (e instanceof AbstractRecruitEntity r) crew.add(r);
        if (crew.isEmpty()) return false;
        try {
            // The start tick passed to the compat is always 0, not the level's game time.
            m.invoke(null, crew, target, radius, 0L, forTicks);
            return true;
        } catch (Throwable t) {
            LOGGER.warn("[sky] assignMission failed: {}", t.toString());
            return false;
        }
    }
}
