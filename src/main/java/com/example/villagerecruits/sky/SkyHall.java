package com.example.villagerecruits.sky;

import com.example.villagerecruits.ModBlocks;
import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * The hall of a sky village.
 *
 * <p>A walled platform with a roof deck, a villager spawner and beds. {@link #build} lays it with
 * plain block writes at a base position the caller chose, and returns the position of the recruit
 * block at its centre.</p>
 */
public final class SkyHall {

    private static final Logger LOGGER = LogUtils.getLogger();

    private SkyHall() {}

    /** Half-width of the structure in blocks. */
    public static final int HALF = 7;

    /** Height of the walls, floor to roof. */
    public static final int WALL = 5;

    /** Block states, resolved once. */
    private static final BlockState FLOOR = Blocks.f_50222_.m_49966_();
    private static final BlockState WALL_B = Blocks.f_50222_.m_49966_();
    private static final BlockState TRIM = Blocks.f_50225_.m_49966_();
    private static final BlockState LAMP = Blocks.f_50681_.m_49966_();
    private static final BlockState DECK = Blocks.f_50705_.m_49966_();
    private static final BlockState RAIL = Blocks.f_50132_.m_49966_();

    /**
     * Lay the hall at {@code base} (its floor centre) and return the recruit-block position, or
     * null if the recruit block is not registered.
     */
    public static BlockPos build(ServerLevel level, BlockPos base) {

        // Looked up by id, never referenced: the block belongs to another mod.
        Block recruitBlock = ForgeRegistries.BLOCKS.getValue(
                ResourceLocation.fromNamespaceAndPath("recruits", "recruit_block"));
        // Checked before any block is written, so a missing recruit block leaves the site
        // untouched.
        if (recruitBlock == null) {
            LOGGER.error("[sky] recruits:recruit_block is not registered - cannot found a sky village without it");
            return null;
        }

        // One mutable position is reused for every write to avoid allocating per block; it must be
        // reset before each use.
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();

        // Floor.
        for (int dx = -HALF; dx <= HALF; dx++) for (int dz = -HALF; dz <= HALF; dz++) {
            // The floor is a (2*HALF+1)-square; with HALF = 7 that is 15 by 15 blocks at the
            // base's own Y.
            p.m_122178_(base.m_123341_() + dx, base.m_123342_(), base.m_123343_() + dz);
            level.m_7731_(p, FLOOR, 3);
        }

        // Walls, with a two-high doorway in the middle of each side.
        for (int dy = 1; dy <= WALL; dy++)
            for (int dx = -HALF; dx <= HALF; dx++) for (int dz = -HALF; dz <= HALF; dz++) {
                // Only the perimeter ring is walled; interior cells at every height stay as they
                // were.
                boolean wall = Math.abs(dx) == HALF || Math.abs(dz) == HALF;
                if (!wall) continue;
                // Doorways are three wide (|offset| <= 1) on every side and open for dy 1 and 2,
                // giving a 3x2 opening.
                boolean door = (Math.abs(dz) == HALF && Math.abs(dx) <= 1)
                        || (Math.abs(dx) == HALF && Math.abs(dz) <= 1);
                if (door && dy <= 2) continue;
                p.m_122178_(base.m_123341_() + dx, base.m_123342_() + dy, base.m_123343_() + dz);
                boolean corner = Math.abs(dx) == HALF && Math.abs(dz) == HALF;
                level.m_7731_(p, corner ? TRIM : WALL_B, 3);
            }

        // Deck on top of the walls, with a railing round its edge.
        int deckY = base.m_123342_() + WALL + 1;
        for (int dx = -HALF; dx <= HALF; dx++) for (int dz = -HALF; dz <= HALF; dz++) {
            p.m_122178_(base.m_123341_() + dx, deckY, base.m_123343_() + dz);
            level.m_7731_(p, DECK, 3);
            if (Math.abs(dx) == HALF || Math.abs(dz) == HALF) {
                p.m_122178_(base.m_123341_() + dx, deckY + 1, base.m_123343_() + dz);
                level.m_7731_(p, RAIL, 3);
            }
        }

        // The recruit block at the centre.
        // The recruit block replaces the floor block at the exact centre, so the returned position
        // is the base itself.
        level.m_7731_(base, recruitBlock.m_49966_(), 3);

        // Villager spawner beside the recruit block.
        level.m_7731_(base.m_7918_(2, 0, 0), ModBlocks.BASIC_VILLAGER_SPAWNER.get().m_49966_(), 3);

        // Beds.
        placeBeds(level, base);

        // Storage on the other side of the recruit block.
        level.m_7731_(base.m_7918_(-2, 0, 0), Blocks.f_50087_.m_49966_(), 3);
        level.m_7731_(base.m_7918_(-3, 0, 0), Blocks.f_50087_.m_49966_(), 3);

        // Lamps in the upper inside corners.
        level.m_7731_(base.m_7918_(HALF - 1, WALL, HALF - 1), LAMP, 3);
        level.m_7731_(base.m_7918_(-(HALF - 1), WALL, -(HALF - 1)), LAMP, 3);
        level.m_7731_(base.m_7918_(HALF - 1, WALL, -(HALF - 1)), LAMP, 3);
        level.m_7731_(base.m_7918_(-(HALF - 1), WALL, HALF - 1), LAMP, 3);

        return base;
    }

    /** Up to six beds along the east and west walls, head toward the wall. */
    private static void placeBeds(ServerLevel level, BlockPos base) {
        int laid = 0;
        // dz takes -4, -2, 0, 2, 4 (five rows, two sides), but laid stops at six, so only the
        // first three rows get beds.
        for (int dz = -4; dz <= 4 && laid < 6; dz += 2) {
            for (int side = -1; side <= 1 && laid < 6; side += 2, laid++) {
                // Feet sit HALF - 2 from centre (x = ±5), heads at ±6, right against the inner
                // face of the walls at ±7.
                BlockPos foot = base.m_7918_(side * (HALF - 2), 0, dz);
                // Head on the wall side.
                BlockPos head = foot.m_121945_(side > 0 ? Direction.EAST : Direction.WEST);
                Direction facing = side > 0 ? Direction.EAST : Direction.WEST;
                BlockState bed = Blocks.f_50028_.m_49966_()
                        .m_61124_(BedBlock.f_54117_, facing);
                // Both halves carry the same facing; foot and head are written separately because
                // a plain block write does not place the other half.
                level.m_7731_(foot, bed.m_61124_(BedBlock.f_49440_, BedPart.FOOT), 3);
                level.m_7731_(head, bed.m_61124_(BedBlock.f_49440_, BedPart.HEAD), 3);
            }
        }
    }
}
