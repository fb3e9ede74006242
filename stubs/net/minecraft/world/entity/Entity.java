package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/** Stand-in for a Minecraft entity: placed, ridden and discarded. */
public class Entity {

    private final EntityType<?> type;
    private final CompoundTag persistentData = new CompoundTag();
    /**
     * The rotation given to m_7678_ is dropped here; Minecraft's entity keeps it.
     */
    private Vec3 position = new Vec3(0, 0, 0);
    private Entity vehicle;
    private boolean removed;

    /** An entity of {@code type}, not yet added to {@code level}. */
    public Entity(EntityType<?> type, ServerLevel level) { this.type = type; }

    /** Places it. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { position = new Vec3(x, y, z); }

    /** Its position. */
    public Vec3 m_20182_() { return position; }

    /** Discards it: it leaves the level. */
    public void m_146870_() { removed = true; }

    /** Whether it was discarded. */
    public boolean m_213877_() { return removed; }

    /** Its type. */
    public EntityType<?> m_6095_() { return type; }

    /** Starts riding {@code vehicle}; false when it rides it already or is it. */
    public boolean m_7998_(Entity vehicle, boolean force) {
        if (vehicle == this || vehicle == this.vehicle) return false;
        this.vehicle = vehicle;
        return true;
    }

    /** What it rides, or null. */
    public Entity m_20202_() { return vehicle; }

    /** Forge's data kept with the entity. */
    public CompoundTag getPersistentData() { return persistentData; }
}
