package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for a Minecraft block. */
public class Block {

    private final BlockState defaultState = new BlockState(this, Map.of());

    /** Its default state. */
    public BlockState m_49966_() { return defaultState; }
}
