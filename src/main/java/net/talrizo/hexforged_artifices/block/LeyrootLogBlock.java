/*
 * Implements a rotated log that an axe strip turns into another block's default state, keeping the
 * same axis; any other tool ability returns null, meaning no change.
 */
package net.talrizo.hexforged_artifices.block;

import java.util.function.Supplier;

import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

import org.jetbrains.annotations.Nullable;

public class LeyrootLogBlock extends RotatedPillarBlock {
    /**
     * The target block is fetched only when stripping happens, so it can be registered after this
     * block.
     */
    private final Supplier<Block> stripped;

    public LeyrootLogBlock(Supplier<Block> stripped, BlockBehaviour.Properties properties) {
        super(properties);
        this.stripped = stripped;
    }

    @Override
    public @Nullable BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility itemAbility, boolean simulate) {
        // For example, a log with AXIS Z becomes the stripped block with AXIS Z, so the stripped
        // block must have the AXIS property or setValue throws.
        if (itemAbility == ItemAbilities.AXE_STRIP) {
            return this.stripped.get().defaultBlockState().setValue(AXIS, state.getValue(AXIS));
        }
        return null;
    }
}
