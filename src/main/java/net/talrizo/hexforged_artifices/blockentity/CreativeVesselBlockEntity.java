/*
 * A vessel that refills itself. On each server tick it tops its storage up toward a capacity of
 * half of Long.MAX_VALUE, then runs the ordinary VesselBlockEntity tick, so whatever that tick
 * sends out is replaced on the next one. Colours and tier ordinal are fixed values here rather
 * than taken from a NetworkTier.
 */
package net.talrizo.hexforged_artifices.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.FastColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.mana.ManaAction;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

public class CreativeVesselBlockEntity extends VesselBlockEntity {
    /**
     * Half of Long.MAX_VALUE, so adding two amounts that are each at most MAX_MANA still fits in a
     * long.
     */
    public static final long MAX_MANA = Long.MAX_VALUE / 2;
    public static final long TRANSFER_RATE = 1_000_000_000;
    public static final int MAX_CONNECTIONS = 16;

    public CreativeVesselBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CREATIVE_VESSEL.get(), pos, state, MAX_MANA, TRANSFER_RATE);
    }

    @Override
    public int getMaxConnections() {
        return MAX_CONNECTIONS;
    }

    @Override
    public int getBeamColor() {
        return FastColor.ARGB32.color(255, 255, 0, 255);
    }

    @Override
    public int getSparkColor() {
        return FastColor.ARGB32.color(255, 255, 220, 255);
    }

    @Override
    public int getTierOrdinal() {
        return 99;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, CreativeVesselBlockEntity be) {
        if (level.isClientSide()) return;

        if (be.manaStorage.getMana() < be.manaStorage.getMaxMana()) {
            // Offers the whole capacity at once; how much is taken is left to insertMana, and its
            // result is not used.
            be.manaStorage.insertMana(be.manaStorage.getMaxMana(), ManaAction.EXECUTE);
        }

        VesselBlockEntity.tick(level, pos, state, be);
    }
}
