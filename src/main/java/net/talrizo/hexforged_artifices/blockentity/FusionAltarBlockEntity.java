/*
 * Runs the central altar of a multiblock fusion structure, keeping a one-item core slot and a
 * result slot in a two-slot handler. Toggling formation runs FusionAltarValidator, stores the
 * monolith, pedestal, hatch and core positions it returns, and links those block entities back to
 * this altar. On the server the tick revalidates every 20 ticks, pushes the shared monolith tier
 * to the core and tries to start a ritual when a recipe, tier, catalyst and mana all allow it.
 * Each ritual tick draws mana from the four monoliths, advances progress and fires hazard pulses
 * after halfway, and the last tick makes the success or failure roll. State reaches clients
 * through full-tag block updates and is saved with positions packed as longs.
 */
package net.talrizo.hexforged_artifices.blockentity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.talrizo.hexforged_artifices.block.HexsteelCasingBlock;
import net.talrizo.hexforged_artifices.mana.ManaAction;
import net.talrizo.hexforged_artifices.multiblock.FusionAltarValidator;
import net.talrizo.hexforged_artifices.recipe.FusionRecipe;
import net.talrizo.hexforged_artifices.registry.ModRecipeTypes;
import net.talrizo.hexforged_artifices.registry.ModTags;
import net.talrizo.hexforged_artifices.util.IMonolithBlock;
import net.talrizo.hexforged_artifices.util.MonolithTier;

import org.joml.Vector3f;

public class FusionAltarBlockEntity extends BlockEntity {

    /**
     * The core slot holds the single item being fused. The result slot receives the crafted
     * output, or the returned core item when the fusion fails.
     */
    private static final int CORE_SLOT = 0;
    private static final int RESULT_SLOT = 1;
    /**
     * All three amounts are dealt as magic damage. The abort amount hits the player who pulled the
     * core mid-ritual, the structure-loss amount hits every living entity near the strike point,
     * and the hazard amount hits every living entity near the core on each pulse.
     */
    private static final float ABORT_PLAYER_DAMAGE = 4.0F;
    private static final float STRUCTURE_LOSS_DAMAGE = 6.0F;
    private static final float HAZARD_DAMAGE = 2.0F;
    /**
     * Pulses count progress ticks rather than world ticks, so a ritual stalled for mana does not
     * pulse.
     */
    private static final int HAZARD_INTERVAL_TICKS = 20;
    private static final double HAZARD_RADIUS = 3.0D;
    /**
     * Fraction of ritual progress at and after which hazard pulses start.
     */
    private static final float BEAM_HALFWAY_POINT = 0.5F;

    /**
     * INVALID covers both a failed validation and a toggle refused because a ritual is running.
     */
    public enum FormResult {
        FORMED,
        UNFORMED,
        INVALID
    }

    /**
     * The recipe duration is divided by this factor. A 10-unit recipe takes 200 ticks at ARCANIUM,
     * round(200 / 1.5) = 133 ticks at INFERNAL and 100 ticks at ASTRAL.
     */
    private static final Map<MonolithTier, Float> TIER_SPEED_MULTIPLIER = Map.of(
            MonolithTier.ARCANIUM, 1.0F,
            MonolithTier.INFERNAL, 1.5F,
            MonolithTier.ASTRAL, 2.0F
    );

    /**
     * Each stabilizer ring position adds its tier's amount, and the total is subtracted from the
     * recipe's failure chance.
     */
    public static final float T1_STABILIZER_REDUCTION = 0.01F;
    public static final float T2_STABILIZER_REDUCTION = 0.025F;
    public static final float T3_STABILIZER_REDUCTION = 0.05F;

    /**
     * Horizontal (x, z) offsets from the altar to the four casing columns. The offset at index i
     * is paired with the i-th CasingCorner constant, so this order must follow the enum's
     * declaration order.
     */
    private static final int[][] CORNER_OFFSETS = {{1, -1}, {-1, -1}, {-1, 1}, {1, 1}};

