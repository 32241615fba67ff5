// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.Level (with NeoForge's getCapability): an unbounded world kept
// in maps. Block states, block entities, entities, scheduled block ticks and a settable redstone power map; sounds,
// particles and block updates sent to clients are recorded in public lists. A client copy can be attached that receives
// block changes and block entity update data the way a connected client would.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.BlockCapability;

public abstract class Level implements LevelAccessor {
    /** How many entries each recorder list keeps (oldest dropped first). */
    public static final int RECORD_LIMIT = 4096;
    private static final Direction[] UPDATE_ORDER = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, Integer> signals = new HashMap<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private long tickCounter;
    protected long gameTime;
    private RecipeManager recipeManager;
    private RegistryAccess registryAccess;
    private DamageSources damageSources;
    @Nullable private Level clientCopy;

    public final List<BlockUpdate> blockUpdates = new ArrayList<>();
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();

    public record BlockUpdate(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    public record PlayedSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record Particle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int count, double speed) {}
    private record ScheduledTick(BlockPos pos, Block block, long triggerTick, long order) {}

    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    protected static <T> void record(List<T> list, T entry) {
        list.add(entry);
        if (list.size() > RECORD_LIMIT) list.remove(0);
    }

    @Override public boolean isClientSide() { return isClientSide; }
    @Override public RandomSource getRandom() { return random; }
    @Override public long getGameTime() { return gameTime; }
    public void setGameTime(long gameTime) { this.gameTime = gameTime; }
    /**
     * Fixed to the overworld range; Minecraft takes the height limits from the level's dimension
     * type.
     */
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    public boolean isOutsideBuildHeight(BlockPos pos) { return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight(); }

    @Override
    public RegistryAccess registryAccess() {
        if (registryAccess == null) registryAccess = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
        return registryAccess;
    }

    public RecipeManager getRecipeManager() {
        if (recipeManager == null) recipeManager = new RecipeManager();
        return recipeManager;
    }

