/*
 * The mod's entry point, which Forge constructs once. It registers the block register and the
 * common config, then attaches three game-bus listeners. Server start loads the saved sky
 * registry. The END phase of each server tick runs SkyManager.tick on every
 * SkyManager.INTERVAL_TICKS-th tick. Server stop empties the static registries, so the next server
 * in the same JVM starts clean and reloads its state from its own save.
 */
package com.example.villagerecruits;

import com.example.villagerecruits.config.VRConfig;
import com.example.villagerecruits.data.SkySaveData;
import com.example.villagerecruits.sky.SkyHangar;
import com.example.villagerecruits.sky.SkyManager;
import com.example.villagerecruits.sky.SkyVillages;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** The mod's entry class: registers its block and config, and runs the sky module on the server. */
@Mod(VillageRecruits.MOD_ID)
public final class VillageRecruits {

    /** The mod id. */
    public static final String MOD_ID = "villagerecruits";

    /** Constructed by Forge. */
    public VillageRecruits() {
        // A DeferredRegister adds its entries only once it is attached to the mod event bus, so
        // without this line the spawner block would never reach the block registry.
        ModBlocks.BLOCKS.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, VRConfig.SPEC);
        // SkyManager.tick skips the load while no sky village is known, so a saved one is loaded here
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, ServerStartedEvent.class,
                event -> SkySaveData.ensureLoaded(event.getServer().m_129783_()));
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.ServerTickEvent.class,
                VillageRecruits::onServerTick);
        // SkySaveData.load merges saved entries into the maps that are already in memory. Without
        // these resets, a second server in the same JVM would inherit the previous world's sky
        // centres and hangars and write them into its own save.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, ServerStoppedEvent.class, event -> {
            SkyVillages.reset();
            SkyHangar.reset();
            SkyManager.reset();
        });
    }

    private static void onServerTick(TickEvent.ServerTickEvent event) {
        // Forge fires the tick event in both a START and an END phase. Returning on START makes
        // the sky module run at most once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        ServerLevel overworld = event.getServer().m_129783_();
        // With an interval of N, the tick runs when m_46467_ returns 0, N, 2N and so on, and not
        // on any tick in between.
        if (overworld.m_46467_() % SkyManager.INTERVAL_TICKS == 0) SkyManager.tick(overworld);
    }
}
