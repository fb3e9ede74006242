/*
 * Runs the mod without the recruit mod and without the shared host, first with no aircraft mod,
 * then with one that registers only the biplane, plus the compat mod. It checks that a hall
 * refuses to build and places nothing, that the bridge reports the aircraft mod missing and
 * refuses spawns, and that once the mods load it counts the registered airframes and spawns only
 * those.
 */
package com.example.villagerecruits.sky;

import static com.example.villagerecruits.sky.AircraftBridge.Craft.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.villagerecruits.VillageRecruits;
import com.knightmare.immersiveaircraftscompat.CompatMod;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** The mod in a pack without Recruits, first without the aircraft mods, then with an aircraft mod that has only the biplane. */
class PartialPackTest {

    /** An aircraft mod that registers only the biplane. */
    @Mod("immersive_aircraft")
    public static class BiplaneOnlyMod {

        /** Loaded by the host. */
        public BiplaneOnlyMod() {
            ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.fromNamespaceAndPath("immersive_aircraft", "biplane"), new EntityType<>(Entity::new));
        }
    }

    @Test
    void aHallNeedsTheRecruitBlockAndAircraftNeedTheModsAndTheirAirframes() throws ReflectiveOperationException {
        // Only the mod itself is loaded here, so neither the recruit block nor any airframe type
        // is registered yet.
        ModList.get().load(VillageRecruits.class);
        MinecraftServer server = new MinecraftServer();
        server.start();
        ServerLevel level = server.m_129783_();

        BlockPos base = new BlockPos(0, 100, 0);
        assertNull(SkyHall.build(level, base));
        // Air reads back as null, so these probes show that the refused build placed no block at
        // either offset from the base.
        assertNull(level.m_8055_(base.m_7918_(-7, 0, -7)));
        assertNull(level.m_8055_(base.m_7918_(2, 0, 0)));

        assertEquals("Immersive Aircraft NOT installed - sky villages disabled", AircraftBridge.describe());
        assertNull(AircraftBridge.spawn(level, BIPLANE, new Vec3(0, 120, 0), null));

        ModList.get().load(BiplaneOnlyMod.class);
        ModList.get().load(CompatMod.class);
        assertEquals("Immersive Aircraft + compat OK - 1/7 airframes registered", AircraftBridge.describe());
        // The gyrodyne's type was never registered, so its spawn fails. The entity count of one
        // below shows that the failed spawn added nothing.
        assertNull(AircraftBridge.spawn(level, GYRODYNE, new Vec3(0, 120, 0), null));
        assertNotNull(AircraftBridge.spawn(level, BIPLANE, new Vec3(0, 120, 0), null));
        assertEquals(1, level.m_8583_().size());
    }
}
