package com.example.villagerecruits;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's blocks. */
public final class ModBlocks {

    private ModBlocks() {}

    /** The block register, joined to the mod event bus by the entry class. */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, VillageRecruits.MOD_ID);

    /** The villager spawner a sky hall places beside its recruit block. */
    public static final RegistryObject<Block> BASIC_VILLAGER_SPAWNER = BLOCKS.register("basic_villager_spawner", Block::new);
}