    /**
     * Any change, including ones made by extraction or by setStackInSlot, marks the entity dirty
     * and pushes a block update so the item shown on clients follows the slots.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(2) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
            if (level != null && !level.isClientSide) {
                // UPDATE_ALL sends the change to clients so the displayed item updates.
                level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
            }
        }

        @Override
        public int getSlotLimit(int slot) {
            // The core slot accepts exactly one item, so inserting a stack leaves the rest as
            // remainder.
            return slot == CORE_SLOT ? 1 : Item.DEFAULT_MAX_STACK_SIZE;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Refusing the result slot blocks insertItem there. completeRitual writes the result
            // with setStackInSlot, which does not consult isItemValid.
            return slot != RESULT_SLOT;
        }
    };

    /**
     * The position lists and the core position are filled from the validator result in form() and
     * emptied in unform(). They are saved only while formed.
     */
    private boolean formed = false;
    private final List<BlockPos> monolithPositions = new ArrayList<>();
    private final List<BlockPos> pedestalPositions = new ArrayList<>();
    private final List<BlockPos> hatchPositions = new ArrayList<>();
    private BlockPos corePosition = null;

    /**
     * Counts server ticks between structure revalidations and resets to 0 at 20.
     */
    private int checkCooldown = 0;

    /**
     * ritualDurationTicks is fixed when the ritual starts. ritualProgressTicks advances only on
     * ticks where every monolith could pay its share.
     */
    private boolean ritualActive = false;
    private int ritualProgressTicks = 0;
    private int ritualDurationTicks = 0;
    private int hazardCooldown = 0;
    /**
     * Only the id is saved. currentRecipe is left null on load and is looked up again from the id
     * on the next ritual tick.
     */
    private ResourceLocation activeRecipeId = null;
    private FusionRecipe currentRecipe = null;

    public FusionAltarBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    // Inventory access

    public ItemStackHandler getInventory() {
        return inventory;
    }

    public ItemStack getCoreItem() {
        return inventory.getStackInSlot(CORE_SLOT);
    }

    public ItemStack getResultItem() {
        return inventory.getStackInSlot(RESULT_SLOT);
    }

    /**
     * Shows the core while one is present, otherwise the finished result, which can be empty.
     */
    public ItemStack getDisplayedItem() {
        ItemStack core = getCoreItem();
        if (!core.isEmpty()) {
            return core;
        }
        return getResultItem();
    }

    // Structure / ritual state

    public boolean isFormed() {
        return formed;
    }

    public boolean isRitualActive() {
        return ritualActive;
    }

    public float getRitualProgress() {
        // Returns 0 when idle or when the duration is unset, which also guards the division. The
        // clamp keeps the value within 0..1.
        if (!ritualActive || ritualDurationTicks <= 0) {
            return 0.0F;
        }
        return Mth.clamp((float) ritualProgressTicks / (float) ritualDurationTicks, 0.0F, 1.0F);
    }

    public List<BlockPos> getMonolithPositions() {
        return monolithPositions;
    }

    public List<BlockPos> getPedestalPositions() {
        return pedestalPositions;
    }

    /**
     * Both slots must be empty: a waiting result blocks new input until it is taken.
     */
    public boolean canAcceptCoreInsert() {
        return getResultItem().isEmpty() && getCoreItem().isEmpty();
    }

    // Player interaction: manual item swap, result extraction

    public boolean handleUse(Player player, ItemStack heldItem, boolean shiftDown) {

        // During a ritual only a sneaking use gets through. Even then an insert is refused further
        // down, so the only possible change is pulling the core, which aborts the ritual.
        if (ritualActive && !shiftDown) {
            return false;
        }
        ItemStack result = getResultItem();
        // A finished result takes priority over the core and can only be taken with an empty hand,
        // as a whole stack up to its max size.
        if (!result.isEmpty()) {
            if (!heldItem.isEmpty()) {
                return false;
            }
            ItemStack extracted = inventory.extractItem(RESULT_SLOT, result.getMaxStackSize(), false);
            if (!extracted.isEmpty()) {
                giveOrDrop(player, extracted);
                return true;
            }
            return false;
        }

        ItemStack core = getCoreItem();
        boolean changed;
        if (core.isEmpty()) {

            if (heldItem.isEmpty()) {
                return false;
            }
            // Refuses inserting into an empty core slot during a sneaking use while a ritual runs.
            if (ritualActive) {
                return false;
            }
            // Offers a single copied item. The held stack shrinks only if the slot took it all, so
            // nothing is lost when the insert fails.
            ItemStack toInsert = heldItem.copyWithCount(1);
            ItemStack remainder = inventory.insertItem(CORE_SLOT, toInsert, false);
            changed = remainder.isEmpty();
            if (changed) {
                heldItem.shrink(1);
            }
        } else {

            // Taking the core back requires an empty hand, and swapping one core for another in a
            // single use is not supported.
            if (!heldItem.isEmpty()) {
                return false;
            }
            ItemStack extracted = inventory.extractItem(CORE_SLOT, 1, false);
            changed = !extracted.isEmpty();
            if (changed) {
                giveOrDrop(player, extracted);
            }
        }

        // Reaching this point with a ritual active means the core was pulled mid-ritual. The abort
        // drains the monoliths and hurts this player.
        if (changed && ritualActive) {
            abortByItemRemoval(player);
        }
        return changed;
    }

