package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

/** Stand-in for Minecraft's saved data: written by its storage when dirty. */
public abstract class SavedData {

    private boolean dirty;

    /** Writes this data into {@code tag} and returns it. */
    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** Marks it for saving. */
    public void m_77762_() { dirty = true; }

    /** Sets whether it needs saving. */
    public void m_77760_(boolean dirty) { this.dirty = dirty; }

    /** Whether it needs saving. */
    public boolean m_77764_() { return dirty; }
}
