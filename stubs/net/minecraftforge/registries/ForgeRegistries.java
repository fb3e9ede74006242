/*
 * Registries start empty, lacking Minecraft's vanilla entries.
 */
package net.minecraftforge.registries;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;

/** Stand-in for Forge's registries. */
public final class ForgeRegistries {

    private ForgeRegistries() {}

    /** Blocks. */
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>();
    /** Entity types. */
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>();
}
