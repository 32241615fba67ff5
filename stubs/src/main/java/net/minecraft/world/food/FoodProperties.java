// Stand-in for Minecraft 1.21.1's net.minecraft.world.food.FoodProperties: nutrition values only (no effects).
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds) {
}
