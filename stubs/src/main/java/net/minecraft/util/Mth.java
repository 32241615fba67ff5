// Stand-in for Minecraft 1.21.1's net.minecraft.util.Mth: the math helpers the mod and stand-in use.
package net.minecraft.util;

public final class Mth {
    public static final float TWO_PI = (float) (Math.PI * 2);
    public static final float SQRT_OF_TWO = (float) Math.sqrt(2.0);
    // sin sampled at 65536 steps per turn, as the game does.
    private static final float[] SIN = new float[65536];
    private static final float SIN_SCALE = 65536.0F / TWO_PI;

    static {
        for (int i = 0; i < SIN.length; i++) SIN[i] = (float) Math.sin(i * Math.PI * 2.0 / 65536.0);
    }

    private Mth() {}

    public static float sin(float r) { return SIN[(int) (r * SIN_SCALE) & 0xFFFF]; }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
    public static double lerp(double delta, double start, double end) { return start + delta * (end - start); }
}
