package net.talrizo.hexforged_artifices.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.blockentity.MultiblockInputHatchBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;

import org.jetbrains.annotations.Nullable;

/**
 * Casing slot of the fusion altar that feeds the altar's core slot from automation once the
 * altar is formed (MultiblockInputHatchBlockEntity). It needs no ticker.
 */
public class MultiblockInputHatchBlock extends BaseEntityBlock {
    public MultiblockInputHatchBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return null;
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MultiblockInputHatchBlockEntity(ModBlockEntities.HEXSTEEL_INPUT_HATCH.get(), pos, state);
    }
}
