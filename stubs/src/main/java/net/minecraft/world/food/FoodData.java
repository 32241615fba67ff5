// Stand-in for Minecraft 1.21.1's net.minecraft.world.food.FoodData: hunger and saturation counters.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public void eat(int nutrition, float saturation) {
        foodLevel = Math.max(0, Math.min(20, foodLevel + nutrition));
        saturationLevel = Math.max(0F, Math.min(foodLevel, saturationLevel + saturation));
    }
}
