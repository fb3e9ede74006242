/*
 * Tests AircraftBridge against the loaded aircraft and compat mods. Spawning a hull with a pilot
 * seats the pilot, tags it and gives the hull the pilot's team as livery. A pilot who can't be
 * seated removes the hull again, and a hull spawned without a pilot carries no livery. flyTo turns
 * a recruit's hold or follow state into a move order. assignAttack hands only recruits to
 * AttackMissionManager and reports false when none are left. raiseCompatCruiseAltitude never
 * lowers the compat's altitude.
 */
package com.example.villagerecruits.sky;

import static com.example.villagerecruits.sky.AircraftBridge.Craft.*;
import static org.junit.jupiter.api.Assertions.*;

import com.knightmare.immersiveaircraftscompat.AttackMissionManager;
import com.knightmare.immersiveaircraftscompat.CompatConfig;
import com.talhanation.recruits.entities.AbstractRecruitEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

import org.junit.jupiter.api.Test;

class AircraftBridgeTest extends HostTest {

    /** A recruit on {@code team} (none for null) that mounts when {@code seats}. */
    private AbstractRecruitEntity recruit(String team, boolean seats) {
        // An anonymous recruit whose team and seating are fixed per call. m_5647_ builds a fresh
        // Team named team, or returns null. m_7998_ refuses every vehicle when seats is false,
        // which drives spawn into its failure path.
        return new AbstractRecruitEntity(null, level) {
            @Override
            public Team m_5647_() { return team == null ? null : new Team(team); }

            @Override
            public boolean m_7998_(Entity vehicle, boolean force) { return seats && super.m_7998_(vehicle, force); }
        };
    }

    @Test
    void spawnSeatsTagsAndDressesAPilotedHullThatCountsAsAnAircraft() {
        AbstractRecruitEntity pilot = recruit("red", true);
        Entity hull = AircraftBridge.spawn(level, BIPLANE, new Vec3(1, 120, 2), pilot);
        // The list holds only the hull: spawn adds the hull to the level, but the pilot is never
        // added.
        assertEquals(List.of(hull), level.m_8583_());
        assertEquals(120, hull.m_20182_().f_82480_);
        assertSame(hull, pilot.m_20202_());
        assertTrue(pilot.getPersistentData().m_128471_(AircraftBridge.PILOT_TAG));
        // The livery comes from the pilot's team name, "red", through AircraftLivery.apply.
        assertEquals("red", hull.getPersistentData().m_128461_(AircraftLivery.LIVERY_TAG));
        assertTrue(AircraftBridge.isAircraft(hull));
        assertFalse(AircraftBridge.isAircraft(pilot));
    }

    @Test
    void aPilotThatCannotBeSeatedTakesTheHullOutAndNoPilotLeavesItBare() {
        // Spawn returns null when the pilot refuses the seat, and the empty list afterwards shows
        // the hull was removed rather than left unpiloted.
        assertNull(AircraftBridge.spawn(level, BIPLANE, new Vec3(0, 120, 0), recruit("red", false)));
        assertTrue(level.m_8583_().isEmpty());
        Entity bare = AircraftBridge.spawn(level, WARSHIP, new Vec3(0, 120, 0), null);
        assertEquals(List.of(bare), level.m_8583_());
        // With a null pilot there is no team, and AircraftLivery.apply returns early on a null
        // faction, so no livery key is written.
        assertFalse(bare.getPersistentData().m_128441_(AircraftLivery.LIVERY_TAG));
    }

    @Test
    void flyToGivesAMoveOrderAndAssignAttackHandsOnlyTheRecruitsToTheCompat() {
        AbstractRecruitEntity pilot = recruit(null, true);
        // The pilot starts in hold and follow state 2 so that the asserts below can show flyTo
        // clearing both.
        pilot.setShouldHoldPos(true);
        pilot.setFollowState(2);
        BlockPos to = new BlockPos(50, 120, 50);
        AircraftBridge.flyTo(pilot, to);
        assertEquals(to, pilot.movePos);
        assertTrue(pilot.shouldMovePos);
        assertFalse(pilot.shouldHoldPos);
        assertEquals(0, pilot.followState);

        LivingEntity bystander = new LivingEntity(null, level);
        Vec3 target = new Vec3(60, 64, 60);
        // The bystander is a plain LivingEntity, so only the pilot enters the mission, with the
        // given target, radius 8.0 and 600.
        assertTrue(AircraftBridge.assignAttack(List.of(bystander, pilot), target, 8.0, 600));
        assertEquals(List.of(new AttackMissionManager.Mission(List.of(pilot), target, 8.0, 0, 600)), AttackMissionManager.MISSIONS);
        // With no recruit in the list, the call returns false and adds no mission, so the count
        // stays at one.
        assertFalse(AircraftBridge.assignAttack(List.of(bystander), target, 8.0, 600));
        assertEquals(1, AttackMissionManager.MISSIONS.size());
    }

    @Test
    void theCompatCruiseAltitudeIsOnlyEverRaised() {
        // 80 is below the current 100, so nothing changes. 0 is below 30, also no change. 80 is
        // above 30, so the value rises to exactly 80.0.
        CompatConfig.BASE_ALTITUDE_ABOVE_GROUND.set(100.0);
        AircraftBridge.raiseCompatCruiseAltitude(80);
        assertEquals(100.0, CompatConfig.BASE_ALTITUDE_ABOVE_GROUND.get());
        CompatConfig.BASE_ALTITUDE_ABOVE_GROUND.set(30.0);
        AircraftBridge.raiseCompatCruiseAltitude(0);
        assertEquals(30.0, CompatConfig.BASE_ALTITUDE_ABOVE_GROUND.get());
        AircraftBridge.raiseCompatCruiseAltitude(80);
        assertEquals(80.0, CompatConfig.BASE_ALTITUDE_ABOVE_GROUND.get());
    }
}