    private void giveOrDrop(Player player, ItemStack stack) {
        // Items that do not fit in the player's inventory are dropped at the player.
        if (!player.getInventory().add(stack)) {
            player.drop(stack, false);
        }
    }

    // Multiblock formation

    public FormResult toggleFormed() {
        // A running ritual locks the structure, so it can be neither formed nor unformed until the
        // ritual ends.
        if (ritualActive) {
            return FormResult.INVALID;
        }
        if (formed) {
            unform();
            return FormResult.UNFORMED;
        }
        return form() ? FormResult.FORMED : FormResult.INVALID;
    }

    public void triggerRitualAbort(Player player) {
        if (ritualActive) {
            abortByItemRemoval(player);
        }
    }

    private void setCasingFormed(boolean formedState) {
        if (level == null) {
            return;
        }
        HexsteelCasingBlock.CasingCorner[] corners = HexsteelCasingBlock.CasingCorner.values();
        // Visits two blocks per corner column, at altar height and one above. Blocks that are not
        // hexsteel casing with a FORMED property are skipped rather than treated as errors.
        for (int i = 0; i < CORNER_OFFSETS.length; i++) {
            int[] offset = CORNER_OFFSETS[i];
            HexsteelCasingBlock.CasingCorner corner = corners[i];
            for (int dy = 0; dy <= 1; dy++) {
                BlockPos pos = new BlockPos(
                        worldPosition.getX() + offset[0],
                        worldPosition.getY() + dy,
                        worldPosition.getZ() + offset[1]
                );
                BlockState state = level.getBlockState(pos);
                if (!(state.getBlock() instanceof HexsteelCasingBlock) || !state.hasProperty(HexsteelCasingBlock.FORMED)) {
                    continue;
                }
                // The lower block becomes BOTTOM and the upper TOP. Both get their corner from the
                // offset index, so rendering can join the four columns.
                HexsteelCasingBlock.CasingPart part = dy == 0 ? HexsteelCasingBlock.CasingPart.BOTTOM : HexsteelCasingBlock.CasingPart.TOP;
                level.setBlock(pos, state
                        .setValue(HexsteelCasingBlock.FORMED, formedState)
                        .setValue(HexsteelCasingBlock.PART, part)
                        .setValue(HexsteelCasingBlock.CORNER, corner), Block.UPDATE_ALL);
            }
        }
    }

    private void playFormEffects() {
        if (level == null) {
            return;
        }
        level.playSound(null, worldPosition, SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 1.0F, 1.0F);
        if (level instanceof ServerLevel serverLevel) {
            // With a particle count of 0, sendParticles treats the offset arguments as one motion
            // vector scaled by the last argument, so each particle drifts straight upward.
            DustParticleOptions particle = new DustParticleOptions(new Vector3f(0.0F, 0.75F, 1.0F), 1.5F);
            for (int i = 0; i < 40; i++) {
                double angle = level.random.nextDouble() * Math.PI * 2.0D;
                double radius = 1.5D + level.random.nextDouble() * 2.0D;
                double px = worldPosition.getX() + 0.5D + Math.cos(angle) * radius;
                double pz = worldPosition.getZ() + 0.5D + Math.sin(angle) * radius;
                double py = worldPosition.getY() + 0.2D;
                serverLevel.sendParticles(particle, px, py, pz, 0, 0.0D, 0.15D, 0.0D, 0.05D);
            }
        }
    }

