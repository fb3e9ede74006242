package com.example.villagerecruits.faction;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

/** A village faction: its id, its centres and whether an AI runs it. */
public final class VillageFaction {

    /** The faction's id. */
    public final String id;
    /** The home centre. */
    public final BlockPos center;
    /** Whether an AI runs the faction, rather than a player. */
    public final boolean ai;
    /** Every centre of the faction, home first. */
    public final List<BlockPos> centers = new ArrayList<>();

    /** A faction whose home is at {@code center}. */
    public VillageFaction(String id, BlockPos center, boolean ai) {
        this.id = id;
        this.center = center;
        this.ai = ai;
        // The home centre is always first in the list.
        centers.add(center);
    }

    /** The key a centre is stored under. */
    public static long centerKey(BlockPos center) {
        // The per-centre maps (TankStock, TankFactoryCrew, the sky registries) are looked up by
        // this value, so every store and lookup must use it.
        return center.m_121878_();
    }
}
