package com.knightmare.immersiveaircraftscompat;

import net.minecraftforge.fml.common.Mod;

/** Stand-in for the aircraft mod's Recruits compat: its mod id. */
@Mod("immersiveaircraftscompat")
public class CompatMod {

    /** Loaded by the host. */
    public CompatMod() {}
}