    private void playUnformEffects() {
        if (level == null) {
            return;
        }
        level.playSound(null, worldPosition, SoundEvents.BEACON_DEACTIVATE, SoundSource.BLOCKS, 1.0F, 1.0F);
        if (level instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 20; i++) {
                // Scatters smoke in a 3x3 area around the altar centre, from 1 to 2.5 blocks above
                // it, drifting slowly downward.
                double px = worldPosition.getX() + 0.5D + (level.random.nextDouble() - 0.5D) * 3.0D;
                double pz = worldPosition.getZ() + 0.5D + (level.random.nextDouble() - 0.5D) * 3.0D;
                double py = worldPosition.getY() + 1.0D + level.random.nextDouble() * 1.5D;
                serverLevel.sendParticles(ParticleTypes.SMOKE, px, py, pz, 0, 0.0D, -0.05D, 0.0D, 0.02D);
            }
        }
    }

    private boolean form() {
        if (level == null) {
            return false;
        }
        // Nothing changes unless validation passes, so a failed attempt leaves the entity unformed
        // and unlinked.
        FusionAltarValidator.Result result = FusionAltarValidator.validate(level, worldPosition);
        if (!result.valid()) {
            return false;
        }
        monolithPositions.clear();
        monolithPositions.addAll(result.monolithPositions());
        pedestalPositions.clear();
        pedestalPositions.addAll(result.pedestalPositions());
        hatchPositions.clear();
        hatchPositions.addAll(result.hatchPositions());
        corePosition = result.corePosition();
        formed = true;
        // The position lists must be filled before linking, because linkParticipants walks them to
        // find the hatches, pedestals and core.
        linkParticipants();
        setCasingFormed(true);
        playFormEffects();
        sync();
        return true;
    }

    private void unform() {
        // The abort runs first, while the monolith and core positions are still known, so it can
        // drain mana and aim its strike. Unlinking must likewise happen before the lists are
        // cleared.
        if (ritualActive) {
            abortByStructureLoss();
        }
        setCasingFormed(false);
        playUnformEffects();
        unlinkParticipants();
        monolithPositions.clear();
        pedestalPositions.clear();
        hatchPositions.clear();
        corePosition = null;
        formed = false;
        sync();
    }

    private void linkParticipants() {
        if (level == null) {
            return;
        }
        // Hatches are either input or output block entities, and positions holding neither are
        // ignored.
        for (BlockPos pos : hatchPositions) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof MultiblockInputHatchBlockEntity input) {
                input.linkToAltar(worldPosition);
            } else if (be instanceof MultiblockOutputHatchBlockEntity output) {
                output.linkToAltar(worldPosition);
            }
        }
        for (BlockPos pos : pedestalPositions) {
            if (level.getBlockEntity(pos) instanceof PedestalBlockEntity pedestal) {
                pedestal.linkToAltar(worldPosition);
            }
        }
        if (corePosition != null && level.getBlockEntity(corePosition) instanceof FusionCoreBlockEntity core) {
            // Each stored monolith position is the pillar's bottom block, and its beam source is
            // two blocks above it.
            List<BlockPos> beamTops = new ArrayList<>();
            for (BlockPos monolithBottom : monolithPositions) {
                beamTops.add(monolithBottom.above(2));
            }
            core.setBeamSources(beamTops);
        }
    }

    private void unlinkParticipants() {
        if (level == null) {
            return;
        }
        for (BlockPos pos : hatchPositions) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof MultiblockInputHatchBlockEntity input) {
                input.unlink();
            } else if (be instanceof MultiblockOutputHatchBlockEntity output) {
                output.unlink();
            }
        }
        for (BlockPos pos : pedestalPositions) {
            if (level.getBlockEntity(pos) instanceof PedestalBlockEntity pedestal) {
                pedestal.unlink();
            }
        }
        if (corePosition != null && level.getBlockEntity(corePosition) instanceof FusionCoreBlockEntity core) {
            core.clearBeamSources();
        }
    }

    /**
     * Reads the current monolith tier. Returns null when the four pillars do not share a common tier.
     */
    public MonolithTier getActiveTier() {
        // A tier is returned only when formed with exactly four monoliths, each still a monolith
        // block and all of the same tier. A pillar that was swapped or mixed makes this return
        // null, which prevents rituals from starting.
        if (!formed || level == null || monolithPositions.size() != 4) {
            return null;
        }
        MonolithTier tier = null;
        for (BlockPos pos : monolithPositions) {
            if (!(level.getBlockState(pos).getBlock() instanceof IMonolithBlock monolithBlock)) {
                return null;
            }
            MonolithTier current = monolithBlock.getMonolithTier();
            if (tier == null) {
                tier = current;
            } else if (tier != current) {
                return null;
            }
        }
        return tier;
    }

    public boolean hasCatalyst(Block catalyst) {
        if (level == null) {
            return false;
        }
        // The catalyst counts if it sits at any stabilizer ring position at the altar's height.
        for (int[] offset : FusionAltarValidator.STABILIZER_RING) {
            BlockPos pos = worldPosition.offset(offset[0], 0, offset[1]);
            if (level.getBlockState(pos).is(catalyst)) {
                return true;
            }
        }
        return false;
    }

    public float getStabilizerReduction() {
        if (level == null) {
            return 0.0F;
        }
        float total = 0.0F;
        for (int[] offset : FusionAltarValidator.STABILIZER_RING) {
            BlockPos pos = worldPosition.offset(offset[0], 0, offset[1]);
            BlockState state = level.getBlockState(pos);
            // Tier 3 is tested first, so a block carrying several stabilizer tags counts only its
            // highest tier. For example, two tier-3 blocks and one tier-1 block give 0.05 + 0.05 +
            // 0.01 = 0.11.
            if (state.is(ModTags.Blocks.STABILIZER_TIER_3)) {
                total += T3_STABILIZER_REDUCTION;
            } else if (state.is(ModTags.Blocks.STABILIZER_TIER_2)) {
                total += T2_STABILIZER_REDUCTION;
            } else if (state.is(ModTags.Blocks.STABILIZER_TIER_1)) {
                total += T1_STABILIZER_REDUCTION;
            }
        }
        return total;
    }

    /**
     * Failure chance after stabilizer reduction has been applied.
     */
    public float getEffectiveFailureChance(FusionRecipe recipe) {
        // Floored at zero. A 0.2 recipe chance with a 0.11 reduction gives 0.09, and a 0.1 chance
        // with the same reduction gives 0.
        return Math.max(0.0F, recipe.getFailureChance() - getStabilizerReduction());
    }

    /**
     * Rank used to compare tiers. An INFERNAL altar (1) can run ARCANIUM recipes (0) but not
     * ASTRAL ones (2).
     */
    private static int tierValue(MonolithTier t) {
        return switch (t) {
            case ARCANIUM -> 0;
            case INFERNAL -> 1;
            case ASTRAL -> 2;
        };
    }

    // Recipe matching

    public FusionRecipe.Input collectInputs() {
        ItemStack coreItem = getCoreItem();
        // Pedestal items follow the order of pedestalPositions. A missing pedestal adds EMPTY to
        // keep that order, and with no level the pedestal list is empty.
        List<ItemStack> pedestalItems = new ArrayList<>();
        if (level != null) {
            for (BlockPos pos : pedestalPositions) {
                if (level.getBlockEntity(pos) instanceof PedestalBlockEntity pedestal) {
                    pedestalItems.add(pedestal.getDisplayedItem());
                } else {
                    pedestalItems.add(ItemStack.EMPTY);
                }
            }
        }
        return new FusionRecipe.Input(coreItem, pedestalItems);
    }

    public Optional<RecipeHolder<FusionRecipe>> findMatchingRecipe(Level level) {
        // Matches against the current core and pedestal contents through the game recipe manager,
        // and returns the first fusion recipe found.
        return level.getRecipeManager().getRecipeFor(
                ModRecipeTypes.FUSION.get(), collectInputs(), level);
    }

    // Server tick loop

    public static void tick(Level level, BlockPos pos, BlockState state, FusionAltarBlockEntity be) {
        // All altar logic runs on the server only. Clients rely on the synced tag.
        if (level.isClientSide) {
            return;
        }

        // The ritual advances every tick, before the formed check and before the 20-tick
        // validation wait.
        if (be.ritualActive) {
            be.processRitualTick(level);
        }

        if (!be.formed) {
            return;
        }

        // Revalidation, the tier push and ritual start all happen only once every 20 ticks.
        be.checkCooldown++;
        if (be.checkCooldown < 20) {
            return;
        }
        be.checkCooldown = 0;

        FusionAltarValidator.Result result = FusionAltarValidator.validate(level, pos);
        if (!result.valid()) {
            // A broken structure unforms at once, and unform aborts any running ritual with its
            // structure-loss damage.
            be.unform();
            return;
        }

        MonolithTier tier = be.getActiveTier();
        if (tier != null && be.corePosition != null
                && level.getBlockEntity(be.corePosition) instanceof FusionCoreBlockEntity core) {
            core.setTier(tier);
        }

        if (!be.ritualActive) {
            be.tryStartRitual(level, tier);
        }
    }

    private void tryStartRitual(Level level, MonolithTier tier) {
        if (tier == null) {
            return;
        }
        if (!getResultItem().isEmpty()) {
            return;
        }
        if (monolithPositions.size() != 4) {
            return;
        }

        Optional<RecipeHolder<FusionRecipe>> match = findMatchingRecipe(level);
        if (match.isEmpty()) {
            return;
        }
        FusionRecipe recipe = match.get().value();
        // The altar's tier must be at least the recipe's tier, by tierValue.
        if (tierValue(tier) < tierValue(recipe.getTier())) {
            return;
        }
        if (recipe.getCatalyst().isPresent() && !hasCatalyst(recipe.getCatalyst().get())) {
            return;
        }

        float speedMultiplier = TIER_SPEED_MULTIPLIER.getOrDefault(tier, 1.0F);
        // For example, a 10-unit recipe at INFERNAL gives round(10 * 20 / 1.5) = 133 ticks. The
        // minimum of 1 keeps later divisions by the duration safe.
        int durationTicks = Math.max(1, Math.round(recipe.getDuration() * 20 / speedMultiplier));
        // Integer division with a floor of 1 at each step. An 8000 max over 200 ticks gives 40 per
        // tick, so 10 per monolith. A 100 max over 200 ticks gives 0, which is raised to 1, and 1
        // / 4 = 0 is raised to 1 again.
        long perMonolith = Math.max(1L, Math.max(1L, recipe.getMaxMana() / durationTicks) / 4L);
        // The ritual starts only if every pillar can already pay one tick's share. Nothing is
        // drawn at this point.
        for (BlockPos p : monolithPositions) {
            if (!(level.getBlockEntity(p) instanceof MonolithBlockEntity m) || m.getMana() < perMonolith) {
                return;
            }
        }

        currentRecipe = recipe;
        activeRecipeId = match.get().id();
        ritualDurationTicks = durationTicks;
        ritualProgressTicks = 0;
        hazardCooldown = 0;
        ritualActive = true;
        sync();
    }

    private void processRitualTick(Level level) {
        if (monolithPositions.size() != 4) {
            return;
        }

        // After a load only the id is known, so the recipe is looked up again. If the id is gone
        // or no longer names a fusion recipe, the ritual ends silently with nothing consumed.
        if (currentRecipe == null) {
            if (activeRecipeId == null) {
                ritualActive = false;
                return;
            }
            level.getRecipeManager().byKey(activeRecipeId).ifPresent(holder -> {
                if (holder.value() instanceof FusionRecipe fr) {
                    currentRecipe = fr;
                }
            });
            if (currentRecipe == null) {
                ritualActive = false;
                return;
            }
        }

        // Same formula as at start, so the per-tick cost stays fixed for the whole ritual.
        long perMonolith = Math.max(1L, Math.max(1L, currentRecipe.getMaxMana() / ritualDurationTicks) / 4L);

        List<MonolithBlockEntity> monoliths = new ArrayList<>();
        for (BlockPos p : monolithPositions) {
            if (level.getBlockEntity(p) instanceof MonolithBlockEntity m) {
                monoliths.add(m);
            }
        }
        // A missing monolith stalls the ritual without losing progress. The 20-tick validation
        // will unform and abort it if the structure is really broken.
        if (monoliths.size() != 4) {
            return;
        }

        for (MonolithBlockEntity m : monoliths) {
            if (m.getMana() < perMonolith) {
                return;
            }
        }
        // The checking pass runs before the drawing pass, so no monolith pays unless all four can
        // pay for the tick.
        for (MonolithBlockEntity m : monoliths) {
            m.extractMana(perMonolith, ManaAction.EXECUTE);
        }

        ritualProgressTicks++;
        float progress = ritualDurationTicks > 0 ? (float) ritualProgressTicks / (float) ritualDurationTicks : 1.0F;
        pushRitualProgress(level, progress);

        // Hazard counting starts on the tick progress reaches half. With a 200-tick ritual, tick
        // 100 sets the counter to 1, and pulses fire at ticks 119, 139 and so on. Before halfway
        // the counter stays at 0.
        if (progress >= BEAM_HALFWAY_POINT) {
            hazardCooldown++;
            if (hazardCooldown >= HAZARD_INTERVAL_TICKS) {
                hazardCooldown = 0;
                triggerHazardPulse(level);
            }
        } else {
            hazardCooldown = 0;
        }

        // The completion check comes after the hazard step, so the final tick can still pulse.
        if (ritualProgressTicks >= ritualDurationTicks) {
            completeRitual(level);
        }
        sync();
    }

    private void triggerHazardPulse(Level level) {
        if (corePosition == null) {
            return;
        }
        if (level.getBlockEntity(corePosition) instanceof FusionCoreBlockEntity core) {
            core.triggerLightningPulse();
        }
        // The core's block box inflated by 3 on each side forms a 7x7x7 zone. Every living entity
        // in it, players included, takes hazard damage.
        AABB zone = new AABB(corePosition).inflate(HAZARD_RADIUS);
        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, zone)) {
            entity.hurt(level.damageSources().magic(), HAZARD_DAMAGE);
        }
    }

    private void completeRitual(Level level) {
        // The recipe is captured before state is cleared. A null recipe counts as a failure below.
        FusionRecipe recipe = currentRecipe;
        ritualActive = false;
        ritualProgressTicks = 0;
        hazardCooldown = 0;
        pushRitualProgress(level, 0.0F);

        spawnLightning(level, corePosition != null ? corePosition : worldPosition);

        // The roll succeeds when nextFloat is at least the effective failure chance. With a 0.09
        // chance, about 9 in 100 rituals fail.
        boolean failed = recipe == null || level.random.nextFloat() < getEffectiveFailureChance(recipe);
        if (failed) {

            // On failure the pedestal items are deleted, but the core item is moved to the result
            // slot so the player gets it back.
            for (BlockPos p : pedestalPositions) {
                if (level.getBlockEntity(p) instanceof PedestalBlockEntity pedestal) {
                    pedestal.getInventory().setStackInSlot(0, ItemStack.EMPTY);
                }
            }
            ItemStack core = inventory.extractItem(CORE_SLOT, 1, false);
            if (!core.isEmpty()) {
                inventory.setStackInSlot(RESULT_SLOT, core);
            }
        } else {

            // On success up to 64 items are taken from each pedestal's first slot and the single
            // core item is removed, then the assembled output is written to the result slot.
            for (BlockPos p : pedestalPositions) {
                if (level.getBlockEntity(p) instanceof PedestalBlockEntity pedestal) {
                    pedestal.getInventory().extractItem(0, 64, false);
                }
            }
            inventory.extractItem(CORE_SLOT, 1, false);
            ItemStack result = recipe.assemble(collectInputs(), level.registryAccess());
            inventory.setStackInSlot(RESULT_SLOT, result);
        }

        currentRecipe = null;
        activeRecipeId = null;
        sync();
    }

    /**
     * Called when the core is pulled mid-ritual. It drains all mana from every monolith, strikes a
     * visual bolt just above the altar and hurts only the responsible player.
     */
    private void abortByItemRemoval(Player player) {
        if (level == null) {
            return;
        }
        drainRemainingMana();
        ritualActive = false;
        ritualProgressTicks = 0;
        hazardCooldown = 0;
        pushRitualProgress(level, 0.0F);
        spawnLightning(level, worldPosition.above());
        player.hurt(level.damageSources().magic(), ABORT_PLAYER_DAMAGE);
        currentRecipe = null;
        activeRecipeId = null;
        sync();
    }

    /**
     * Called from unform. It drains mana like an item-removal abort, but strikes at the core and
     * damages every living entity within the hazard radius.
     */
    private void abortByStructureLoss() {
        if (level == null) {
            return;
        }
        drainRemainingMana();
        ritualActive = false;
        ritualProgressTicks = 0;
        hazardCooldown = 0;
        pushRitualProgress(level, 0.0F);
        BlockPos strikePos = corePosition != null ? corePosition : worldPosition;
        spawnLightning(level, strikePos);
        AABB damageZone = new AABB(strikePos).inflate(HAZARD_RADIUS);
        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, damageZone)) {
            entity.hurt(level.damageSources().magic(), STRUCTURE_LOSS_DAMAGE);
        }
        currentRecipe = null;
        activeRecipeId = null;
        sync();
    }

    /**
     * Takes each monolith's whole stored amount, not just the ritual's remaining cost.
     */
    private void drainRemainingMana() {
        if (level == null) {
            return;
        }
        for (BlockPos p : monolithPositions) {
            if (level.getBlockEntity(p) instanceof MonolithBlockEntity m) {
                m.extractMana(m.getMana(), ManaAction.EXECUTE);
            }
        }
    }

    private void spawnLightning(Level level, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(serverLevel);
            if (bolt == null) {
                return;
            }
            bolt.moveTo(Vec3.atBottomCenterOf(pos));
            // A visual-only bolt produces the flash and sound without the fire and damage of a
            // real strike. Any damage comes from the separate hurt calls.
            bolt.setVisualOnly(true);
            serverLevel.addFreshEntity(bolt);
        }
    }

    private void pushRitualProgress(Level level, float progress) {
        // Progress reaches the core only while the core position is known and still holds a fusion
        // core, and is skipped otherwise.
        if (corePosition != null && level.getBlockEntity(corePosition) instanceof FusionCoreBlockEntity core) {
            core.setRitualProgress(progress);
        }
    }

    // Sync

    private void sync() {
        // Marks the entity for saving and sends a block update, which delivers getUpdatePacket's
        // full tag to clients.
        setChanged();
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The update tag is the full saved data, so clients receive the inventory, formation,
        // positions and ritual fields.
        return saveWithoutMetadata(registries);
    }

    // Persistence

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Positions are written as packed longs only while formed.
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putBoolean("Formed", formed);
        if (formed) {
            tag.putLongArray("Monoliths", toLongArray(monolithPositions));
            tag.putLongArray("Pedestals", toLongArray(pedestalPositions));
            tag.putLongArray("Hatches", toLongArray(hatchPositions));
            if (corePosition != null) {
                tag.putLong("Core", corePosition.asLong());
            }
        }
        // The ritual fields are always written. hazardCooldown and currentRecipe are not saved.
        tag.putBoolean("RitualActive", ritualActive);
        tag.putInt("RitualProgressTicks", ritualProgressTicks);
        tag.putInt("RitualDurationTicks", ritualDurationTicks);
        if (activeRecipeId != null) {
            tag.putString("ActiveRecipe", activeRecipeId.toString());
        }
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("Inventory")) {
            inventory.deserializeNBT(registries, tag.getCompound("Inventory"));

            // Deserializing can resize the handler to a stored size, so the size is forced back to
            // 2 to keep both slot indices valid.
            if (inventory.getSlots() != 2) {
                inventory.setSize(2);
            }
        }
        formed = tag.getBoolean("Formed");
        // The lists are cleared before reading, so loading again, including a client update,
        // replaces entries instead of appending duplicates.
        monolithPositions.clear();
        pedestalPositions.clear();
        hatchPositions.clear();
        corePosition = null;
        if (formed) {
            fromLongArray(tag.getLongArray("Monoliths"), monolithPositions);
            fromLongArray(tag.getLongArray("Pedestals"), pedestalPositions);
            fromLongArray(tag.getLongArray("Hatches"), hatchPositions);
            if (tag.contains("Core")) {
                corePosition = BlockPos.of(tag.getLong("Core"));
            }
        }
        ritualActive = tag.getBoolean("RitualActive");
        ritualProgressTicks = tag.getInt("RitualProgressTicks");
        ritualDurationTicks = tag.getInt("RitualDurationTicks");
        activeRecipeId = tag.contains("ActiveRecipe")
                ? ResourceLocation.parse(tag.getString("ActiveRecipe"))
                : null;
        // The recipe object is dropped so processRitualTick looks it up again from activeRecipeId.
        currentRecipe = null;
    }

    /**
     * Keeps list order, so index order survives a save and load.
     */
    private static long[] toLongArray(List<BlockPos> positions) {
        long[] arr = new long[positions.size()];
        for (int i = 0; i < positions.size(); i++) {
            arr[i] = positions.get(i).asLong();
        }
        return arr;
    }

    /**
     * Appends to the given list, which the caller has already cleared.
     */
    private static void fromLongArray(long[] arr, List<BlockPos> target) {
        for (long l : arr) {
            target.add(BlockPos.of(l));
        }
    }
}
