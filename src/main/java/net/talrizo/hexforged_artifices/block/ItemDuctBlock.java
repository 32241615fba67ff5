/*
 * Models a pipe-like item duct whose six faces each hold a connection state. Placement and
 * neighbour updates set each face automatically: a neighbouring duct gives CONNECTED, a neighbour
 * exposing an item handler on the facing side gives ATTACHED, and anything else gives NONE.
 * cycleConnection steps a face through INPUT, OUTPUT and BLOCKED, then back to an automatic state,
 * and keeps BLOCKED in step on both sides of a duct-to-duct joint. Outlines are assembled per
 * state from a core and per-face pieces, then cached. Right-clicking an INPUT or OUTPUT face opens
 * a menu bound to that face; subclasses supply the block entity and ticker.
 */
package net.talrizo.hexforged_artifices.block;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.talrizo.hexforged_artifices.blockentity.ItemDuctBlockEntity;
import net.talrizo.hexforged_artifices.item.HexWrenchItem;
import net.talrizo.hexforged_artifices.menu.ItemDuctMenu;
import net.talrizo.hexforged_artifices.util.DuctConnection;

/**
 * Subclasses must provide newBlockEntity and getTicker; the block entity found at the position
 * must be an ItemDuctBlockEntity for useWithoutItem to open a menu.
 */
public abstract class ItemDuctBlock extends Block implements EntityBlock {

    /**
     * Each distinct state's combined outline is built once in getShape and reused from here after
     * that. The client and the integrated server both ask for shapes, so the map is concurrent.
     */
    private static final Map<BlockState, VoxelShape> SHAPE_CACHE = new ConcurrentHashMap<>();

    /**
     * One property per face. The switch in cycleConnection names every DuctConnection constant, so
     * exactly six values are possible per face.
     */
    public static final EnumProperty<DuctConnection> NORTH = EnumProperty.create("north", DuctConnection.class);
    public static final EnumProperty<DuctConnection> SOUTH = EnumProperty.create("south", DuctConnection.class);
    public static final EnumProperty<DuctConnection> EAST = EnumProperty.create("east", DuctConnection.class);
    public static final EnumProperty<DuctConnection> WEST = EnumProperty.create("west", DuctConnection.class);
    public static final EnumProperty<DuctConnection> UP = EnumProperty.create("up", DuctConnection.class);
    public static final EnumProperty<DuctConnection> DOWN = EnumProperty.create("down", DuctConnection.class);

    /**
     * Block.box takes coordinates in sixteenths of a block, so the core is a 6×6×6 cube centred in
     * the block (5 to 11 on each axis).
     */
    private static final VoxelShape BOX_MID = Block.box(5, 5, 5, 11, 11, 11);
    /**
     * Each INNER_* stub is a 2-pixel bridge from the core (at 5 or 11) out to 3 or 13, where the
     * face plate begins.
     */
    private static final VoxelShape INNER_NORTH = Block.box(5, 5, 3, 11, 11, 5);
    private static final VoxelShape INNER_SOUTH = Block.box(5, 5, 11, 11, 11, 13);
    private static final VoxelShape INNER_WEST = Block.box(3, 5, 5, 5, 11, 11);
    private static final VoxelShape INNER_EAST = Block.box(11, 5, 5, 13, 11, 11);
    private static final VoxelShape INNER_DOWN = Block.box(5, 3, 5, 11, 5, 11);
    private static final VoxelShape INNER_UP = Block.box(5, 11, 5, 11, 13, 11);

    /**
     * Ring plates are 10×10 (3 to 13) and 3 pixels deep against the block face, joined to the core
     * by the matching inner stub.
     */
    private static final VoxelShape RING_NORTH = Shapes.or(Block.box(3, 3, 0, 13, 13, 3), INNER_NORTH);
    private static final VoxelShape RING_SOUTH = Shapes.or(Block.box(3, 3, 13, 13, 13, 16), INNER_SOUTH);
    private static final VoxelShape RING_WEST = Shapes.or(Block.box(0, 3, 3, 3, 13, 13), INNER_WEST);
    private static final VoxelShape RING_EAST = Shapes.or(Block.box(13, 3, 3, 16, 13, 13), INNER_EAST);
    private static final VoxelShape RING_DOWN = Shapes.or(Block.box(3, 0, 3, 13, 3, 13), INNER_DOWN);
    private static final VoxelShape RING_UP = Shapes.or(Block.box(3, 13, 3, 13, 16, 13), INNER_UP);

