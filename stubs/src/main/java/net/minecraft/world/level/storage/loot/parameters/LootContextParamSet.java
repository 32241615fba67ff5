// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.parameters.LootContextParamSet: only its name ("type" of a table).
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;

public class LootContextParamSet {
    private final ResourceLocation name;

    public LootContextParamSet(ResourceLocation name) { this.name = name; }

    /** Stand-in: the id written as a table's "type". */
    public ResourceLocation getName() { return name; }
}
