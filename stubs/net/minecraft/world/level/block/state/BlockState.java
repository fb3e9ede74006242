package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** Stand-in for a block state: a block and its property values, equal by value. */
public record BlockState(Block block, Map<Property<?>, Object> values) {

    /** This state with {@code property} set to {@code value}. */
    public <T, V extends T> BlockState m_61124_(Property<T> property, V value) {
        // An unknown property is added here; Minecraft throws instead.
        Map<Property<?>, Object> set = new HashMap<>(values);
        set.put(property, value);
        return new BlockState(block, set);
    }
}
