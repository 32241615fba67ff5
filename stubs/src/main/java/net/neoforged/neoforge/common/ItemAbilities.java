// Stand-in for NeoForge's net.neoforged.neoforge.common.ItemAbilities: the abilities the mod names.
package net.neoforged.neoforge.common;

public class ItemAbilities {
    public static final ItemAbility AXE_STRIP = ItemAbility.get("axe_strip");
    public static final ItemAbility AXE_DIG = ItemAbility.get("axe_dig");
    public static final ItemAbility PICKAXE_DIG = ItemAbility.get("pickaxe_dig");
    public static final ItemAbility SHOVEL_DIG = ItemAbility.get("shovel_dig");
    public static final ItemAbility SHEARS_HARVEST = ItemAbility.get("shears_harvest");

    private ItemAbilities() {}
}
