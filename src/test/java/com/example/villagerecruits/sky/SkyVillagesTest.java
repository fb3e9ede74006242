/*
 * Checks the rules that set sky villages apart: who may fly and who may settle the ground, and how
 * Aeronautics or a config switch lifts those limits. It also checks how many ground settlements a
 * sky faction has left, and how the city plan, iron label and tank room differ at a sky centre
 * until clearSky removes its sky status.
 */
package com.example.villagerecruits.sky;

import static org.junit.jupiter.api.Assertions.*;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.tanks.TankStock;
import com.example.villagerecruits.technology.TechState;
import com.example.villagerecruits.technology.Technology;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class SkyVillagesTest extends HostTest {

    @Test
    void flyingAndSettlingTheGroundWaitForAeronauticsUnlessTheConfigWaivesIt() {
        VillageFaction sky = skyFaction(false, 0, 0);
        VillageFaction ground = new VillageFaction("ground", new BlockPos(5, 64, 5), false);
        // A sky centre may fly even with no faction given, while a ground faction needs
        // Aeronautics; settling the ground works the other way round.
        assertTrue(SkyVillages.mayFly(null, sky.center));
        assertFalse(SkyVillages.mayFly(ground, ground.center));
        assertTrue(SkyVillages.maySettleGround(ground));
        assertFalse(SkyVillages.maySettleGround(sky));

        VRConfig.COMMON.SKY_GROUND_NEEDS_AIRCRAFT.set(false);
        assertTrue(SkyVillages.maySettleGround(sky));
        VRConfig.COMMON.SKY_GROUND_NEEDS_AIRCRAFT.set(true);

        // Level 1 of Aeronautics is enough to lift each limit.
        TechState.setLevel(level, ground, Technology.AERONAUTICS, 1);
        assertTrue(SkyVillages.mayFly(ground, ground.center));
        TechState.setLevel(level, sky, Technology.AERONAUTICS, 1);
        assertTrue(SkyVillages.maySettleGround(sky));
    }

    @Test
    void groundSettlementsLeftCountsGroundedCentresAgainstTheLimit() {
        VillageFaction sky = skyFaction(false, 0, 0);
        // A ground faction has no limit, shown as Integer.MAX_VALUE, while a sky faction starts
        // with the configured 3.
        assertEquals(Integer.MAX_VALUE, SkyVillages.groundSettlementsLeft(new VillageFaction("ground", new BlockPos(5, 64, 5), false)));
        assertEquals(3, SkyVillages.groundSettlementsLeft(sky));
        for (int i = 1; i <= 5; i++) sky.centers.add(new BlockPos(i * 100, 64, 0));
        // Five grounded centres against a limit of 3 give 0, not -2, and a limit of -1 removes the
        // limit.
        assertEquals(0, SkyVillages.groundSettlementsLeft(sky));
        VRConfig.COMMON.SKY_GROUND_SETTLEMENTS_MAX.set(-1);
        assertEquals(Integer.MAX_VALUE, SkyVillages.groundSettlementsLeft(sky));
        VRConfig.COMMON.SKY_GROUND_SETTLEMENTS_MAX.set(3);
    }

    @Test
    void cityPlanIronLabelAndTankRoomFollowTheSkyFlagUntilClearSky() {
        VillageFaction sky = skyFaction(false, 0, 0);
        BlockPos ground = new BlockPos(5, 64, 5);
        assertFalse(SkyVillages.buildsCityPlan(sky.center));
        assertTrue(SkyVillages.buildsCityPlan(ground));
        assertEquals("Hardened Steel", SkyVillages.ironLabel(sky));
        assertEquals("Iron", SkyVillages.ironLabel(null));
        assertEquals(Integer.MAX_VALUE, SkyHangar.tankRoomAt(ground));
        // A sky centre has room for 4 tanks, and elsewhere the room is unbounded; with 6 held the
        // room is 0, not negative.
        assertEquals(4, SkyHangar.tankRoomAt(sky.center));
        TankStock.TANKS.put(VillageFaction.centerKey(sky.center), 6);
        assertEquals(0, SkyHangar.tankRoomAt(sky.center));

        // Clearing the sky status restores the city plan and the plain Iron label.
        SkyVillages.clearSky(level, sky.center);
        assertTrue(SkyVillages.buildsCityPlan(sky.center));
        assertEquals("Iron", SkyVillages.ironLabel(sky));
    }
}