    /**
     * Filter plates are wider, at 12×12 (2 to 14), so INPUT and OUTPUT faces look and hit-test
     * larger than plain rings.
     */
    private static final VoxelShape FILTER_NORTH = Shapes.or(Block.box(2, 2, 0, 14, 14, 3), INNER_NORTH);
    private static final VoxelShape FILTER_SOUTH = Shapes.or(Block.box(2, 2, 13, 14, 14, 16), INNER_SOUTH);
    private static final VoxelShape FILTER_WEST = Shapes.or(Block.box(0, 2, 2, 3, 14, 14), INNER_WEST);
    private static final VoxelShape FILTER_EAST = Shapes.or(Block.box(13, 2, 2, 16, 14, 14), INNER_EAST);
    private static final VoxelShape FILTER_DOWN = Shapes.or(Block.box(2, 0, 2, 14, 3, 14), INNER_DOWN);
    private static final VoxelShape FILTER_UP = Shapes.or(Block.box(2, 13, 2, 14, 16, 14), INNER_UP);

    /**
     * Every face starts as NONE; getStateForPlacement overwrites all six from the surroundings
     * when the block is placed.
     */
    public ItemDuctBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(NORTH, DuctConnection.NONE)
                .setValue(SOUTH, DuctConnection.NONE)
                .setValue(EAST, DuctConnection.NONE)
                .setValue(WEST, DuctConnection.NONE)
                .setValue(UP, DuctConnection.NONE)
                .setValue(DOWN, DuctConnection.NONE));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(NORTH, SOUTH, EAST, WEST, UP, DOWN);
    }

    /**
     * The switch covers all six directions, so every Direction maps to a property and the result
     * is never null.
     */
    public static EnumProperty<DuctConnection> getPropertyForDirection(Direction direction) {
        return switch (direction) {
            case NORTH -> NORTH;
            case SOUTH -> SOUTH;
            case EAST -> EAST;
            case WEST -> WEST;
            case UP -> UP;
            case DOWN -> DOWN;
        };
    }

    private static VoxelShape getConnShape(Direction dir) {
        return switch (dir) {
            case NORTH -> RING_NORTH;
            case SOUTH -> RING_SOUTH;
            case EAST -> RING_EAST;
            case WEST -> RING_WEST;
            case UP -> RING_UP;
            case DOWN -> RING_DOWN;
        };
    }

    private static VoxelShape getFilterShape(Direction dir) {
        return switch (dir) {
            case NORTH -> FILTER_NORTH;
            case SOUTH -> FILTER_SOUTH;
            case EAST -> FILTER_EAST;
            case WEST -> FILTER_WEST;
            case UP -> FILTER_UP;
            case DOWN -> FILTER_DOWN;
        };
    }

    /**
     * With the wrench in the main hand this returns PASS straight away, so the block adds no
     * behaviour of its own to that click.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (player.getMainHandItem().getItem() instanceof HexWrenchItem) {
            return InteractionResult.PASS;
        }

        if (!level.isClientSide && level.getBlockEntity(pos) instanceof ItemDuctBlockEntity blockEntity) {
            // The clicked face, not the face the player looks at, decides which side's menu opens;
            // see getClickedDuctPart.
            Direction targetSide = getClickedDuctPart(state, hitResult, pos);
            DuctConnection currentConn = state.getValue(getPropertyForDirection(targetSide));

            // Only INPUT and OUTPUT faces have a menu; CONNECTED, ATTACHED, NONE and BLOCKED faces
            // pass the click on.
            if (currentConn != DuctConnection.INPUT && currentConn != DuctConnection.OUTPUT) {
                return InteractionResult.PASS;
            }

            if (player instanceof ServerPlayer serverPlayer) {
                // The server-side menu is built directly from the block entity and the face. The
                // extra-data writer puts the block position and then the face enum into the
                // open-menu buffer.
                serverPlayer.openMenu(new MenuProvider() {
                    @Override
                    public Component getDisplayName() {
                        return Component.translatable("container.hexforged_artifices.item_duct");
                    }

                    @Override
                    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
                        return new ItemDuctMenu(containerId, playerInventory, blockEntity, targetSide);
                    }
                }, buf -> {
                    buf.writeBlockPos(pos);
                    buf.writeEnum(targetSide);
                });
            }
            // CONSUME is returned even when the player isn't a ServerPlayer, so a server-side
            // click on a filter face never falls through.
            return InteractionResult.CONSUME;
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Converts the hit point to block-local coordinates from 0 to 1. It then tests each non-NONE
     * face in Direction.values() order (DOWN, UP, NORTH, SOUTH, WEST, EAST) against that face's
     * filter or ring shape, and the first match wins.
     */
    public static Direction getClickedDuctPart(BlockState state, BlockHitResult hit, BlockPos pos) {
        double localX = hit.getLocation().x - pos.getX();
        double localY = hit.getLocation().y - pos.getY();
        double localZ = hit.getLocation().z - pos.getZ();

        for (Direction dir : Direction.values()) {
            DuctConnection conn = state.getValue(getPropertyForDirection(dir));
            if (conn != DuctConnection.NONE) {
                VoxelShape box = (conn == DuctConnection.INPUT || conn == DuctConnection.OUTPUT)
                        ? getFilterShape(dir) : getConnShape(dir);

                if (isInsideShape(box, localX, localY, localZ)) {
                    return dir;
                }
            }
        }

        // No connection part was hit: pick the side along the dominant axis of the offset from the centre
        double dx = localX - 0.5, dy = localY - 0.5, dz = localZ - 0.5;
        double absX = Math.abs(dx), absY = Math.abs(dy), absZ = Math.abs(dz);

        // Ties go to X, then Y, then Z. Example: local (0.9, 0.5, 0.6) gives dx 0.4, dy 0 and dz
        // 0.1, so the result is EAST.
        if (absX >= absY && absX >= absZ) return dx > 0 ? Direction.EAST : Direction.WEST;
        if (absY >= absX && absY >= absZ) return dy > 0 ? Direction.UP : Direction.DOWN;
        return dz > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    /**
     * Shape boxes from toAabbs are in block units (0 to 1), matching the local hit coordinates.
     */
    private static boolean isInsideShape(VoxelShape shape, double x, double y, double z) {
        // A hit point lies on a box surface, so a 0.02-block margin keeps rounding error from
        // making a surface hit miss the box.
        double threshold = 0.02;
        for (AABB aabb : shape.toAabbs()) {
            if (x >= aabb.minX - threshold && x <= aabb.maxX + threshold &&
                    y >= aabb.minY - threshold && y <= aabb.maxY + threshold &&
                    z >= aabb.minZ - threshold && z <= aabb.maxZ + threshold) {
                return true;
            }
        }
        return false;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = this.defaultBlockState();
        for (Direction direction : Direction.values()) {
            EnumProperty<DuctConnection> property = getPropertyForDirection(direction);
            // The capability is queried on the neighbour's face that points back at this duct,
            // hence getOpposite.
            DuctConnection connection = getConnectionFor(level, pos.relative(direction), direction.getOpposite());
            state = state.setValue(property, connection);
        }
        return state;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor world, BlockPos pos, BlockPos neighborPos) {
        // A Level is needed for getCapability in getConnectionFor; other accessors fall through to
        // the default handling and keep the state.
        if (world instanceof Level level) {
            EnumProperty<DuctConnection> property = getPropertyForDirection(direction);
            DuctConnection current = state.getValue(property);
            // Only automatic states are recomputed. INPUT, OUTPUT and BLOCKED are set through
            // cycleConnection and survive neighbour changes; for example, a BLOCKED face stays
            // BLOCKED even if the adjacent duct is removed.
            if (current == DuctConnection.CONNECTED || current == DuctConnection.ATTACHED || current == DuctConnection.NONE) {
                DuctConnection newConn = getConnectionFor(level, neighborPos, direction.getOpposite());
                return state.setValue(property, newConn);
            }
        }
        return super.updateShape(state, direction, neighborState, world, pos, neighborPos);
    }

    private DuctConnection getConnectionFor(Level level, BlockPos neighborPos, Direction side) {
        // The duct check runs first, so a neighbouring duct counts as CONNECTED even if it also
        // exposes an item handler.
        if (level.getBlockState(neighborPos).getBlock() instanceof ItemDuctBlock) {
            return DuctConnection.CONNECTED;
        }

        IItemHandler itemHandler = level.getCapability(Capabilities.ItemHandler.BLOCK, neighborPos, side);
        if (itemHandler != null) {
            return DuctConnection.ATTACHED;
        }

        return DuctConnection.NONE;
    }

    /**
     * The cache key is the whole state, so with six faces of six values at most 6^6 = 46656
     * outlines can be built, each once.
     */
    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE_CACHE.computeIfAbsent(state, s -> {
            boolean hasConnections = false;
            VoxelShape shape = BOX_MID;

            for (Direction dir : Direction.values()) {
                DuctConnection conn = s.getValue(getPropertyForDirection(dir));
                // NONE and BLOCKED faces add nothing to the outline, so a BLOCKED face shows only
                // the core on that side.
                if (conn != DuctConnection.NONE && conn != DuctConnection.BLOCKED) {
                    hasConnections = true;
                    VoxelShape dirShape = (conn == DuctConnection.INPUT || conn == DuctConnection.OUTPUT)
                            ? getFilterShape(dir) : getConnShape(dir);
                    shape = Shapes.or(shape, dirShape);
                }
            }
            // A duct with nothing drawn on any face gets the core plus the downward ring, so a
            // lone duct still shows a base. For example, a state where every face is BLOCKED uses
            // that shape too.
            return hasConnections ? shape : Shapes.or(BOX_MID, RING_DOWN);
        });
    }

    @Override
    public abstract BlockEntity newBlockEntity(BlockPos pos, BlockState state);

    public abstract <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type);

    /**
     * Cycle order: NONE, ATTACHED or CONNECTED go to INPUT, then OUTPUT, then BLOCKED, and BLOCKED
     * goes back to whatever getConnectionFor finds. A CONNECTED face clicked four times next to a
     * duct therefore reads INPUT, OUTPUT, BLOCKED and then CONNECTED.
     */
    public void cycleConnection(Level level, BlockPos pos, BlockState state, Direction direction) {
        EnumProperty<DuctConnection> property = getPropertyForDirection(direction);
        DuctConnection current = state.getValue(property);
        DuctConnection next = switch (current) {
            case NONE, ATTACHED, CONNECTED ->
                    DuctConnection.INPUT;
            case INPUT ->
                    DuctConnection.OUTPUT;
            case OUTPUT ->
                    DuctConnection.BLOCKED;
            case BLOCKED -> getConnectionFor(level, pos.relative(direction), direction.getOpposite());
        };
        // Block.UPDATE_ALL both notifies neighbours and sends the change to clients.
        level.setBlock(pos, state.setValue(property, next), Block.UPDATE_ALL);
        // Entering BLOCKED also blocks a neighbouring duct's facing side if it is CONNECTED, so
        // neither end of the joint links. The neighbour's updateShape from the setBlock above
        // still sees a duct here, so this explicit write is what blocks it.
        if (next == DuctConnection.BLOCKED) {
            BlockPos neighborPos = pos.relative(direction);
            BlockState neighborState = level.getBlockState(neighborPos);
            if (neighborState.getBlock() instanceof ItemDuctBlock) {
                EnumProperty<DuctConnection> neighborProp = getPropertyForDirection(direction.getOpposite());
                DuctConnection neighborConn = neighborState.getValue(neighborProp);
                if (neighborConn == DuctConnection.CONNECTED) {
                    level.setBlock(neighborPos, neighborState.setValue(neighborProp, DuctConnection.BLOCKED), Block.UPDATE_ALL);
                }
            }
        }
        // Leaving BLOCKED unblocks the neighbour's facing side, which updateShape would never do
        // because BLOCKED faces are skipped there. getConnectionFor on this position yields
        // CONNECTED, since a duct stands here.
        if (current == DuctConnection.BLOCKED) {
            BlockPos neighborPos = pos.relative(direction);
            BlockState neighborState = level.getBlockState(neighborPos);
            if (neighborState.getBlock() instanceof ItemDuctBlock) {
                EnumProperty<DuctConnection> neighborProp = getPropertyForDirection(direction.getOpposite());
                DuctConnection neighborConn = neighborState.getValue(neighborProp);
                if (neighborConn == DuctConnection.BLOCKED) {
                    DuctConnection restored = getConnectionFor(level, pos, direction.getOpposite());
                    level.setBlock(neighborPos, neighborState.setValue(neighborProp, restored), Block.UPDATE_ALL);
                }
            }
        }
    }

    /**
     * This runs on the server only and drops exactly one item of this block before removing it,
     * whatever the block entity holds.
     */
    public void destroyAndDrop(Level level, BlockPos pos, Player player) {
        if (!level.isClientSide) {
            ItemStack dropStack = new ItemStack(this.asItem());
            Block.popResource(level, pos, dropStack);
            level.removeBlock(pos, false);
        }
    }
}
