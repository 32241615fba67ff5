/*
 * A client-to-server payload that sets the filter mode for one side of an item duct. The mode
 * travels as an int index into DuctFilter.Mode. On the server the handler requires the sender to
 * have the duct menu open for that side. It then stores the mode, marks the duct dirty and sends a
 * block update so clients redraw the filter.
 */
package net.talrizo.hexforged_artifices.network;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.talrizo.hexforged_artifices.blockentity.ItemDuctBlockEntity;
import net.talrizo.hexforged_artifices.menu.ItemDuctMenu;
import net.talrizo.hexforged_artifices.util.DuctFilter;

public record ToggleFilterPacket(BlockPos pos, Direction side, int modeOrdinal)
        implements CustomPacketPayload {

    public static final Type<ToggleFilterPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("hexforged_artifices", "toggle_filter"));

    public static final StreamCodec<FriendlyByteBuf, ToggleFilterPacket> STREAM_CODEC =
            CustomPacketPayload.codec(
                    ToggleFilterPacket::write,
                    ToggleFilterPacket::new
            );

    public ToggleFilterPacket(FriendlyByteBuf buf) {
        this(buf.readBlockPos(), buf.readEnum(Direction.class), buf.readInt());
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeEnum(side);
        buf.writeInt(modeOrdinal);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ToggleFilterPacket payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (!(player instanceof ServerPlayer serverPlayer)) return;
            // Packets for a duct or side the player is not viewing are dropped before any lookup.
            if (!ItemDuctMenu.isOpenFor(serverPlayer, payload.pos(), payload.side())) return;

            BlockEntity blockEntity = serverPlayer.level().getBlockEntity(payload.pos());
            if (blockEntity instanceof ItemDuctBlockEntity duct) {
                DuctFilter filter = duct.getFilter(payload.side());
                // floorMod wraps any int into 0 to 2, negatives included. For example, -1 gives 2
                // and 5 gives 2, so the index stays in range whatever the client sends.
                filter.mode = DuctFilter.Mode.values()[Math.floorMod(payload.modeOrdinal, 3)];

                duct.setChanged();

                // This update sync is what lets other clients' views of the duct pick up the new
                // mode.
                serverPlayer.level().sendBlockUpdated(
                        payload.pos(),
                        duct.getBlockState(),
                        duct.getBlockState(),
                        Block.UPDATE_ALL
                );
            }
        });
    }
}
