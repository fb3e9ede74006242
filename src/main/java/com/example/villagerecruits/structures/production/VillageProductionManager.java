package com.example.villagerecruits.structures.production;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/** The villages' production sites. */
public final class VillageProductionManager {

    private VillageProductionManager() {}

    /** A production site of a faction's village; {@code plot} is its city-plan plot, -1 for none. */
    public record Site(String factionId, BlockPos center, BlockPos pos, ProductionSubtype subtype,
                       int plot, String structureKey) {}

    /** Every site registered, in order. */
    public static final List<Site> SITES = new ArrayList<>();

    /** Records a production site at {@code sitePos} for the village at {@code center}. */
    public static void registerSite(ServerLevel level, String factionId, BlockPos center, BlockPos sitePos,
                                    ProductionSubtype subtype, int plot, String structureKey) {
        // Appends every time, with no duplicate check: registering the same site twice gives two
        // entries.
        SITES.add(new Site(factionId, center, sitePos, subtype, plot, structureKey));
    }
}
