package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.scores.Team;

/** Stand-in for a living entity. */
public class LivingEntity extends Entity {

    /** A living entity of {@code type}. */
    public LivingEntity(EntityType<?> type, ServerLevel level) { super(type, level); }

    /** Its scoreboard team: the stand-in host keeps no scoreboard, so none. */
    public Team m_5647_() { return null; }
}
