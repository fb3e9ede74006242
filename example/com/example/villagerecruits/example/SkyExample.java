/*
 * Runs the sky module end to end on a live server and prints the results. It loads the four mods,
 * founds one sky village for an AI faction at (0, 160, 0), ticks 6000 times and prints what
 * SkyManager.describe reports. It then restarts the server and describes the same centre again on
 * the level the restarted server hands back. The founding steps are ordered: check clearance,
 * raise the island, build the hall one block up, then flag the hall's centre as a sky centre.
 */
package com.example.villagerecruits.example;

import com.example.villagerecruits.VillageRecruits;
import com.example.villagerecruits.economy.materials.VillageEquipmentStock;
import com.example.villagerecruits.faction.VillageFaction;
import com.example.villagerecruits.faction.VillageFactionManager;
import com.example.villagerecruits.sky.SkyHall;
import com.example.villagerecruits.sky.SkyIsland;
import com.example.villagerecruits.sky.SkyManager;
import com.example.villagerecruits.sky.SkyVillages;
import com.knightmare.immersiveaircraftscompat.CompatMod;
import com.talhanation.recruits.RecruitsMod;

import immersive_aircraft.ImmersiveAircraftMod;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.fml.ModList;

/** Starts the sky module in the stand-in host, founds one sky village, ticks it and prints it. */
public final class SkyExample {

    private SkyExample() {}

    /** Runs the example. */
    public static void main(String[] args) throws ReflectiveOperationException {
        // the host's part: load the mods and start the server
        for (Class<?> mod : List.of(RecruitsMod.class, ImmersiveAircraftMod.class, CompatMod.class, VillageRecruits.class)) {
            ModList.get().load(mod);
        }
        MinecraftServer server = new MinecraftServer();
        server.start();
        ServerLevel level = server.m_129783_();

        // the rest of the mod's part: found a sky village for an AI faction
        BlockPos site = new BlockPos(0, 160, 0);
        // Chunk 0, 0 holds the site, since 0 >> 4 is 0; HostTest passes chunk coordinates in the
        // same way. FoundingTest shows that hasClearance depends on which sample chunks are
        // loaded.
        level.m_8602_(0, 0, true);
        if (!SkyIsland.hasClearance(level, site)) throw new IllegalStateException("no clearance at " + site.m_123344_());
        SkyIsland.raise(level, site);
        // The hall stands on the island's top layer, so its base is one above the site.
        // FoundingTest shows that build returns its base as the centre, so here the centre is (0,
        // 161, 0).
        BlockPos center = SkyHall.build(level, site.m_7918_(0, 1, 0));
        SkyVillages.markSky(level, center);
        // True makes this an AI faction, so VillageFactionManager.isAiVillageFaction answers true
        // for "skyfolk" once it is put in the map below.
        VillageFaction faction = new VillageFaction("skyfolk", center, true);
        VillageFactionManager.getFactions().put(faction.id, faction);
        VillageEquipmentStock.add(level, faction, "iron_ingot", 40);
        VillageEquipmentStock.add(level, faction, "gold_ingot", 8);
        System.out.println("founded with 40 iron and 8 gold");

        // SkyManager.tick runs only on ticks whose time is a multiple of
        // SkyManager.INTERVAL_TICKS, so 6000 ticks give a fixed number of sky cycles.
        for (int i = 0; i < 6000; i++) server.tick();
        System.out.println(SkyManager.describe(level, faction, center));

        server.stop();
        server.start();
        System.out.println("after a restart on the saved world:");
        // The level is fetched again because the restarted server supplies its own; the faction
        // and its stock stay in static maps that the stop listeners never reset.
        System.out.println(SkyManager.describe(server.m_129783_(), faction, center));
        server.stop();
    }
}
