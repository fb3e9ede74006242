/*
 * Checks the hangar's parked-craft counts and its iron and gold costs per craft as the configured
 * base cost changes. It also checks how build time follows the crew efficiency recorded for a
 * centre, and that a build the village cannot afford takes nothing.
 */
package com.example.villagerecruits.sky;

import static com.example.villagerecruits.sky.AircraftBridge.Craft.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.economy.materials.VillageEquipmentStock;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.tanks.TankFactoryCrew;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class SkyHangarTest extends HostTest {

    @Test
    void takeDeploysAParkedCraftAndReturnHomeParksItAgain() {
        BlockPos center = new BlockPos(0, 150, 0);
        assertFalse(SkyHangar.take(level, center, BIPLANE));
        SkyHangar.returnHome(level, center, BIPLANE);
        assertEquals(1, SkyHangar.at(center, BIPLANE));
        assertTrue(SkyHangar.take(level, center, BIPLANE));
        // Taking the last craft removes the entry entirely rather than leaving a count of zero.
        assertTrue(SkyHangar.PARKED.isEmpty());
        assertFalse(SkyHangar.take(level, center, BIPLANE));
    }

    @Test
    void costsAndBuildTimeFollowTheRoleAndCrewRules() {
        // Costs scale from the configured base and come out whole. A base of 2 gives the
        // quadrocopter 1, and a base of 5 gives the cargo airship 7 and the warship 10. At 24 the
        // quadrocopter needs no gold and the biplane needs 16.
        VRConfig.COMMON.SKY_AIRCRAFT_IRON_COST.set(2);
        assertEquals(1, SkyHangar.ironCost(QUADROCOPTER));
        VRConfig.COMMON.SKY_AIRCRAFT_IRON_COST.set(5);
        assertEquals(7, SkyHangar.ironCost(CARGO_AIRSHIP));
        assertEquals(10, SkyHangar.ironCost(WARSHIP));
        VRConfig.COMMON.SKY_AIRCRAFT_IRON_COST.set(24);
        assertEquals(0, SkyHangar.goldCost(QUADROCOPTER));
        assertEquals(16, SkyHangar.goldCost(BIPLANE));

        BlockPos center = new BlockPos(0, 150, 0);
        // With no efficiency recorded a build takes 2400 ticks, and time scales inversely, so 0.5
        // doubles it. Both ends are bounded: 0.01 would give 240000 but yields 48000, and 1000
        // would give 2.4 but yields 20.
        assertEquals(2400, SkyHangar.buildTicks(center, 0));
        TankFactoryCrew.EFFICIENCY.put(VillageFaction.centerKey(center), 0.5);
        assertEquals(4800, SkyHangar.buildTicks(center, 0));
        TankFactoryCrew.EFFICIENCY.put(VillageFaction.centerKey(center), 0.01);
        assertEquals(48000, SkyHangar.buildTicks(center, 0));
        TankFactoryCrew.EFFICIENCY.put(VillageFaction.centerKey(center), 1000.0);
        assertEquals(20, SkyHangar.buildTicks(center, 0));
    }

    @Test
    void aVillageShortOfGoldLosesNoIron() {
        VillageFaction faction = skyFaction(true, 100, 0);
        // The warship fails for lack of gold, and the iron check below shows that no iron is taken
        // either.
        assertFalse(SkyHangar.startBuild(level, faction, faction.center, WARSHIP));
        assertEquals(100, VillageEquipmentStock.get(faction, "iron_ingot"));
        assertFalse(SkyHangar.isAssembling(faction.center));
    }
}
