// Stand-in for Minecraft 1.21.1's net.minecraft.data.recipes.RecipeCategory: recipe book folders.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    BUILDING_BLOCKS("building_blocks"), DECORATIONS("decorations"), REDSTONE("redstone"), TRANSPORTATION("transportation"),
    TOOLS("tools"), COMBAT("combat"), FOOD("food"), BREWING("brewing"), MISC("misc");

    private final String recipeFolderName;

    RecipeCategory(String recipeFolderName) { this.recipeFolderName = recipeFolderName; }

    /** Stand-in: the crafting book category written into crafting recipes ("building", "redstone", "equipment" or "misc"). */
    public String craftingBookCategory() {
        return switch (this) {
            case BUILDING_BLOCKS -> "building";
            case REDSTONE -> "redstone";
            case TOOLS, COMBAT -> "equipment";
            default -> "misc";
        };
    }
}