    public void setRecipeManager(RecipeManager recipeManager) { this.recipeManager = recipeManager; }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess());
        return damageSources;
    }

    // ---- blocks ----
    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        // Outside the build height Minecraft returns void air, but this stub returns plain air
        // everywhere.
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    /** Every position holding a non-air block (stand-in helper). */
    public List<BlockPos> getNonAirPositions() { return new ArrayList<>(blocks.keySet()); }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        boolean moving = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        if (!isClientSide) old.onRemove(this, pos, state, moving);
        else if (!old.is(state.getBlock()) && old.hasBlockEntity()) removeBlockEntity(pos);
        if (!getBlockState(pos).is(state.getBlock())) return false;
        if (!state.hasBlockEntity() && blockEntities.containsKey(pos)) removeBlockEntity(pos);
        if (!isClientSide) state.onPlace(this, pos, old, moving);
        if (state.hasBlockEntity()) {
            BlockEntity be = blockEntities.get(pos);
            if (be == null) {
                be = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
                if (be != null) setBlockEntity(be);
            } else {
                be.setBlockState(state);
            }
        }
        BlockState now = getBlockState(pos);
        if (now == state) {
            if ((flags & Block.UPDATE_CLIENTS) != 0 && (!isClientSide || (flags & Block.UPDATE_INVISIBLE) == 0)) sendBlockUpdated(pos, old, state, flags);
            if (!isClientSide && (flags & Block.UPDATE_NEIGHBORS) != 0) {
                blockUpdated(pos, old.getBlock());
                if (state.hasAnalogOutputSignal()) updateNeighbourForOutputSignal(pos, state.getBlock());
            }
            if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) {
                int shapeFlags = flags & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS);
                old.updateIndirectNeighbourShapes(this, pos, shapeFlags, recursionLeft - 1);
                state.updateNeighbourShapes(this, pos, shapeFlags, recursionLeft - 1);
                state.updateIndirectNeighbourShapes(this, pos, shapeFlags, recursionLeft - 1);
            }
        }
        return true;
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // Always sets air; Minecraft sets the block form of the fluid at the position, so removing
        // a waterlogged block leaves water.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | (isMoving ? Block.UPDATE_MOVE_BY_PISTON : 0));
    }

    /** Replaces the block with air. Loot is not modelled, so nothing is dropped even when dropBlock is true. */
    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) {
        if (getBlockState(pos).isAir()) return false;
        // Unlike Minecraft, records no break sound or particles and does not leave the position's
        // fluid behind.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL, recursionLeft);
    }

    @Override
    public void blockUpdated(BlockPos pos, Block block) { updateNeighborsAt(pos, block); }

    public void updateNeighborsAt(BlockPos pos, Block block) {
        for (Direction d : UPDATE_ORDER) neighborChanged(pos.relative(d), block, pos);
    }

    public void neighborChanged(BlockPos pos, Block sourceBlock, BlockPos sourcePos) {
        if (!isClientSide) getBlockState(pos).handleNeighborChanged(this, pos, sourceBlock, sourcePos, false);
    }

    /** NeoForge's comparator-style notice: the horizontal neighbours hear onNeighborChange. */
    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
        // Minecraft's version also passes through a redstone conductor to notify a block behind
        // it; this stub stops at the direct neighbours.
        for (Direction d : new Direction[]{Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST}) {
            BlockPos n = pos.relative(d);
            getBlockState(n).onNeighborChange(this, n, pos);
        }
    }

    /** Records the update; with a client copy attached, the copy gets the block and its block entity's update data. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        record(blockUpdates, new BlockUpdate(pos.immutable(), oldState, newState, flags));
        if (!isClientSide && clientCopy != null) syncToClient(pos.immutable());
    }

    // ---- client copy ----
    /** Attaches a client-side copy and sends it every block already present, like a chunk sent on joining. */
    public void setClientCopy(@Nullable Level client) {
        this.clientCopy = client;
        if (client != null) for (BlockPos pos : new ArrayList<>(blocks.keySet())) syncToClient(pos);
    }

    protected void syncToClient(BlockPos pos) {
        Level client = clientCopy;
        BlockState state = getBlockState(pos);
        BlockEntity before = client.getBlockEntity(pos);
        if (client.getBlockState(pos) != state) client.setBlock(pos, state, Block.UPDATE_ALL | Block.UPDATE_KNOWN_SHAPE);
        BlockEntity serverBe = getBlockEntity(pos);
        if (serverBe == null) return;
        BlockEntity clientBe = client.getBlockEntity(pos);
        if (clientBe == null && state.hasBlockEntity()) {
            clientBe = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
            if (clientBe != null) client.setBlockEntity(clientBe);
        }
        if (clientBe == null || clientBe.getType() != serverBe.getType()) return;
        if (clientBe != before) clientBe.handleUpdateTag(serverBe.getUpdateTag(registryAccess()), client.registryAccess());
        Packet<?> packet = serverBe.getUpdatePacket();
        if (packet instanceof ClientboundBlockEntityDataPacket data) clientBe.onDataPacket(null, data, client.registryAccess());
    }

    // ---- block entities ----
    @Nullable
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.getBlockPos().immutable();
        if (!getBlockState(pos).hasBlockEntity()) return;
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        BlockEntity old = blockEntities.put(pos, blockEntity);
        if (old != null && old != blockEntity) old.setRemoved();
        blockEntity.onLoad();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    /**
     * Empty here; Minecraft marks the chunk holding pos as changed so it gets saved.
     */
    public void blockEntityChanged(BlockPos pos) {}

    @Nullable
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable C context) {
        return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    // ---- redstone ----
    /** Stand-in power source: pos emits the given power (0-15) to all its neighbours, which are told of any change. */
    public void setSignal(BlockPos pos, int power) {
        pos = pos.immutable();
        int clamped = Math.max(0, Math.min(15, power));
        Integer old = clamped == 0 ? signals.remove(pos) : signals.put(pos, clamped);
        if ((old == null ? 0 : old) != clamped) updateNeighborsAt(pos, getBlockState(pos).getBlock());
    }

    @Override
    public int getSignal(BlockPos pos, Direction direction) {
        // Unlike Minecraft, a conductor block does not report the strong power it receives from
        // its own neighbours.
        return Math.max(signals.getOrDefault(pos, 0), getBlockState(pos).getSignal(this, pos, direction));
    }

    // ---- scheduled ticks ----
    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        BlockPos p = pos.immutable();
        for (ScheduledTick t : scheduledTicks) if (t.pos().equals(p) && t.block() == block) return;
        scheduledTicks.add(new ScheduledTick(p, block, gameTime + delay, tickCounter++));
    }

    private void runScheduledTicks(ServerLevel server) {
        List<ScheduledTick> due = new ArrayList<>();
        for (ScheduledTick t : scheduledTicks) if (t.triggerTick() <= gameTime) due.add(t);
        if (due.isEmpty()) return;
        scheduledTicks.removeAll(due);
        due.sort(Comparator.comparingLong(ScheduledTick::triggerTick).thenComparingLong(ScheduledTick::order));
        for (ScheduledTick t : due) {
            BlockState state = getBlockState(t.pos());
            if (state.is(t.block())) state.tick(server, t.pos(), random);
        }
    }

    // ---- ticking ----
    /** One game tick: time, scheduled block ticks (server), entities, then every block entity's ticker. */
    public void tick() {
        // No random block ticks, fluid ticks or block events run, unlike a Minecraft server tick.
        gameTime++;
        if (this instanceof ServerLevel server) runScheduledTicks(server);
        tickEntities();
        tickBlockEntities();
    }

    protected void tickEntities() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved()) continue;
            BlockPos pos = be.getBlockPos();
            BlockState state = getBlockState(pos);
            if (!be.getType().isValid(state)) continue;
            BlockEntityTicker ticker = state.getTicker(this, (BlockEntityType) be.getType());
            if (ticker != null) ticker.tick(this, pos, state, be);
        }
    }

    // ---- entities ----
    @Override
    public boolean addFreshEntity(Entity entity) {
        if (!entities.contains(entity)) entities.add(entity);
        // Always true; a Minecraft server can refuse an entity, such as one whose UUID is already
        // present, and return false.
        return true;
    }

    public List<Entity> getAllEntities() { return new ArrayList<>(entities); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) { return getEntitiesOfClass(type, area, e -> true); }

    /** Entities of the class whose position lies inside the box (edges included). */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (!type.isInstance(e) || e.isRemoved()) continue;
            double x = e.getX(), y = e.getY(), z = e.getZ();
            // Tests only the entity's position; Minecraft selects entities whose bounding box
            // intersects the area, so a large entity at the edge may be missed here.
            if (x >= area.minX && x <= area.maxX && y >= area.minY && y <= area.maxY && z >= area.minZ && z <= area.maxZ) {
                T t = type.cast(e);
                if (filter.test(t)) out.add(t);
            }
        }
        return out;
    }

    // ---- sounds and particles (recorded) ----
    @Override
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        record(sounds, new PlayedSound(player, x, y, z, sound, source, volume, pitch));
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        // Recorded on either side; on a Minecraft server addParticle shows nothing and particles
        // must be sent another way.
        record(particles, new Particle(particle, x, y, z, xSpeed, ySpeed, zSpeed, 1, 0.0));
    }
}
