/*
 * Lays out a Fusion Altar recipe page for JEI: a core input in the centre, pedestal inputs at
 * positions a subclass supplies, the result, and an optional catalyst block. It then draws the
 * Anima cost, duration and failure chance as text. Subclasses pass a texture name, their pedestal
 * coordinates and a MonolithTier to the constructor, and supply getRecipeType and getTitle.
 * setRecipe places the slots and draw paints the text over the same 176x166 background, so slot
 * and text coordinates share one pixel space.
 */
package net.talrizo.hexforged_artifices.compat.jei;

import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.talrizo.hexforged_artifices.recipe.FusionRecipe;
import net.talrizo.hexforged_artifices.registry.ModBlocks;
import net.talrizo.hexforged_artifices.util.MonolithTier;
import net.talrizo.hexforged_artifices.util.MonolithTierColors;

/**
 * Base JEI category for the Fusion Altar.
 * All three tier subclasses share this layout; only the GUI texture,
 * tier color, pedestal slot positions, and title key differ.
 */
public abstract class AbstractFusionCategory implements IRecipeCategory<RecipeHolder<FusionRecipe>> {

    // ── Layout constants ──────────────────────────────────────────────────────
    private static final int[] OUTPUT_POS = {129, 131};
    /**
     * Positions are {x, y} pairs in the background's pixel space.
     */
    private static final int[] CORE_POS = {82, 56};
    private static final int[] CATALYST_POS = {21, 136};

    /**
     * draw places the Anima and duration text 3 px above these y values; the failure text uses its
     * y as given.
     */
    private static final int MANA_TEXT_X = 94, MANA_TEXT_Y = 120;
    private static final int DURATION_TEXT_X = 94, DURATION_TEXT_Y = 152;
    private static final int FAILURE_TEXT_X = 41, FAILURE_TEXT_Y = 141;

    // ── Fields ────────────────────────────────────────────────────────────────
    private final IDrawable background;
    private final IDrawable icon;
    /**
     * Pedestal positions, in the order the recipe's pedestal inputs are assigned to them.
     */
    private final int[][] pedestalSlots;
    private final int textColor;

    // ── Constructor ───────────────────────────────────────────────────────────

    protected AbstractFusionCategory(IGuiHelper guiHelper,
                                     String textureName,
                                     int[][] pedestalSlots,
                                     MonolithTier tier) {
        // textureName picks the file in the hexforged_artifices namespace; for example,
        // fusion_astral loads textures/gui/jei/fusion_astral.png.
        ResourceLocation tex = ResourceLocation.fromNamespaceAndPath(
                "hexforged_artifices", "textures/gui/jei/" + textureName + ".png");
        // Full texture is 176×166 — shows the complete altar layout
        this.background = guiHelper.createDrawable(tex, 0, 0, 176, 166);
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(ModBlocks.FUSION_ALTAR.get()));
        this.pedestalSlots = pedestalSlots;
        // The tier's beam colour becomes the colour of the Anima and duration text.
        this.textColor = MonolithTierColors.getBeamColor(tier);
    }

    // ── IRecipeCategory boilerplate ───────────────────────────────────────────

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    // ── Slot layout ───────────────────────────────────────────────────────────

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<FusionRecipe> holder, IFocusGroup focuses) {
        // The result is read later through the client level's registry access, so setRecipe
        // expects Minecraft's client level to be loaded.
        FusionRecipe recipe = holder.value();

        // Core input at altar centre
        builder.addSlot(RecipeIngredientRole.INPUT, CORE_POS[0], CORE_POS[1])
                .addIngredients(recipe.getCoreInput());
        // Pedestal inputs
        List<Ingredient> pedestalIngredients = recipe.getPedestalInputs();
        // Pedestal ingredient i goes to pedestalSlots[i], and the loop stops at whichever list is
        // shorter. With the four Arcanium positions, a recipe's fifth and later pedestal
        // ingredients get no slot; positions beyond the recipe's ingredient count stay empty.
        for (int i = 0; i < pedestalIngredients.size() && i < pedestalSlots.length; i++) {
            int[] pos = pedestalSlots[i];
            builder.addSlot(RecipeIngredientRole.INPUT, pos[0], pos[1])
                    .addIngredients(pedestalIngredients.get(i));
        }

        // Output slot
        builder.addSlot(RecipeIngredientRole.OUTPUT, OUTPUT_POS[0], OUTPUT_POS[1])
                .addItemStack(recipe.getResultItem(Minecraft.getInstance().level.registryAccess()));

        // Catalyst slot (optional)
        recipe.getCatalyst().ifPresent(block ->
                builder.addSlot(RecipeIngredientRole.CATALYST, CATALYST_POS[0], CATALYST_POS[1])
                        .addItemStack(new ItemStack(block.asItem()))
        );
    }

    // ── Stats text ────────────────────────────────────────────────────────────

    @Override
    public void draw(RecipeHolder<FusionRecipe> holder, IRecipeSlotsView slotsView,
                     GuiGraphics graphics, double mouseX, double mouseY) {
        FusionRecipe recipe = holder.value();
        // Anima cost is the raw getMaxMana value followed by a fixed English word, not a
        // translation.
        graphics.drawString(Minecraft.getInstance().font, recipe.getMaxMana() + " Anima",
                MANA_TEXT_X, MANA_TEXT_Y - 3, this.textColor, false);
        graphics.drawString(Minecraft.getInstance().font, recipe.getDuration() + "s",
                DURATION_TEXT_X, DURATION_TEXT_Y - 3, this.textColor, false);
        // The chance is scaled to a percentage and rounded: 0.125 becomes 12.5, which Math.round
        // turns into 13, so the line reads 13% Failure. This line is always in fixed red, not the
        // tier colour.
        int pct = Math.round(recipe.getFailureChance() * 100);
        graphics.drawString(Minecraft.getInstance().font, pct + "% Failure",
                FAILURE_TEXT_X, FAILURE_TEXT_Y, 0xFF5555, false);

        // Label above the catalyst slot (gray text)
        if (recipe.getCatalyst().isPresent()) {
            // The label sits 10 px above the catalyst slot, at (21, 126), under the same condition
            // that adds the catalyst slot in setRecipe.
            graphics.drawString(Minecraft.getInstance().font, "Catalyst",
                    CATALYST_POS[0], CATALYST_POS[1] - 10, 0xAAAAAA, false);
        }
    }

}
