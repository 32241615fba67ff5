/*
 * Client-side container screen for one side's item duct filter. It draws the panel with a
 * three-state mode indicator, small tag-mode buttons on occupied filter slots, and a scrollable
 * dropdown listing the tags of a slot's item. Filter state is read fresh from
 * menu.blockEntity.getFilter(menu.filterSide) wherever it is needed and is not changed here; every
 * change goes to the server as a packet. Clicks are handled in layers: an open dropdown gets the
 * first chance, then the mode indicators, then the tag buttons, then the default container
 * handling. A dropdownSlot of -1 means no dropdown is open.
 */
package net.talrizo.hexforged_artifices.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.talrizo.hexforged_artifices.menu.ItemDuctMenu;
import net.talrizo.hexforged_artifices.network.SelectSlotTagPacket;
import net.talrizo.hexforged_artifices.network.ToggleFilterPacket;
import net.talrizo.hexforged_artifices.network.ToggleSlotTagModePacket;
import net.talrizo.hexforged_artifices.util.DuctFilter;

public class ItemDuctScreen extends AbstractContainerScreen<ItemDuctMenu> {

	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "textures/gui/container/item_duct.png");

	// Filter slot geometry
	private static final int SLOT_X_START = 44;
	private static final int SLOT_Y       = 30;
	private static final int SLOT_SIZE    = 18;

	// Tag-mode toggle button geometry (one per filter slot, inside the slot)
	private static final int TAG_BTN_SIZE = 4;
	/**
	 * The offsets are 18 apart, matching SLOT_SIZE, and start 13 px past SLOT_X_START, so each
	 * button sits in the lower right of its slot; the loops index this array by slot up to
	 * DuctFilter.SLOT_COUNT, so it needs that many entries.
	 */
	private static final int[] TAG_BTN_X  = {57, 75, 93, 111, 129}; // relative to leftPos
	private static final int TAG_BTN_Y    = 47;  // relative to topPos — bottom inside slot row

	// Overlay atlas UVs
	private static final int OVERLAY_INACTIVE_U = 176;
	/**
	 * The active sprite is 4 px right of the inactive one, matching TAG_BTN_SIZE, so the two 4x4
	 * sprites lie side by side in the texture.
	 */
	private static final int OVERLAY_ACTIVE_U   = 180;
	private static final int OVERLAY_V          = 0;

	// Dropdown state
	private int dropdownSlot = -1;
	private List<String> dropdownTags = new ArrayList<>();
	/**
	 * Index of the first visible tag; mouseScrolled keeps it in 0..size-DROPDOWN_VISIBLE.
	 */
	private int dropdownScroll = 0;
	private static final int DROPDOWN_VISIBLE = 5;
	private static final int DROPDOWN_ROW_H   = 11;

	public ItemDuctScreen(ItemDuctMenu menu, Inventory playerInventory, Component title) {
		super(menu, playerInventory, title);
		this.imageWidth  = 176;
		this.imageHeight = 166;
		// Moves the title label far left of the panel so it is not seen.
		this.titleLabelX = -999;
		this.inventoryLabelX = 8;
		this.inventoryLabelY = 74;
	}

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		this.renderBackground(guiGraphics, mouseX, mouseY, (int) partialTick);
		super.render(guiGraphics, mouseX, mouseY, partialTick);

		guiGraphics.drawString(
				this.font,
				Component.literal("Filter Slots:"),
				this.leftPos + SLOT_X_START,
				this.topPos + 18,
				0x404040,
				false
		);

		// Mode labels scaled to 0.6
		renderModeLabels(guiGraphics);

		renderTagButtons(guiGraphics, mouseX, mouseY);

		// The dropdown is drawn after the tag buttons but before the tooltips, so tooltips appear
		// over it.
		if (dropdownSlot >= 0) {
			renderDropdown(guiGraphics, mouseX, mouseY);
		}

		this.renderTooltip(guiGraphics, mouseX, mouseY);
		renderTagTooltips(guiGraphics, mouseX, mouseY);
	}

	private void renderModeLabels(GuiGraphics guiGraphics) {
		float scale = 0.6f;
		guiGraphics.pose().pushPose();
		guiGraphics.pose().translate(this.leftPos, this.topPos, 0);
		guiGraphics.pose().scale(scale, scale, 1f);
		// Coordinates are in scaled space: at 0.6, x 90 becomes 54 px from leftPos and y 86, 99
		// and 113 become about 52, 59 and 68, placing each label just right of the 6x6 mode
		// indicators drawn in renderBg.
		guiGraphics.drawString(this.font, Component.literal("Disabled"),   90, 86, 0xFFFFFF, false);
		guiGraphics.drawString(this.font, Component.literal("Whitelist"),  90, 99, 0x44DD44, false);
		guiGraphics.drawString(this.font, Component.literal("Blacklist"),  90, 113, 0xDD4444, false);
		guiGraphics.pose().popPose();
	}

	private void renderTagButtons(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		DuctFilter filter = menu.blockEntity.getFilter(menu.filterSide);
		for (int i = 0; i < DuctFilter.SLOT_COUNT; i++) {
			ItemStack stack = filter.filterInventory.getStackInSlot(i);
			// Buttons exist only for occupied slots; the tooltip and click code skip empty slots
			// the same way, so all three agree.
			if (stack.isEmpty()) continue;

			int bx = this.leftPos + TAG_BTN_X[i];
			int by = this.topPos  + TAG_BTN_Y;

			boolean active = filter.tagMode[i];
			int u = active ? OVERLAY_ACTIVE_U : OVERLAY_INACTIVE_U;
			guiGraphics.blit(TEXTURE, bx, by, u, OVERLAY_V, TAG_BTN_SIZE, TAG_BTN_SIZE);
		}
	}

	private void renderDropdown(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// The dropdown opens under its slot: for slot 2, dx is leftPos + 44 + 36 = leftPos + 80
		// and dy is topPos + 48.
		int dx = this.leftPos + SLOT_X_START + dropdownSlot * SLOT_SIZE;
		int dy = this.topPos  + SLOT_Y + SLOT_SIZE;
		int width = 90;
		int visibleCount = Math.min(DROPDOWN_VISIBLE, dropdownTags.size());
		// Rows start 1 px below the gold top line, plus 1 px of padding; 3 tags give a height of
		// 35, and an empty tag list leaves only a 2 px strip.
		int height = visibleCount * DROPDOWN_ROW_H + 2;

		guiGraphics.fill(dx, dy, dx + width, dy + height, 0xF0000000);
		guiGraphics.fill(dx, dy, dx + width, dy + 1, 0xFFFFD700);

		for (int row = 0; row < visibleCount; row++) {
			int tagIdx = dropdownScroll + row;
			// Guards against scroll plus row passing the end of the list.
			if (tagIdx >= dropdownTags.size()) break;
			String tag = dropdownTags.get(tagIdx);
			int rowY = dy + 1 + row * DROPDOWN_ROW_H;

			// Row hover highlight
			boolean hovered = mouseX >= dx && mouseX <= dx + width
					&& mouseY >= rowY && mouseY <= rowY + DROPDOWN_ROW_H;
			if (hovered) {
				guiGraphics.fill(dx, rowY, dx + width, rowY + DROPDOWN_ROW_H, 0x55FFD700);
			}

			// Short display: strip namespace prefix
			String display = shortenTag(tag);
			// Scale to 0.7
			guiGraphics.pose().pushPose();
			// Translating before scaling keeps the text origin at dx+2, rowY+2 while only the
			// glyphs shrink.
			guiGraphics.pose().translate(dx + 2, rowY + 2, 0);
			guiGraphics.pose().scale(0.7f, 0.7f, 1f);
			guiGraphics.drawString(this.font, display, 0, 0, 0xFFFFFFFF, false);
			guiGraphics.pose().popPose();
		}
	}

	private void renderTagTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		DuctFilter filter = menu.blockEntity.getFilter(menu.filterSide);
		for (int i = 0; i < DuctFilter.SLOT_COUNT; i++) {
			ItemStack stack = filter.filterInventory.getStackInSlot(i);
			if (stack.isEmpty()) continue;

			int bx = this.leftPos + TAG_BTN_X[i];
			int by = this.topPos  + TAG_BTN_Y;
			// Edges are inclusive, so each 4x4 button reacts over a 5x5 pixel area, the same box
			// mouseClicked tests.
			if (mouseX < bx || mouseX > bx + TAG_BTN_SIZE || mouseY < by || mouseY > by + TAG_BTN_SIZE) continue;

			List<Component> lines = new ArrayList<>();
			if (filter.tagMode[i]) {
				// A null or empty selectedTag means no tag has been chosen yet for this slot.
				String sel = filter.selectedTag[i];
				lines.add(Component.literal("Tag Filter: ON").withStyle(ChatFormatting.GOLD));
				if (sel != null && !sel.isEmpty()) {
					lines.add(Component.literal(sel).withStyle(ChatFormatting.AQUA));
				} else {
					lines.add(Component.literal("Left-Click to choose tag").withStyle(ChatFormatting.GRAY));
				}
				lines.add(Component.literal("Right-Click to disable").withStyle(ChatFormatting.RED));
			} else {
				lines.add(Component.literal("Tag Filter: OFF").withStyle(ChatFormatting.GRAY));
				lines.add(Component.literal("Left-Click to enable").withStyle(ChatFormatting.DARK_GRAY));
			}
			guiGraphics.renderComponentTooltip(this.font, lines, mouseX, mouseY);
		}
	}

	private List<String> getItemTags(ItemStack stack) {
		List<String> tags = new ArrayList<>();
		// Each entry is the tag's full location string, such as "minecraft:logs", in the order
		// getTags yields them.
		stack.getTags().forEach(tagKey -> tags.add(tagKey.location().toString()));
		return tags;
	}

	private String shortenTag(String tag) {
		int colon = tag.indexOf(':');
		// "minecraft:logs" becomes "logs"; a string with no colon, or ending in one, is returned
		// unchanged.
		if (colon >= 0 && colon < tag.length() - 1) {
			return tag.substring(colon + 1);
		}
		return tag;
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
		RenderSystem.setShader(GameRenderer::getPositionTexShader);
		RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
		RenderSystem.setShaderTexture(0, TEXTURE);
		// Draws the full 176x166 panel from the top-left of the texture.
		guiGraphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);

		DuctFilter.Mode currentMode = menu.blockEntity.getFilter(menu.filterSide).mode;
		// Each mode indicator has an off and an on sprite 6 px apart at v 170 (NONE 0/6, WHITELIST
		// 12/18, BLACKLIST 24/30); only the one matching the current mode is lit.
		int noneU = (currentMode == DuctFilter.Mode.NONE) ? 6 : 0;
		guiGraphics.blit(TEXTURE, leftPos + 44, topPos + 52, noneU, 170, 6, 6);
		int whiteU = (currentMode == DuctFilter.Mode.WHITELIST) ? 18 : 12;
		guiGraphics.blit(TEXTURE, leftPos + 44, topPos + 60, whiteU, 170, 6, 6);
		int blackU = (currentMode == DuctFilter.Mode.BLACKLIST) ? 30 : 24;
		guiGraphics.blit(TEXTURE, leftPos + 44, topPos + 68, blackU, 170, 6, 6);
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// Mode and tag-button hit tests use panel-relative coordinates; the dropdown test works in
		// screen coordinates.
		double relativeX = mouseX - this.leftPos;
		double relativeY = mouseY - this.topPos;

		// Close dropdown on outside click
		if (dropdownSlot >= 0) {
			// A click on a row is consumed; any other click closes the dropdown and then goes on
			// being handled, so it can still hit a mode indicator or tag button.
			if (handleDropdownClick(mouseX, mouseY)) return true;
			dropdownSlot = -1;
		}

		// The hit area is 10 px wide though the sprites are 6 px; the rows match the sprites at y
		// 52, 60 and 68, and the packet's 0, 1 and 2 follow the NONE, WHITELIST, BLACKLIST order
		// drawn in renderBg.
		if (relativeX >= 44 && relativeX <= 54) {
			if (relativeY >= 52 && relativeY <= 58) {
				PacketDistributor.sendToServer(new ToggleFilterPacket(menu.blockEntity.getBlockPos(), menu.filterSide, 0));
				return true;
			} else if (relativeY >= 60 && relativeY <= 66) {
				PacketDistributor.sendToServer(new ToggleFilterPacket(menu.blockEntity.getBlockPos(), menu.filterSide, 1));
				return true;
			} else if (relativeY >= 68 && relativeY <= 74) {
				PacketDistributor.sendToServer(new ToggleFilterPacket(menu.blockEntity.getBlockPos(), menu.filterSide, 2));
				return true;
			}
		}

		// Clicks on tag-mode buttons
		DuctFilter filter = menu.blockEntity.getFilter(menu.filterSide);
		for (int i = 0; i < DuctFilter.SLOT_COUNT; i++) {
			// Skip empty filter slots
			ItemStack stack = filter.filterInventory.getStackInSlot(i);
			if (stack.isEmpty()) continue;

			int bx = TAG_BTN_X[i];
			int by = TAG_BTN_Y;
			// Hit-test the small button area
			if (relativeX < bx || relativeX > bx + TAG_BTN_SIZE || relativeY < by || relativeY > by + TAG_BTN_SIZE) continue;

			// Button 1 is the right mouse button; a right-click on an inactive button is still
			// consumed but sends nothing.
			if (button == 1) {
				// Right-click: disable tag mode if active
				if (filter.tagMode[i]) {
					PacketDistributor.sendToServer(new ToggleSlotTagModePacket(menu.blockEntity.getBlockPos(), menu.filterSide, i));
				}
				return true;
			}

			// Left-click: enable tag mode, or open dropdown if already active
			if (!filter.tagMode[i]) {
				// Enabling only sends the packet; the dropdown opens on a later left click once
				// tagMode reads true for this slot.
				PacketDistributor.sendToServer(new ToggleSlotTagModePacket(menu.blockEntity.getBlockPos(), menu.filterSide, i));
			} else {
				// Open tag selection dropdown
				openDropdown(i, stack);
			}
			// Any non-right button, middle included, takes the left-click path.
			return true;
		}

		// Clicks that hit nothing above go to the normal slot handling.
		return super.mouseClicked(mouseX, mouseY, button);
	}

	private void openDropdown(int slot, ItemStack stack) {
		dropdownSlot  = slot;
		dropdownScroll = 0;
		// Tags are read from the stack when opened and are not refreshed while the dropdown stays
		// open.
		dropdownTags  = getItemTags(stack);
	}

	private boolean handleDropdownClick(double mouseX, double mouseY) {
		int dx = this.leftPos + SLOT_X_START + dropdownSlot * SLOT_SIZE;
		int dy = this.topPos  + SLOT_Y + SLOT_SIZE;
		int width = 90;
		int visibleCount = Math.min(DROPDOWN_VISIBLE, dropdownTags.size());

		for (int row = 0; row < visibleCount; row++) {
			int tagIdx = dropdownScroll + row;
			if (tagIdx >= dropdownTags.size()) break;
			int rowY = dy + 1 + row * DROPDOWN_ROW_H;
			// Uses the same row bounds as renderDropdown; the first matching row wins.
			if (mouseX >= dx && mouseX <= dx + width && mouseY >= rowY && mouseY <= rowY + DROPDOWN_ROW_H) {
				String chosen = dropdownTags.get(tagIdx);
				PacketDistributor.sendToServer(new SelectSlotTagPacket(menu.blockEntity.getBlockPos(), menu.filterSide, dropdownSlot, chosen));
				// Choosing a tag closes the dropdown right after the packet is sent.
				dropdownSlot = -1;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		// Scrolling applies only when there are more tags than the five visible rows; otherwise
		// the event passes on.
		if (dropdownSlot >= 0 && dropdownTags.size() > DROPDOWN_VISIBLE) {
			// Positive scrollY (wheel up) lowers the index; with 8 tags the clamp keeps it between
			// 0 and 3.
			dropdownScroll -= (int) Math.signum(scrollY);
			dropdownScroll = Math.max(0, Math.min(dropdownScroll, dropdownTags.size() - DROPDOWN_VISIBLE));
			return true;
		}
		return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
	}
}
