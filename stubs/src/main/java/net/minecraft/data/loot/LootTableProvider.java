// Stand-in for Minecraft 1.21.1's net.minecraft.data.loot.LootTableProvider: runs sub providers and writes data/<ns>/loot_table/<path>.json.
package net.minecraft.data.loot;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootTableProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;
    private final Set<ResourceKey<LootTable>> requiredTables;
    private final List<SubProviderEntry> subProviders;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public LootTableProvider(PackOutput output, Set<ResourceKey<LootTable>> requiredTables, List<SubProviderEntry> subProviders,
                             CompletableFuture<HolderLookup.Provider> registries) {
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "loot_table");
        this.requiredTables = requiredTables;
        this.subProviders = subProviders;
        this.registries = registries;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        // Blocks on the registry future here, where the game's provider chains its work on it
        // asynchronously; this stub also checks only duplicate ids and missing required tables,
        // while the game's provider validates each built table's contents as well.
        HolderLookup.Provider lookup = registries.join();
        Map<ResourceLocation, LootTable.Builder> tables = new LinkedHashMap<>();
        for (SubProviderEntry entry : subProviders) {
            entry.provider().apply(lookup).generate((key, builder) -> {
                builder.setParamSet(entry.paramSet());
                if (tables.putIfAbsent(key.location(), builder) != null) throw new IllegalStateException("Duplicate loot table " + key.location());
            });
        }
        Set<ResourceLocation> missing = new HashSet<>();
        for (ResourceKey<LootTable> key : requiredTables) if (!tables.containsKey(key.location())) missing.add(key.location());
        if (!missing.isEmpty()) throw new IllegalStateException("Missing built-in loot tables: " + missing);
        List<CompletableFuture<?>> writes = new ArrayList<>();
        tables.forEach((id, builder) -> {
            builder.setRandomSequence(id);
            writes.add(DataProvider.saveStable(output, builder.toJson(), pathProvider.json(id)));
        });
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    public record SubProviderEntry(Function<HolderLookup.Provider, LootTableSubProvider> provider, LootContextParamSet paramSet) {}
}
