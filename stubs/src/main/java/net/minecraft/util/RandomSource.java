// Stand-in for Minecraft 1.21.1's net.minecraft.util.RandomSource: a seeded random number source (java.util.Random's generator).
package net.minecraft.util;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public interface RandomSource {
    static RandomSource create() { return create(ThreadLocalRandom.current().nextLong()); }
    static RandomSource create(long seed) { return new JavaRandomSource(seed); }

    void setSeed(long seed);
    int nextInt(int bound);
    float nextFloat();
    double nextDouble();

    /** Stand-in implementation over java.util.Random (the same generator as the game's legacy random). */
    final class JavaRandomSource implements RandomSource {
        private final Random random;

        public JavaRandomSource(long seed) { this.random = new Random(seed); }

        @Override public void setSeed(long seed) { random.setSeed(seed); }
        @Override public int nextInt(int bound) { return random.nextInt(bound); }
        @Override public float nextFloat() { return random.nextFloat(); }
        @Override public double nextDouble() { return random.nextDouble(); }
    }
}
