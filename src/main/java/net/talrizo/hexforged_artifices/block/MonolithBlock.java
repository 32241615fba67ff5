package net.talrizo.hexforged_artifices.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.talrizo.hexforged_artifices.blockentity.MonolithBlockEntity;
import net.talrizo.hexforged_artifices.registry.ModBlockEntities;
import net.talrizo.hexforged_artifices.util.IMonolithBlock;
import net.talrizo.hexforged_artifices.util.MonolithPart;
import net.talrizo.hexforged_artifices.util.MonolithTier;

import org.jetbrains.annotations.Nullable;

/**
 * A 3-tall monolith pillar placed from one item, like a door: BOTTOM, MIDDLE and TOP. Only the
 * BOTTOM part holds the MonolithBlockEntity (the mana tank the Fusion Altar reads at dy 0).
 * Losing any part removes the whole pillar.
 */
public class MonolithBlock extends BaseEntityBlock implements IMonolithBlock {
    public static final EnumProperty<MonolithPart> PART = EnumProperty.create("part", MonolithPart.class);

    private final MonolithTier tier;

    public MonolithBlock(MonolithTier tier, Properties properties) {
        super(properties);
        this.tier = tier;
        // The default state is the bottom, so MachineBlockItem's throw-away entity gets the tank.
        registerDefaultState(stateDefinition.any().setValue(PART, MonolithPart.BOTTOM));
    }

    @Override
    public MonolithTier getMonolithTier() {
        return tier;
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return null;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PART);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The two blocks above must be free and under the build limit, or nothing is placed.
        BlockPos pos = context.getClickedPos();
        Level level = context.getLevel();
        if (pos.getY() + 2 >= level.getMaxBuildHeight()) return null;
        if (!level.getBlockState(pos.above()).canBeReplaced(context)) return null;
        if (!level.getBlockState(pos.above(2)).canBeReplaced(context)) return null;
        return defaultBlockState();
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        level.setBlock(pos.above(), state.setValue(PART, MonolithPart.MIDDLE), Block.UPDATE_ALL);
        level.setBlock(pos.above(2), state.setValue(PART, MonolithPart.TOP), Block.UPDATE_ALL);
        // A monolith picked up with the wrench carries its mana in CUSTOM_DATA.
        MachineBlock.loadDroppedItemData(level, pos, stack);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Removing any part takes the rest of the pillar with it, without drops (UPDATE_SUPPRESS_DROPS),
        // so a pillar gives one item whichever part is broken, blown up or wrenched.
        if (!state.is(newState.getBlock())) {
            // A part's ordinal (BOTTOM, MIDDLE, TOP) is its height above the bottom block.
            BlockPos bottom = pos.below(state.getValue(PART).ordinal());
            for (MonolithPart part : MonolithPart.values()) {
                BlockPos partPos = bottom.above(part.ordinal());
                BlockState partState = level.getBlockState(partPos);
                if (!partPos.equals(pos) && partState.is(this) && partState.getValue(PART) == part) {
                    level.setBlock(partPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | Block.UPDATE_SUPPRESS_DROPS);
                }
            }
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        if (state.getValue(PART) != MonolithPart.BOTTOM) return null;
        return new MonolithBlockEntity(ModBlockEntities.MONOLITH.get(), pos, state, tier);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide ? null : createTickerHelper(type, ModBlockEntities.MONOLITH.get(), MonolithBlockEntity::tick);
    }
}
