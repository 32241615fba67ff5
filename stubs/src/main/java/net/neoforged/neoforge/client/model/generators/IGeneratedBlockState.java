// Stand-in for NeoForge's net.neoforged.neoforge.client.model.generators.IGeneratedBlockState: a blockstate file's JSON.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;

public interface IGeneratedBlockState {
    JsonObject toJson();
}
