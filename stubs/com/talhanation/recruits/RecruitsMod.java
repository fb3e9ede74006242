package com.talhanation.recruits;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for the Recruits mod: registers its recruit block. */
@Mod("recruits")
public class RecruitsMod {

    /** Loaded by the host. */
    public RecruitsMod() {
        ForgeRegistries.BLOCKS.register(ResourceLocation.fromNamespaceAndPath("recruits", "recruit_block"), new Block());
    }
}
