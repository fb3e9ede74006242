package net.minecraft.world.level.block;

/** Stand-in for Minecraft's block list: the blocks the sky village lays. */
public final class Blocks {

    private Blocks() {}

    /** Stone bricks, chiseled stone bricks, lamp, deck planks, railing, chest, bed, grass block, dirt, stone. */
    public static final Block f_50222_ = new Block(), f_50225_ = new Block(), f_50681_ = new Block(),
            f_50705_ = new Block(), f_50132_ = new Block(), f_50087_ = new Block(), f_50028_ = new Block(),
            f_50440_ = new Block(), f_50493_ = new Block(), f_50069_ = new Block();
}
