// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.ArmorMaterial: the mod only names it as a registry type.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.world.item.crafting.Ingredient;

public record ArmorMaterial(int enchantmentValue, Supplier<Ingredient> repairIngredient, float toughness, float knockbackResistance) {}
