/*
 * Properties carry only names, without Minecraft's allowed values.
 */
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.Property;

/** Stand-in for the bed block's properties. */
public final class BedBlock {

    private BedBlock() {}

    /** Facing. */
    public static final Property<Direction> f_54117_ = new Property<>("facing");
    /** Part. */
    public static final Property<BedPart> f_49440_ = new Property<>("part");
}
