package com.talhanation.recruits.entities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/** Stand-in for the Recruits mod's recruit: keeps its move order. */
public abstract class AbstractRecruitEntity extends LivingEntity {

    /** The move order. */
    public BlockPos movePos;
    /** The move order's flags. */
    public boolean shouldMovePos, shouldHoldPos;
    /** Whom or what it follows; 0 for nothing. */
    public int followState;

    /** A recruit of {@code type}. */
    protected AbstractRecruitEntity(EntityType<?> type, ServerLevel level) { super(type, level); }

    /** Sets where to move. */
    public void setMovePos(BlockPos pos) { movePos = pos; }
    /** Sets whether to move there. */
    public void setShouldMovePos(boolean b) { shouldMovePos = b; }
    /** Sets whether to hold its position. */
    public void setShouldHoldPos(boolean b) { shouldHoldPos = b; }
    /** Sets its follow state. */
    public void setFollowState(int n) { followState = n; }
}
