package com.example.villagerecruits.data;

import com.example.villagerecruits.sky.AircraftBridge;
import com.example.villagerecruits.sky.SkyHangar;
import com.example.villagerecruits.sky.SkyVillages;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The sky registry's saved data, kept in the overworld's data storage: the sky centres, and each
 * hangar's parked fleet and build under way. It holds nothing itself; it loads into and saves from
 * {@link SkyVillages#SKY_CENTERS} and {@link SkyHangar}'s maps.
 */
public final class SkySaveData extends SavedData {

    /**
     * The name the data is stored under in the world. Changing it leaves existing saved sky data
     * unread.
     */
    private static final String NAME = "villagerecruits_sky";

    /** Loads the saved registry into memory, the first time a world asks. */
    public static void ensureLoaded(ServerLevel level) {
        // Fetching the data is what runs the load, because the storage only loads on first access.
        data(level);
    }

    /** Marks the registry for saving. */
    public static void markDirty(ServerLevel level) {
        // Callers must call this after changing the sky centres or hangar maps, or the change is
        // not written.
        data(level).m_77762_();
    }

    private static SkySaveData data(ServerLevel level) {
        // the storage caches what it loaded, so the load runs once per world
        return level.m_7654_().m_129783_().m_8895_().m_164861_(SkySaveData::load, SkySaveData::new, NAME);
    }

    /** Merges the saved registry into memory, keeping what was added before the load. */
    private static SkySaveData load(CompoundTag tag) {
        for (long key : tag.m_128467_("sky")) SkyVillages.SKY_CENTERS.add(key);
        CompoundTag parked = tag.m_128469_("parked");
        for (String key : parked.m_128431_()) {
            CompoundTag fleet = parked.m_128469_(key);
            Map<AircraftBridge.Craft, Integer> counts = SkyHangar.PARKED.computeIfAbsent(Long.parseLong(key),
                    k -> new EnumMap<>(AircraftBridge.Craft.class));
            // valueOf throws on a craft name no longer in the enum. A saved count replaces the
            // in-memory count for the same craft.
            for (String craft : fleet.m_128431_()) counts.put(AircraftBridge.Craft.valueOf(craft), fleet.m_128451_(craft));
        }
        CompoundTag assembling = tag.m_128469_("assembling");
        for (String key : assembling.m_128431_()) {
            CompoundTag build = assembling.m_128469_(key);
            long center = Long.parseLong(key);
            SkyHangar.ASSEMBLING.put(center, build.m_128454_("done"));
            // A build saved without a kind leaves any in-memory kind for that centre as it is.
            if (build.m_128441_("kind")) SkyHangar.ASSEMBLING_KIND.put(center, AircraftBridge.Craft.valueOf(build.m_128461_("kind")));
        }
        // The instance is empty; it exists only so the storage can track dirtiness and call the
        // writer.
        return new SkySaveData();
    }

    /** Writes the registry. */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // NBT compound keys are strings, so the long centre keys below are written with
        // Long.toString to match the parseLong in load.
        tag.m_128388_("sky", SkyVillages.SKY_CENTERS.stream().mapToLong(Long::longValue).toArray());
        CompoundTag parked = new CompoundTag();
        SkyHangar.PARKED.forEach((key, counts) -> {
            CompoundTag fleet = new CompoundTag();
            counts.forEach((craft, n) -> fleet.m_128405_(craft.name(), n));
            parked.m_128365_(Long.toString(key), fleet);
        });
        tag.m_128365_("parked", parked);
        CompoundTag assembling = new CompoundTag();
        SkyHangar.ASSEMBLING.forEach((key, done) -> {
            CompoundTag build = new CompoundTag();
            build.m_128356_("done", done);
            AircraftBridge.Craft kind = SkyHangar.ASSEMBLING_KIND.get(key);
            // The kind is written only when present, matching the contains check in load.
            if (kind != null) build.m_128359_("kind", kind.name());
            assembling.m_128365_(Long.toString(key), build);
        });
        tag.m_128365_("assembling", assembling);
        return tag;
    }
}
