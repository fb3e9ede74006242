/*
 * A base class that puts the mod on a real server with the recruits, aircraft and compat mods
 * loaded. Mods load once per test JVM; each test gets a new server, and after the test the server
 * stops and the faction map is cleared. skyFaction creates a faction with a unique id, a flagged
 * sky centre in a loaded chunk, and the given stock; tick advances the server.
 */
package com.example.villagerecruits.sky;

import com.example.villagerecruits.VillageRecruits;
import com.example.villagerecruits.economy.materials.VillageEquipmentStock;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;
import com.knightmare.immersiveaircraftscompat.CompatMod;
import com.talhanation.recruits.RecruitsMod;

import immersive_aircraft.ImmersiveAircraftMod;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** The mod in the stand-in host with the other mods loaded: once per test JVM, a fresh server per test. */
abstract class HostTest {

    /**
     * A static counter that survives every test in the JVM, so each faction gets a new id and a
     * centre 1000 blocks from the others. VillageEquipmentStock is keyed by id and never cleared,
     * so new ids keep earlier tests' stock apart.
     */
    private static int factions;

    MinecraftServer server;
    ServerLevel level;

    @BeforeAll
    static void loadMods() throws ReflectiveOperationException {
        for (Class<?> mod : List.of(RecruitsMod.class, ImmersiveAircraftMod.class, CompatMod.class, VillageRecruits.class)) {
            ModList.get().load(mod);
        }
    }

    @BeforeEach
    void startServer() {
        server = new MinecraftServer();
        server.start();
        level = server.m_129783_();
    }

    @AfterEach
    void stopServer() {
        server.stop();
        // The stop listeners reset the sky registries but not the faction map, so it is cleared
        // here.
        VillageFactionManager.getFactions().clear();
    }

    /** A faction on a sky village of its own, in a loaded chunk, holding that iron and gold. */
    VillageFaction skyFaction(boolean ai, int iron, int gold) {
        int n = ++factions;
        // The first call gives n = 1 and a centre at (1000, 150, 0).
        BlockPos center = new BlockPos(n * 1000, 150, 0);
        // The chunk x is 1000 >> 4 = 62, and z 0 falls in chunk 0, so this loads the chunk that
        // holds the centre.
        level.m_8602_(center.m_123341_() >> 4, 0, true);
        // The centre is flagged without raising an island or building a hall, so no blocks exist
        // around it.
        SkyVillages.markSky(level, center);
        VillageFaction faction = new VillageFaction("faction" + n, center, ai);
        VillageFactionManager.getFactions().put(faction.id, faction);
        VillageEquipmentStock.add(level, faction, "iron_ingot", iron);
        VillageEquipmentStock.add(level, faction, "gold_ingot", gold);
        return faction;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }
}
