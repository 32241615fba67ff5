/*
 * Feeds Jade block tooltips with two providers: one shows stored Anima as a current/max line, the
 * other draws a machine's recipe row of input items, a progress arrow and the output item. Each
 * provider works in two halves: on the server, appendServerData copies values from a block entity
 * implementing IJadeManaProvider or IJadeMachineProvider into the shared CompoundTag. On the
 * client, appendTooltip reads that tag back through accessor.getServerData(), so the keys written
 * and read must match exactly. A block entity that implements neither interface gets no keys, and
 * both tooltip methods then return without adding anything.
 */
package net.talrizo.hexforged_artifices.compat.jade;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec2;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.talrizo.hexforged_artifices.item.ManaCellItem;
import net.talrizo.hexforged_artifices.mana.IJadeManaProvider;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.BoxStyle;
import snownee.jade.api.ui.IElement;
import snownee.jade.api.ui.IElementHelper;
import snownee.jade.api.ui.ProgressStyle;

@WailaPlugin
public class JadePlugin implements IWailaPlugin {

    /**
     * Both providers are registered for the BlockEntity base class, so Jade asks them about every
     * block entity; the instanceof checks in appendServerData do the actual filtering.
     */
    @Override
    public void register(IWailaCommonRegistration registration) {
        registration.registerBlockDataProvider(ManaBlockProvider.INSTANCE, BlockEntity.class);
        registration.registerBlockDataProvider(MachineItemsProvider.INSTANCE, BlockEntity.class);
    }

    /**
     * Client components are registered for Block, which matches every block; each appendTooltip
     * returns early when its keys are absent from the server data.
     */
    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(ManaBlockProvider.INSTANCE, Block.class);
        registration.registerBlockComponent(MachineItemsProvider.INSTANCE, Block.class);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Mana / Anima provider
    // ─────────────────────────────────────────────────────────────────────────

    public static class ManaBlockProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

