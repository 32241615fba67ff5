// Stand-in for Minecraft 1.21.1's net.minecraft.data.tags.ItemTagsProvider: item tags, which may copy block tags.
package net.minecraft.data.tags;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import org.jetbrains.annotations.Nullable;

public abstract class ItemTagsProvider extends IntrinsicHolderTagsProvider<Item> {
    private final CompletableFuture<TagLookup<Block>> blockTags;
    /**
     * Nothing here fills this map, because the stub lacks the game's copy method, so finishTags
     * always returns at its first check.
     */
    private final Map<TagKey<Block>, TagKey<Item>> tagsToCopy = new LinkedHashMap<>();

    public ItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, CompletableFuture<TagLookup<Block>> blockTags,
                            String modId, @Nullable ExistingFileHelper existingFileHelper) {
        super(output, Registries.ITEM, lookupProvider, item -> ResourceKey.create(Registries.ITEM, BuiltInRegistries.ITEM.getKey(item)), modId, existingFileHelper);
        this.blockTags = blockTags;
    }

    @Override
    protected void finishTags() {
        if (tagsToCopy.isEmpty()) return;
        TagLookup<Block> lookup = blockTags.join();
        tagsToCopy.forEach((blockTag, itemTag) -> {
            List<String> entries = lookup.apply(blockTag).orElseThrow(() -> new IllegalStateException("Missing block tag " + itemTag.location()));
            TagAppender<Item> appender = tag(itemTag);
            for (String raw : entries) {
                if (raw.startsWith("#")) appender.addTag(TagKey.create(Registries.ITEM, ResourceLocation.parse(raw.substring(1))));
                else appender.add(ResourceKey.create(Registries.ITEM, ResourceLocation.parse(raw)));
            }
        });
    }
}
