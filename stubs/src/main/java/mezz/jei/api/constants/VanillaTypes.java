// Stand-in for JEI 19's mezz.jei.api.constants.VanillaTypes: the built-in ingredient types.
package mezz.jei.api.constants;

import mezz.jei.api.ingredients.IIngredientTypeWithSubtypes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class VanillaTypes {
    public static final IIngredientTypeWithSubtypes<Item, ItemStack> ITEM_STACK = new IIngredientTypeWithSubtypes<>() {
        @Override public String getUid() { return "item_stack"; }
        @Override public Class<? extends ItemStack> getIngredientClass() { return ItemStack.class; }
        @Override public Class<? extends Item> getIngredientBaseClass() { return Item.class; }
        @Override public Item getBase(ItemStack ingredient) { return ingredient.getItem(); }
        @Override public String toString() { return "ITEM_STACK"; }
    };

    private VanillaTypes() {}
}
