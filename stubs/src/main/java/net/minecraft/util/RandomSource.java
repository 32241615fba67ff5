// Stand-in for Minecraft 1.21.1's net.minecraft.util.RandomSource: a seeded random number source (java.util.Random's generator).
package net.minecraft.util;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public interface RandomSource {
    static RandomSource create() { return create(ThreadLocalRandom.current().nextLong()); }
    static RandomSource create(long seed) { return new JavaRandomSource(seed); }

    RandomSource fork();
    void setSeed(long seed);
    int nextInt();
    int nextInt(int bound);
    long nextLong();
    boolean nextBoolean();
    float nextFloat();
    double nextDouble();
    double nextGaussian();

    default int nextInt(int min, int maxExclusive) {
        if (min >= maxExclusive) throw new IllegalArgumentException("bound - origin is non positive");
        return min + nextInt(maxExclusive - min);
    }

    /** Stand-in implementation over java.util.Random (the same generator as the game's legacy random). */
    final class JavaRandomSource implements RandomSource {
        private final Random random;

        public JavaRandomSource(long seed) { this.random = new Random(seed); }

        @Override public RandomSource fork() { return new JavaRandomSource(random.nextLong()); }
        @Override public void setSeed(long seed) { random.setSeed(seed); }
        @Override public int nextInt() { return random.nextInt(); }
        @Override public int nextInt(int bound) { return random.nextInt(bound); }
        @Override public long nextLong() { return random.nextLong(); }
        @Override public boolean nextBoolean() { return random.nextBoolean(); }
        @Override public float nextFloat() { return random.nextFloat(); }
        @Override public double nextDouble() { return random.nextDouble(); }
        @Override public double nextGaussian() { return random.nextGaussian(); }
    }
}
