package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;

/** Stand-in for an entity type: makes its entities. */
public class EntityType<T extends Entity> {

    /** Makes an entity of a type. */
    public interface EntityFactory<T extends Entity> {
        /** A new entity. */
        T create(EntityType<T> type, ServerLevel level);
    }

    private final EntityFactory<T> factory;

    /** A type whose entities {@code factory} makes. */
    public EntityType(EntityFactory<T> factory) { this.factory = factory; }

    /** A new entity of this type in {@code level}, not yet added. */
    public T m_20615_(ServerLevel level) { return factory.create(this, level); }
}
