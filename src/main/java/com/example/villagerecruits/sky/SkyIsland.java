package com.example.villagerecruits.sky;

import com.example.villagerecruits.config.VRConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Raises the island a sky village sits on.
 *
 * The outline is a noise-perturbed radius (so it has lobes and bites), and
 * each column is grass on top, dirt a few layers down and stone beneath.
 *
 * The radius/depth come from:
 *
 *   {@link VRConfig.COMMON#SKY_ISLAND_RADIUS}
 *   {@link VRConfig.COMMON#SKY_ISLAND_DEPTH}
 */
public final class SkyIsland {

    private SkyIsland() {}

    /**
     * Each state is built once when the class loads and shared by every column.
     */
    private static final BlockState TOP   = Blocks.f_50440_.m_49966_();
    private static final BlockState SOIL  = Blocks.f_50493_.m_49966_();
    private static final BlockState ROCK  = Blocks.f_50069_.m_49966_();

    /** Raises the island; returns the radius that was carved. */
    public static int raise(ServerLevel level, BlockPos center) {
        final int radius = VRConfig.COMMON.SKY_ISLAND_RADIUS.get();
        final int depth  = VRConfig.COMMON.SKY_ISLAND_DEPTH.get();

        // a deterministic radius profile keeps the island the
        // same shape every time it's rebuilt - one warped
        // outline per centre, stepped at 16 headings
        RandomSource rnd = RandomSource.m_216335_(seedFor(center));
        double[] wobble = new double[16];
        for (int i = 0; i < wobble.length; i++) {
            // Each profile step is a radius multiplier in [0.78, 1.22), so the outline stays
            // within about 22% of the configured radius either way.
            wobble[i] = 0.78 + rnd.m_188500_() * 0.44;
        }

        int topY = center.m_123342_();
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // Squared in double so large offsets cannot overflow int.
                double dist = Math.sqrt((double) dx * dx + (double) dz * dz);
                double edge = radius * wobbleAt(wobble, dx, dz);
                if (dist > edge) continue;

                // throw a curved underside - fatter mid,
                // tapering to a rounded keel
                double t = 1.0 - (dist / Math.max(1.0, edge));
                // Squaring t makes the underside deep in the middle and thin at the rim. With
                // depth 10, halfway out t = 0.5 gives round(2.5) = 3. The dy loop below runs from
                // 0 down to -keel, so every column inside the outline gets at least its top block.
                int keel = (int) Math.round(depth * t * t);

                for (int dy = 0; dy >= -keel; dy--) {
                    p.m_122178_(center.m_123341_() + dx,
                            topY + dy,
                            center.m_123343_() + dz);
                    // The column stops at or below level.m_141937_() without placing there, so a
                    // low centre yields a shallower keel.
                    if (level.m_141937_() >= p.m_123342_()) break;
                    // The top layer is TOP, the next two layers are SOIL, and everything deeper is
                    // ROCK.
                    BlockState state = (dy == 0) ? TOP
                            : (dy >= -2 ? SOIL : ROCK);
                    level.m_7731_(p, state, 3);
                }
            }
        }
        return radius;
    }

    /** Radius multiplier for the heading of (dx, dz), interpolated between profile steps. */
    private static double wobbleAt(double[] wobble, int dx, int dz) {
        double ang = Math.atan2(dz, dx);
        // atan2 lies in (-π, π], so f lies in (0, 16]. The heading ang = π gives f = 16, and the
        // modulo below folds that back to step 0.
        double f = (ang + Math.PI) / (2 * Math.PI) * wobble.length;
        int i = (int) Math.floor(f) % wobble.length;
        // j wraps to 0 so the last step blends into the first and the outline closes without a
        // seam.
        int j = (i + 1) % wobble.length;
        // Fraction between step i and step j. For f = 3.25, the result is 0.75 of wobble[3] plus
        // 0.25 of wobble[4].
        double frac = f - Math.floor(f);
        return wobble[i] * (1 - frac) + wobble[j] * frac;
    }

    private static long seedFor(BlockPos center) {
        long x = center.m_123341_();
        long z = center.m_123343_();
        // A pure function of x and z, so the same centre always gets the same seed and shape. Long
        // overflow just wraps.
        return x * 341873128712L + z * 132897987541L;
    }

    /**
     * {@code true} when the island at {@code center} clears the ground beneath it:
     * the highest {@code WORLD_SURFACE} height sampled over the footprint lies below
     * the island's depth plus the configured ground clearance.
     *
     * <p> the footprint is sampled every 8 blocks, in loaded chunks only. with fewer
     * than three loaded samples the check passes.
     */
    public static boolean hasClearance(ServerLevel level, BlockPos center) {
        final int radius = VRConfig.COMMON.SKY_ISLAND_RADIUS.get();
        final int need = VRConfig.COMMON.SKY_ISLAND_DEPTH.get()
                + VRConfig.COMMON.SKY_GROUND_CLEARANCE.get();

        // a few samples of the footprint, taken from loaded chunks only
        int highest = level.m_141937_();
        int sampled = 0;
        // Samples are taken every 8 blocks from -radius. For radius 20 that is -20, -12, -4, 4,
        // 12, 20 on each axis. The far edge is sampled only when 2*radius is a multiple of 8.
        for (int dx = -radius; dx <= radius; dx += 8) {
            for (int dz = -radius; dz <= radius; dz += 8) {
                int x = center.m_123341_() + dx;
                int z = center.m_123343_() + dz;
                // x >> 4 floors toward negative infinity, so negative coordinates map to the right
                // chunk.
                if (!level.m_7232_(x >> 4, z >> 4)) continue;
                sampled++;
                highest = Math.max(highest, level.m_6924_(
                        Heightmap.Types.WORLD_SURFACE, x, z));
            }
        }
        // too little visibility to judge: keep the village
        if (sampled < 3) return true;

        // clear when no part of the keel plus the gap reaches the highest surface
        return center.m_123342_() - need > highest;
    }
}
