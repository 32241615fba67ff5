/*
 * Menu for editing one side's filter of an item duct: a row of ghost slots mirrors that side's
 * filter inventory, followed by the player's 27 main and 9 hotbar slots. Filter slots never take
 * or give real items; clicks on them, and shift-clicks from the inventory, end in setByPlayer,
 * which stores a one-item copy as a template and leaves the player's stack alone.
 */
package net.talrizo.hexforged_artifices.menu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;
import net.talrizo.hexforged_artifices.blockentity.ItemDuctBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModMenus;
import net.talrizo.hexforged_artifices.util.DuctFilter;

public class ItemDuctMenu extends AbstractContainerMenu {

    public final ItemDuctBlockEntity blockEntity;
    public final Direction filterSide;

    //------------Constructor Client (Packet)
    public ItemDuctMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        // Reads the block position, then the side, so the opener must write them to the buffer in
        // that same order.
        this(containerId, playerInventory,
                (ItemDuctBlockEntity) playerInventory.player.level().getBlockEntity(extraData.readBlockPos()),
                extraData.readEnum(Direction.class));
    }

    //--------------Constructor Serveur
    public ItemDuctMenu(int containerId, Inventory playerInventory, ItemDuctBlockEntity blockEntity, Direction side) {
        super(ModMenus.ITEM_DUCT.get(), containerId);
        this.blockEntity = blockEntity;
        this.filterSide = side;

        // Slot indices below SLOT_COUNT are this filter; all later ones belong to the player.
        final DuctFilter filter = blockEntity.getFilter(side);

        //------------Slots Filtre

        for (int i = 0; i < DuctFilter.SLOT_COUNT; i++) {
            int slotIdx = i; // copie effectively final pour la classe anonyme
            // Blocking mayPlace and mayPickup keeps vanilla click handling from moving real stacks
            // into or out of these slots.
            this.addSlot(new SlotItemHandler(filter.filterInventory, slotIdx, 44 + i * 18, 30) {

                @Override
                public boolean mayPlace(ItemStack stack) { return false; }

                @Override
                public boolean mayPickup(Player player) { return false; }

                @Override
                public void setByPlayer(ItemStack stack) {
                    // force placement just x1 (template)
                    filter.filterInventory.setStackInSlot(slotIdx, stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1));
                    blockEntity.setChanged();
                }
            });
        }
        //------------Slots Inventaire joueur
        for (int row = 0; row < 3; row++) {
            // Inventory indices 9 to 35 form the main grid; the hotbar, indices 0 to 8, follows
            // below at y 142.
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
        }
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (slotId >= 0 && slotId < DuctFilter.SLOT_COUNT) {
            // forcespecial pour slot filtres
            this.slots.get(slotId).setByPlayer(this.getCarried());
            return;
        }
        super.clicked(slotId, button, clickType, player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (slot != null && slot.hasItem()) {
            // A shift-clicked player stack is copied into the first empty filter slot and stays in
            // the inventory; if every filter slot is filled, nothing happens.
            if (index >= DuctFilter.SLOT_COUNT) {//----------joueur>filtre
                for (int i = 0; i < DuctFilter.SLOT_COUNT; i++) {
                    if (!this.slots.get(i).hasItem()) {
                        this.slots.get(i).setByPlayer(slot.getItem());
                        break;
                    }
                }
            } else { slot.setByPlayer(ItemStack.EMPTY);}//-------filtre>corb
        }
        // Always EMPTY, so the caller's shift-click loop stops after one pass.
        return ItemStack.EMPTY;
    }

    /**
     * True when player has this menu open for side of the duct at pos and it is still valid; the
     * filter packets act for nobody else.
     */
    public static boolean isOpenFor(Player player, BlockPos pos, Direction side) {
        return player.containerMenu instanceof ItemDuctMenu menu && menu.stillValid(player)
                && menu.blockEntity.getBlockPos().equals(pos) && menu.filterSide == side;
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes the menu once the block entity is removed or the player leaves the range
        // canInteractWithBlock checks with 4.0 as its distance argument.
        return !blockEntity.isRemoved() && player.canInteractWithBlock(blockEntity.getBlockPos(), 4.0);
    }
}
