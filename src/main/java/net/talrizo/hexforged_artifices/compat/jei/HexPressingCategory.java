/*
 * Shows hex press recipes in JEI. The constructor cuts a background and a progress arrow from one
 * texture. setRecipe places one input slot and one output slot, and draw paints the arrow, the
 * recipe's Anima cost and its press time over that background each frame. RECIPE_TYPE is the key
 * the plugin uses both to add these recipes and to attach the hex press as catalyst.
 */
package net.talrizo.hexforged_artifices.compat.jei;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.talrizo.hexforged_artifices.recipe.HexPressingRecipe;
import net.talrizo.hexforged_artifices.registry.ModBlocks;

public class HexPressingCategory implements IRecipeCategory<RecipeHolder<HexPressingRecipe>> {

    /**
     * Created from the raw RecipeHolder class, because Java has no class literal for a generic
     * type; the declared field type carries the HexPressingRecipe parameter.
     */
    public static final RecipeType<RecipeHolder<HexPressingRecipe>> RECIPE_TYPE =
            RecipeType.create("hexforged_artifices", "hex_pressing", RecipeHolder.class);

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "textures/gui/jei/hex_pressing.png");

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableAnimated arrow;

    public HexPressingCategory(IGuiHelper guiHelper) {
        // The region at (0,0), 96 by 48 pixels, sets the category's size, and every slot and text
        // coordinate below is relative to it.
        this.background = guiHelper.createDrawable(TEXTURE, 0, 0, 96, 48);
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(ModBlocks.HEX_PRESS.get()));

        IDrawableStatic arrowStatic = guiHelper.createDrawable(TEXTURE, 96, 0, 24, 17);
        // The arrow lies right of the background at u=96. It fills from the left over a 100-tick
        // cycle and is not inverted, so it keeps repeating while the page is open.
        this.arrow = guiHelper.createAnimatedDrawable(arrowStatic, 100, IDrawableAnimated.StartDirection.LEFT, false);
    }

    @Override
    public RecipeType<RecipeHolder<HexPressingRecipe>> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("block.hexforged_artifices.hex_press");
    }

    @Override
    public IDrawable getBackground() {
        return this.background;
    }

    @Override
    public IDrawable getIcon() {
        return this.icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<HexPressingRecipe> holder, IFocusGroup group) {
        HexPressingRecipe recipe = holder.value();
        builder.addSlot(RecipeIngredientRole.INPUT, 10, 16)
                .addIngredients(recipe.getIngredient());
        // The result is read with the client level's registry access, so this runs only while a
        // level is loaded.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 62, 16)
                .addItemStack(recipe.getResultItem(Minecraft.getInstance().level.registryAccess()));
    }

    @Override
    public void draw(RecipeHolder<HexPressingRecipe> holder, IRecipeSlotsView slots, GuiGraphics graphics, double mouseX, double mouseY) {
        HexPressingRecipe recipe = holder.value();

        // Drawn between the input slot at x=10 and the output slot at x=62.
        arrow.draw(graphics, 28, 15);

        // Placed above the slots without shadow, e.g. a cost of 50 is shown as "50 Anima".
        graphics.drawString(Minecraft.getInstance().font,
                recipe.getManaCost() + " Anima",
                10, 5, 0x99BBFF, false);

        // Converts ticks to seconds at 20 per second: a press time of 100 gives 5.0, drawn as
        // "5.0s" under the slots.
        float seconds = recipe.getPressTime() / 20.0f;
        graphics.drawString(Minecraft.getInstance().font,
                seconds + "s",
                10, 35, 0xAAAAAA, false);
    }
}
