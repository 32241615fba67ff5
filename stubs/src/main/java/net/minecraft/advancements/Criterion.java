// Stand-in for Minecraft 1.21.1's net.minecraft.advancements.Criterion: a trigger id and its conditions (kept as JSON).
package net.minecraft.advancements;

import com.google.gson.JsonObject;

public record Criterion<T>(String trigger, T triggerInstance, JsonObject conditions) {
}
