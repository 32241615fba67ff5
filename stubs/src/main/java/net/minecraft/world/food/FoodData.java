// Stand-in for Minecraft 1.21.1's net.minecraft.world.food.FoodData: hunger and saturation counters.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
}
