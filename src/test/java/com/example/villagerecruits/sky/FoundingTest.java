/*
 * Checks the three founding steps on a fresh server. SkyIsland.raise must lay its layers inside an
 * outline that depends only on the centre. SkyHall.build must lay out walls, doorways, deck, rail
 * and beds around the recruit block and return its base. SkyIsland.hasClearance must judge a site
 * only once three samples are loaded, against the island's keel plus its ground gap.
 */
package com.example.villagerecruits.sky;

import static org.junit.jupiter.api.Assertions.*;

import com.example.villagerecruits.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class FoundingTest extends HostTest {

    @Test
    void raiseLaysGrassOverDirtOverStoneInsideTheOutlineTheSameForTheSameCentre() {
        BlockPos center = new BlockPos(100, 150, 100);
        // The returned 20 matches the default sky.islandRadius, and the keel checks below match
        // the default depth of 10.
        assertEquals(20, SkyIsland.raise(level, center));
        // the keel under the centre is depth 10 deep: grass, two of dirt, then stone
        assertEquals(Blocks.f_50440_.m_49966_(), level.m_8055_(center));
        assertEquals(Blocks.f_50493_.m_49966_(), level.m_8055_(center.m_7918_(0, -2, 0)));
        assertEquals(Blocks.f_50069_.m_49966_(), level.m_8055_(center.m_7918_(0, -10, 0)));
        // The level answers null where nothing was placed, so a null here means the keel ends
        // after exactly 10 layers.
        assertNull(level.m_8055_(center.m_7918_(0, -11, 0)));
        // the outline lies between 0.78 and 1.22 of the radius
        assertEquals(Blocks.f_50440_.m_49966_(), level.m_8055_(center.m_7918_(15, 0, 0)));
        assertNull(level.m_8055_(center.m_7918_(25, 0, 0)));

        // A second, separate server raising the same centre must give the same blocks over a 51 by
        // 51 by 12 box. This box covers the widest outline of 24.4 and one layer below the keel,
        // so the shape can't depend on the world or its random state.
        MinecraftServer other = new MinecraftServer();
        other.start();
        ServerLevel again = other.m_129783_();
        SkyIsland.raise(again, center);
        for (int dx = -25; dx <= 25; dx++) for (int dz = -25; dz <= 25; dz++) for (int dy = -11; dy <= 0; dy++) {
            BlockPos p = center.m_7918_(dx, dy, dz);
            assertEquals(level.m_8055_(p), again.m_8055_(p), p.m_123344_());
        }
    }

    @Test
    void hallLaysItsBlocksAroundTheRecruitBlockAndMarkSkyFlagsTheCentre() {
        BlockPos base = new BlockPos(0, 100, 0);
        BlockPos center = SkyHall.build(level, base);
        assertEquals(base, center);
        // The recruit block is looked up by its id in the recruits mod's namespace, which is one
        // reason HostTest loads that mod.
        Block recruit = ForgeRegistries.BLOCKS.getValue(ResourceLocation.fromNamespaceAndPath("recruits", "recruit_block"));
        assertBlock(recruit, base, 0, 0, 0);
        assertBlock(ModBlocks.BASIC_VILLAGER_SPAWNER.get(), base, 2, 0, 0);
        assertBlock(Blocks.f_50087_, base, -2, 0, 0);
        assertBlock(Blocks.f_50087_, base, -3, 0, 0);
        assertBlock(Blocks.f_50222_, base, -7, 0, -7);
        // walls with a doorway three wide and two high on each side, trimmed corners, lamps inside
        assertBlock(Blocks.f_50222_, base, 7, 3, 0);
        assertBlock(Blocks.f_50222_, base, 2, 1, -7);
        assertNull(level.m_8055_(base.m_7918_(7, 2, 1)));
        assertNull(level.m_8055_(base.m_7918_(-1, 1, 7)));
        assertNull(level.m_8055_(base.m_7918_(0, 3, 0)));
        assertBlock(Blocks.f_50225_, base, 7, 1, -7);
        assertBlock(Blocks.f_50681_, base, -6, 5, 6);
        // deck on the walls, railed round its edge
        assertBlock(Blocks.f_50705_, base, 0, 6, 0);
        assertBlock(Blocks.f_50132_, base, -7, 7, 3);
        assertNull(level.m_8055_(base.m_7918_(0, 7, 0)));
        // six beds in three rows, heads to the east and west walls
        BlockState bed = Blocks.f_50028_.m_49966_();
        // dz takes the values -4, -2 and 0, giving three rows per side and six beds in all. East
        // beds have their foot at x 5 and head at x 6; west beds have their head at x -6.
        for (int dz = -4; dz <= 0; dz += 2) {
            assertEquals(bed.m_61124_(BedBlock.f_54117_, Direction.EAST).m_61124_(BedBlock.f_49440_, BedPart.FOOT),
                    level.m_8055_(base.m_7918_(5, 0, dz)));
            assertEquals(bed.m_61124_(BedBlock.f_54117_, Direction.EAST).m_61124_(BedBlock.f_49440_, BedPart.HEAD),
                    level.m_8055_(base.m_7918_(6, 0, dz)));
            assertEquals(bed.m_61124_(BedBlock.f_54117_, Direction.WEST).m_61124_(BedBlock.f_49440_, BedPart.HEAD),
                    level.m_8055_(base.m_7918_(-6, 0, dz)));
        }
        // At dz 2 there is wall where a fourth bed would go, so the rows stop at dz 0.
        assertBlock(Blocks.f_50222_, base, 5, 0, 2);

        SkyVillages.markSky(level, center);
        assertTrue(SkyVillages.isSkyCenter(center));
    }

    @Test
    void clearanceIsJudgedOnThreeLoadedSamplesAgainstTheKeelAndTheGap() {
        // one sample at x 20, z 4 stands on ground 90 high; the keel and gap take 34 blocks
        level.m_7731_(new BlockPos(20, 90, 4), Blocks.f_50069_.m_49966_(), 3);
        // The stone at (20, 90, 4) lies in chunk (1, 0), since 20 >> 4 is 1 and 4 >> 4 is 0.
        // Loading (1, 1) afterwards adds the third sample.
        level.m_8602_(1, 0, true);
        assertTrue(SkyIsland.hasClearance(level, new BlockPos(0, 100, 0)), "two samples are too few to judge");
        level.m_8602_(1, 1, true);
        assertFalse(SkyIsland.hasClearance(level, new BlockPos(0, 100, 0)));
        // With keel 10 and gap 24 above stone at 90, a site at 125 still fails and 126 is the
        // first that passes.
        assertFalse(SkyIsland.hasClearance(level, new BlockPos(0, 125, 0)));
        assertTrue(SkyIsland.hasClearance(level, new BlockPos(0, 126, 0)));
    }

    /**
     * Compares the block's default state at the offset from base, and labels a failure with that
     * offset.
     */
    private void assertBlock(Block block, BlockPos base, int dx, int dy, int dz) {
        assertEquals(block.m_49966_(), level.m_8055_(base.m_7918_(dx, dy, dz)), dx + ", " + dy + ", " + dz);
    }
}