        public static final ManaBlockProvider INSTANCE = new ManaBlockProvider();
        private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "mana");

        @Override
        public ResourceLocation getUid() { return UID; }

        @Override
        public void appendServerData(CompoundTag data, BlockAccessor accessor) {
            // Other block entities get nothing written, which is what makes the contains checks in
            // appendTooltip return early for them.
            if (accessor.getBlockEntity() instanceof IJadeManaProvider provider) {
                data.putLong("Mana", provider.getMana());
                data.putLong("MaxMana", provider.getMaxMana());
            }
        }

        @Override
        public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
            CompoundTag tag = accessor.getServerData();
            // Both keys are needed; a tag from a block entity without IJadeManaProvider has
            // neither.
            if (!tag.contains("Mana") || !tag.contains("MaxMana")) return;

            long maxMana = tag.getLong("MaxMana");
            // A zero or negative capacity shows no line at all.
            if (maxMana <= 0) return;

            Component text;
            // Capacities at or above half of Long.MAX_VALUE (about 4.6 quintillion) are treated as
            // unlimited and shown with the infinite translation, so the current value is never
            // read or formatted for them.
            if (maxMana >= Long.MAX_VALUE / 2) {
                text = Component.translatable("tooltip.hexforged_artifices.anima_infinite")
                        .withStyle(ChatFormatting.LIGHT_PURPLE);
            } else {
                long mana = tag.getLong("Mana");
                // Both numbers go through ManaCellItem.formatManaValue, the same formatter that
                // item uses, and become the two arguments of the anima_value translation.
                String current = ManaCellItem.formatManaValue(mana);
                String max     = ManaCellItem.formatManaValue(maxMana);
                text = Component.translatable("tooltip.hexforged_artifices.anima_value", current, max)
                        .withStyle(ChatFormatting.AQUA);
            }
            tooltip.add(text);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Machine Items provider  (recipe inputs + output with arrow)
    // ─────────────────────────────────────────────────────────────────────────

    public static class MachineItemsProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

        public static final MachineItemsProvider INSTANCE = new MachineItemsProvider();

        private static final ResourceLocation UID =
                ResourceLocation.fromNamespaceAndPath("jade", "item_storage");

        @Override
        public ResourceLocation getUid() { return UID; }

        /**
         * Returning true marks the provider as required in Jade, so it is not offered as a toggle
         * in Jade's config.
         */
        @Override
        public boolean isRequired() { return true; }

        @Override
        public void appendServerData(CompoundTag data, BlockAccessor accessor) {
            BlockEntity be = accessor.getBlockEntity();
            // Inventory, slot indices and progress all come from the IJadeMachineProvider
            // interface; the level's registry access is needed to save item stacks.
            if (be instanceof IJadeMachineProvider machine) {
                ListTag inputsList = new ListTag();
                CompoundTag outputTag = new CompoundTag();

                // Registry access of the level, needed for item stack serialization
                var registries = accessor.getLevel().registryAccess();

                // Pass registries down so they can be used to save the item stacks
                writeSlotsRigid(machine.getJadeInventory(), inputsList, outputTag, registries,
                        machine.getJadeInputSlots(), machine.getJadeOutputSlot());

                float progress = machine.getJadeProgress();
                // Keys are written only if the input list has entries or the output holds an item.
                // writeSlotsRigid adds one entry per input slot index whether or not the slot is
                // empty, so any machine with at least one input slot passes. For example, two
                // empty inputs and an empty output still give a two-entry list of Empty markers.
                // Only a machine with no input slots and no output item sends nothing.
                if (!inputsList.isEmpty() || tagHasItem(outputTag)) {
                    data.put("RecipeInputs", inputsList);
                    data.put("RecipeOutput", outputTag);
                    data.putFloat("RecipeProgress", progress);
                }
            }
        }

        // Simple helper to safely check if the tag has an item
        private boolean tagHasItem(CompoundTag tag) {
            // A missing HasItem key counts as false.
            return tag.contains("HasItem") && tag.getBoolean("HasItem");
        }


        /**
         * Fills inputsList with one compound per entry of inputSlots, in that order, and fills
         * outputTag with a HasItem flag plus the saved Stack when there is one. Each index is
         * passed straight to handler.getStackInSlot, so inputSlots and a non-negative outputSlot
         * must be valid slots of the handler.
         */
        private void writeSlotsRigid(ItemStackHandler handler,
                                     ListTag inputsList,
                                     CompoundTag outputTag,
                                     HolderLookup.Provider provider,
                                     int[] inputSlots,
                                     int outputSlot) {

            // 1. Loop through the explicitly provided input slots for this specific machine
            for (int i = 0; i < inputSlots.length; i++) {
                int slotIndex = inputSlots[i];
                ItemStack stack = handler.getStackInSlot(slotIndex);

                // Each entry carries an explicit Empty flag because empty stacks are not saved;
                // the client uses the flag to draw a blank cell instead of parsing a missing
                // Stack.
                CompoundTag itemCompound = new CompoundTag();
                if (!stack.isEmpty()) {
                    itemCompound.put("Stack", stack.save(provider));
                    itemCompound.putBoolean("Empty", false);
                } else {
                    itemCompound.putBoolean("Empty", true);
                }
                inputsList.add(itemCompound);
            }

            // 2. Output slot logic
            if (outputSlot < 0) {
                outputTag.putBoolean("HasItem", false);
            } else {
                ItemStack stack = handler.getStackInSlot(outputSlot);
                if (!stack.isEmpty()) {
                    outputTag.put("Stack", stack.save(provider));
                    outputTag.putBoolean("HasItem", true);
                } else {
                    outputTag.putBoolean("HasItem", false);
                }
            }
        }

        @Override
        public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
            CompoundTag tag = accessor.getServerData();
            // Only RecipeInputs is checked, because appendServerData always writes the output and
            // progress keys together with it.
            if (!tag.contains("RecipeInputs")) return;

            ListTag inputs = tag.getList("RecipeInputs", Tag.TAG_COMPOUND);
            CompoundTag outputData = tag.getCompound("RecipeOutput");

            IElementHelper helper = IElementHelper.get();

            // Registry access used to deserialize the item stacks
            var registries = accessor.getLevel().registryAccess();

            // ── Input slots (fixed 18px slot width each) ──────────────────────
            tooltip.add(Component.empty()); // spacer so item row sits on next line

            for (int i = 0; i < inputs.size(); i++) {
                CompoundTag itemCompound = inputs.getCompound(i);

                // Entries keep their server order, so cells line up with getJadeInputSlots; an
                // empty slot becomes an 18x18 spacer, which keeps later items from shifting left.
                if (!itemCompound.getBoolean("Empty")) {
                    // parseOptional uses the client level's registries and yields an empty stack
                    // rather than throwing when the saved data cannot be read.
                    ItemStack stack = ItemStack.parseOptional(registries, itemCompound.getCompound("Stack"));

                    tooltip.append(helper.item(stack));
                } else {
                    // Add an invisible block to preserve the exact grid alignment if a slot is empty
                    tooltip.append(helper.spacer(18, 18));
                }
            }

            // ── Progress arrow ────────────────────────────────────────────────────────
            float progress = tag.getFloat("RecipeProgress");

            ResourceLocation arrowEmpty = ResourceLocation.fromNamespaceAndPath("jade", "progress_base");
            ResourceLocation arrowFilled = ResourceLocation.fromNamespaceAndPath("jade", "progress");

            // The filled arrow sprite is overlaid at 22x16 on the base arrow, so the fill covers
            // the same area as the outline.
            ProgressStyle progressStyle = helper.progressStyle()
                    .fitContentX(false)
                    .overlay(helper.sprite(arrowFilled, 22, 16));

            // The base arrow sprite, with all-zero insets, is the bar's background box, and the
            // label is empty so only the arrow shows.
            IElement progressBar = helper.progress(progress, Component.empty(), progressStyle,
                    BoxStyle.getSprite(arrowEmpty, new int[]{0, 0, 0, 0}), false);
            // Fixes the element at 22x16, the same size as the overlay sprite.
            progressBar.size(new Vec2(22, 16));

            tooltip.append(progressBar);

            // ── Output item ───────────────────────────────────────────────────────────
            // Use the explicit boolean instead of checking if the stack is empty
            if (outputData.getBoolean("HasItem")) {
                ItemStack outputStack = ItemStack.parseOptional(registries, outputData.getCompound("Stack"));

                if (!outputStack.isEmpty()) {
                    tooltip.append(helper.item(outputStack));
                }
            } else {
                tooltip.append(helper.spacer(18, 18));
            }
        }
    }
}
