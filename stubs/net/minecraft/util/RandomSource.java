package net.minecraft.util;

import java.util.Random;

/** Stand-in for Minecraft's random source, on java.util.Random. */
public final class RandomSource {

    private final Random random;

    private RandomSource(long seed) { random = new Random(seed); }

    /** A random source seeded with {@code seed}. */
    public static RandomSource m_216335_(long seed) { return new RandomSource(seed); }

    /** The next double in [0, 1). */
    public double m_188500_() { return random.nextDouble(); }
}
