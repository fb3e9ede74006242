/*
 * Drives the mod through start, ticks, stop and restart on the shared host. It checks that loading
 * registers the mod's block and common config, that the sky upkeep grants Aeronautics on a
 * twenty-tick beat, that stopping empties the in-memory sky registries, and that sky centres,
 * parked craft and builds in progress return after a restart.
 */
package com.example.villagerecruits.sky;

import static org.junit.jupiter.api.Assertions.*;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.technology.TechAccess;
import com.example.villagerecruits.technology.Technology;
import com.knightmare.immersiveaircraftscompat.CompatConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LifecycleTest extends HostTest {

    @Test
    void loadingRegistersTheModAndTheServerRunsThenClearsTheSkyUpkeep() {
        // Loading the mod must have registered its spawner block and installed VRConfig.SPEC as
        // the common config.
        assertNotNull(ForgeRegistries.BLOCKS.getValue(ResourceLocation.fromNamespaceAndPath("villagerecruits", "basic_villager_spawner")));
        assertSame(VRConfig.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));

        VillageFaction faction = skyFaction(true, 0, 0);
        // Aeronautics arrives on the twentieth tick and not before: after 19 ticks it is still
        // off, and one more tick turns it on.
        tick(19);
        assertFalse(TechAccess.isActive(faction, Technology.AERONAUTICS));
        tick(1);
        assertTrue(TechAccess.isActive(faction, Technology.AERONAUTICS));

        // A parked biplane gives PARKED an entry, so the emptiness check after stop shows that
        // stop clears it.
        SkyHangar.returnHome(level, faction.center, AircraftBridge.Craft.BIPLANE);
        server.stop();
        assertTrue(SkyVillages.SKY_CENTERS.isEmpty());
        assertTrue(SkyHangar.PARKED.isEmpty());
        // the upkeep starts over: its one-shot cruise raise runs again
        CompatConfig.BASE_ALTITUDE_ABOVE_GROUND.set(30.0);
        server.start();
        tick(20);
        // Reading 80 rather than the 30 written while stopped shows that the new start reset the
        // upkeep's state.
        assertEquals(80.0, CompatConfig.BASE_ALTITUDE_ABOVE_GROUND.get());
    }

    @Test
    void theRegistryParkedFleetAndABuildUnderWaySurviveASaveAndALoad() {
        VillageFaction faction = skyFaction(true, 100, 100);
        SkyHangar.returnHome(level, faction.center, AircraftBridge.Craft.BIPLANE);
        assertTrue(SkyHangar.startBuild(level, faction, faction.center, AircraftBridge.Craft.AIRSHIP));
        // Copies are needed because stop empties the live collections; the server keeps its saved
        // data across stop and start, and the reload rebuilds them from that data.
        var sky = new HashSet<>(SkyVillages.SKY_CENTERS);
        var parked = new HashMap<>(SkyHangar.PARKED);
        Map<Long, Long> assembling = new HashMap<>(SkyHangar.ASSEMBLING);
        var kinds = new HashMap<>(SkyHangar.ASSEMBLING_KIND);

        server.stop();
        assertTrue(SkyHangar.ASSEMBLING.isEmpty());
        server.start();

        assertEquals(sky, SkyVillages.SKY_CENTERS);
        assertEquals(parked, SkyHangar.PARKED);
        assertEquals(assembling, SkyHangar.ASSEMBLING);
        assertEquals(kinds, SkyHangar.ASSEMBLING_KIND);
    }
}
