/*
 * Ticks sky villages through the manager's upkeep on the shared host. An AI village gains
 * Aeronautics, one works site and a six-craft fleet built in a fixed order, and iron arrives in
 * batches timed from when the village is first seen. Works wait for their config switch and are
 * tried once, player factions never build, and describe reports the whole state.
 */
package com.example.villagerecruits.sky;

import static com.example.villagerecruits.sky.AircraftBridge.Craft.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.economy.materials.VillageEquipmentStock;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.structures.production.ProductionSubtype;
import com.example.villagerecruits.structures.production.VillageProductionManager;
import com.example.villagerecruits.tanks.TankFactoryCrew;
import com.example.villagerecruits.tanks.TankStock;
import com.example.villagerecruits.technology.TechAccess;
import com.example.villagerecruits.technology.Technology;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class SkyManagerTest extends HostTest {

    @Test
    void anAiSkyVillageGetsAeronauticsIronAWorksSiteAndBuildsItsFleetInOrder() {
        VillageFaction faction = skyFaction(true, 400, 100);
        tick(20);
        assertTrue(TechAccess.isActive(faction, Technology.AERONAUTICS));
        // By tick 20 the first build is already under way and 36 iron and 8 gold are gone; no iron
        // batch has come in yet.
        assertEquals(364, VillageEquipmentStock.get(faction, "iron_ingot"));
        assertEquals(92, VillageEquipmentStock.get(faction, "gold_ingot"));

        List<AircraftBridge.Craft> started = new ArrayList<>();
        // Each pass records the craft on the slipway, then waits one 2400-tick build so that the
        // next craft has started.
        for (int i = 0; i < 6; i++) {
            started.add(SkyHangar.ASSEMBLING_KIND.get(VillageFaction.centerKey(faction.center)));
            tick(2400);
        }
        assertEquals(List.of(CARGO_AIRSHIP, AIRSHIP, WARSHIP, WARSHIP, CARGO_AIRSHIP, BIPLANE), started);
        // Six craft parked and nothing assembling means building stops at six, the cap that
        // describe shows as 1/6.
        assertEquals(6, SkyHangar.totalAt(faction.center));
        assertFalse(SkyHangar.isAssembling(faction.center));
        // 240 iron and 72 gold paid; twelve batches of 4 iron came in
        assertEquals(208, VillageEquipmentStock.get(faction, "iron_ingot"));
        assertEquals(28, VillageEquipmentStock.get(faction, "gold_ingot"));
        assertEquals(List.of(ProductionSubtype.TANK_FACTORY), VillageProductionManager.SITES.stream()
                .filter(s -> s.center().equals(faction.center)).map(VillageProductionManager.Site::subtype).toList());
    }

    @Test
    void ironWaitsAtFirstSightingMintsOneBatchAfterAGapAndReschedulesWhenTheClockRunsBack() {
        VillageFaction faction = skyFaction(false, 0, 0);
        // The village is first seen on tick 20, and its first batch of 4 comes 1200 ticks later,
        // on tick 1220.
        tick(1219);
        assertEquals(0, VillageEquipmentStock.get(faction, "iron_ingot"));
        tick(1);
        assertEquals(4, VillageEquipmentStock.get(faction, "iron_ingot"));

        // With zero per cycle, the 6000-tick gap spans cycles that mint nothing. Restoring 4 then
        // yields a single batch within 40 ticks, with no catch-up for the missed cycles.
        VRConfig.COMMON.SKY_IRON_PER_CYCLE.set(0);
        tick(6000);
        VRConfig.COMMON.SKY_IRON_PER_CYCLE.set(4);
        tick(40);
        assertEquals(8, VillageEquipmentStock.get(faction, "iron_ingot"));

        // A fresh server starts at game time 0, behind the times stored for the village, so the
        // schedule restarts: 1220 ticks again bring one batch, taking iron from 8 to 12.
        MinecraftServer earlier = new MinecraftServer();
        earlier.start();
        for (int i = 0; i < 1220; i++) earlier.tick();
        assertEquals(12, VillageEquipmentStock.get(faction, "iron_ingot"));
    }

    @Test
    void worksWaitForTheCrewSettingAreTriedOnceAndOnlyAiFactionsBuild() {
        VRConfig.COMMON.SKY_WORKS_CREW.set(false);
        // This village is created while the works switch is off and never gets a site, even after
        // the switch is turned back on.
        VillageFaction crewless = skyFaction(true, 0, 0);
        tick(20);
        VRConfig.COMMON.SKY_WORKS_CREW.set(true);
        tick(20);
        assertTrue(VillageProductionManager.SITES.stream().noneMatch(s -> s.center().equals(crewless.center)));

        // This village is not an AI village, so even with enough iron and gold it starts no build
        // and spends nothing.
        VillageFaction player = skyFaction(false, 400, 100);
        tick(40);
        assertFalse(SkyHangar.isAssembling(player.center));
        assertEquals(400, VillageEquipmentStock.get(player, "iron_ingot"));
    }

    @Test
    void describeReportsTheBridgeFleetTanksCrewAndIron() {
        VillageFaction faction = skyFaction(false, 5, 0);
        SkyHangar.returnHome(level, faction.center, CARGO_AIRSHIP);
        // Tanks and efficiency go straight into the shared maps keyed by the centre; 0.5 prints as
        // 50%, and 2 tanks against a room of 4 print as 2/4.
        TankStock.TANKS.put(VillageFaction.centerKey(faction.center), 2);
        TankFactoryCrew.EFFICIENCY.put(VillageFaction.centerKey(faction.center), 0.5);

        assertEquals("Immersive Aircraft + compat OK - 7/7 airframes registered", AircraftBridge.describe());
        assertEquals("sky village at " + faction.center.m_123344_() + " of " + faction.id + "\n"
                + "  bridge: Immersive Aircraft + compat OK - 7/7 airframes registered\n"
                + "  fleet: 1/6   tanks: 2/4\n"
                + "    cargo_airship x1\n"
                + "  slipway: idle   crew efficiency: 50%\n"
                + "  iron: 5 (called Hardened Steel)\n"
                + "  awake: true\n"
                + "  ground settlements left: 3", SkyManager.describe(level, faction, faction.center));
    }
}
