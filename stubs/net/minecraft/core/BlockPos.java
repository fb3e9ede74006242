package net.minecraft.core;

/** Stand-in for Minecraft's block position: x, y, z, equal by value. */
public class BlockPos {

    protected int x, y, z;

    /** The position (x, y, z). */
    public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    /** x. */
    public int m_123341_() { return x; }
    /** y. */
    public int m_123342_() { return y; }
    /** z. */
    public int m_123343_() { return z; }

    /** A new position offset by (dx, dy, dz). */
    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    /** The neighbour one step toward {@code d}. */
    public BlockPos m_121945_(Direction d) { return m_7918_(d.x, 0, 0); }

    /** Packed into one long: 26 bits of x, 26 of z, 12 of y. */
    public long m_121878_() { return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF); }

    /** "x, y, z". */
    public String m_123344_() { return x + ", " + y + ", " + z; }

    @Override public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }
    @Override public int hashCode() { return Long.hashCode(m_121878_()); }
    @Override public String toString() { return "BlockPos{" + m_123344_() + "}"; }

    /** A cursor set in place. */
    public static class MutableBlockPos extends BlockPos {

        /** At the origin. */
        public MutableBlockPos() { super(0, 0, 0); }

        /** Moves to (x, y, z). */
        public MutableBlockPos m_122178_(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
    }
}
