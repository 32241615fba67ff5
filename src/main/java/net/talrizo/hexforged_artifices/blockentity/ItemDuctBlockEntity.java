/*
 * Moves items through a network of duct blocks on the server, one hop at a time. Every ten game
 * ticks, each INPUT side pulls one matching item from its neighbouring inventory. It picks a
 * reachable OUTPUT side by breadth-first search and round robin, and stores the item as a
 * TravellingItem with a first step. Each tick an item's progress grows by 0.1; on arrival it is
 * inserted, handed to the next duct with a fresh step, rerouted, sent back to its source, or
 * reversed in place. The travelling list and the side filters are saved to NBT and sent to clients
 * in block updates, where clientTick only advances progress.
 */
package net.talrizo.hexforged_artifices.blockentity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.talrizo.hexforged_artifices.block.ItemDuctBlock;
import net.talrizo.hexforged_artifices.item.HexWandItem;
import net.talrizo.hexforged_artifices.util.DuctConnection;
import net.talrizo.hexforged_artifices.util.DuctFilter;

public class ItemDuctBlockEntity extends BlockEntity implements HexWandItem.IWandPickable {
	/**
	 * One filter per side, created for all six directions in the constructor, so getFilter never
	 * returns null for a non-null side; an INPUT side's filter limits extraction and an OUTPUT
	 * side's filter limits which items may target that side.
	 */
	private final Map<Direction, DuctFilter> sideFilters = new EnumMap<>(Direction.class);
	/**
	 * Items currently inside this duct; an entry is removed only when handleArrival returns true,
	 * meaning it was delivered or handed to another duct.
	 */
	private final List<TravellingItem> travellingItems = new ArrayList<>();

	/**
	 * One stack in transit plus its route: fromSide/toSide give the current hop,
	 * finalDuct/finalOutputSide name the delivery point, and sourceDuct/sourceInputSide name where
	 * it was pulled from so it can be sent back.
	 */
	public static class TravellingItem {
		/**
		 * The same ItemStack object is passed to each new TravellingItem at a hand-off, and a
		 * partial insert shrinks it in place with setCount.
		 */
		public final ItemStack stack;
		public Direction fromSide;
		public Direction toSide;
		/**
		 * Runs from 0 toward 1 over one hop; at 0.1 per tick an arrival takes about ten ticks.
		 */
		public float progress = 0.0f;
		public float prevProgress = 0.0f;

		public BlockPos finalDuct;
		public Direction finalOutputSide;
		public BlockPos sourceDuct;
		public Direction sourceInputSide;

		/**
		 * When true the item is routed toward sourceDuct instead of finalDuct, and it no longer
		 * counts as reserving space in findBestOutputTarget.
		 */
		public boolean returningToSender = false;

		public TravellingItem(ItemStack stack, Direction fromSide, Direction toSide, BlockPos finalDuct, Direction finalOutputSide, BlockPos sourceDuct, Direction sourceInputSide) {
			this.stack = stack;
			this.fromSide = fromSide;
			this.toSide = toSide;
			this.finalDuct = finalDuct;
			this.finalOutputSide = finalOutputSide;
			this.sourceDuct = sourceDuct;
			this.sourceInputSide = sourceInputSide;
		}
	}

	/**
	 * Round-robin cursor over the candidates found by findBestOutputTarget; it lives only in
	 * memory and is not saved.
	 */
	private int lastTargetIndex = 0;

	public ItemDuctBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
		for (Direction dir : Direction.values()) {
			this.sideFilters.put(dir, new DuctFilter());
		}
	}

	/**
	 * Extraction runs only on game ticks divisible by this value, e.g. ticks 0, 10, 20.
	 */
	public int getTransferCooldown() { return 10; }
	public float getIncrementSpeed() { return 0.1f; }

	/**
	 * Vanilla containers are queried through their UP face rather than the face touching the duct,
	 * both when pulling and when inserting.
	 */
	private boolean isGenericStorage(BlockEntity be) {
		return be instanceof BaseContainerBlockEntity;
	}

	public DuctFilter getFilter(Direction side) {
		return sideFilters.get(side);
	}

	public List<TravellingItem> getTravellingItems() {
		return travellingItems;
	}

	/**
	 * Items move before extraction, so an item pulled this tick is not advanced until the next
	 * tick and starts its first hop at progress 0.
	 */
	public static void serverTick(Level level, BlockPos pos, BlockState state, ItemDuctBlockEntity be) {
		be.tickTravellingItems(level, pos, state);
		if (level.getGameTime() % be.getTransferCooldown() != 0) return;

		for (Direction direction : Direction.values()) {
			// Each side's connection mode is read from the block state; only INPUT sides pull from
			// their neighbour.
			DuctConnection connection = state.getValue(ItemDuctBlock.getPropertyForDirection(direction));
			if (connection == DuctConnection.INPUT) {
				be.extractFromNeighbor(level, pos, direction);
			}
		}
	}

	/**
	 * On the client, progress only advances for display; arrival and routing happen on the server,
	 * and the list is replaced when the next block update is loaded. Progress is clamped at 1, so
	 * an item waits at the end of its hop until that update comes.
	 */
	public static void clientTick(Level level, BlockPos pos, BlockState state, ItemDuctBlockEntity be) {
		for (TravellingItem item : be.travellingItems) {
			item.prevProgress = item.progress;
			item.progress += be.getIncrementSpeed();
			if (item.progress > 1.0f) item.progress = 1.0f;
		}
	}

	/**
	 * Advances every item by one increment and resolves those reaching 1. Items kept after arrival
	 * have had their route and progress reset by handleArrival, so they travel again from 0.
	 */
	private void tickTravellingItems(Level level, BlockPos pos, BlockState state) {
		Iterator<TravellingItem> iterator = travellingItems.iterator();
		boolean changed = false;
		while (iterator.hasNext()) {
			TravellingItem item = iterator.next();
			item.prevProgress = item.progress;
			item.progress += getIncrementSpeed();

			if (item.progress >= 1.0f) {
				if (handleArrival(level, pos, item)) {
					// Removing through the iterator keeps the loop valid while delivered or
					// handed-off items leave this duct's list.
					iterator.remove();
				}
				// Any arrival, even one that only reroutes or reverses, counts as a change so
				// clients receive the new route.
				changed = true;
			}
		}
		if (changed) {
			// UPDATE_ALL sends the block update to clients, which then receive getUpdatePacket with
			// the travelling items.
			level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
			setChanged();
		}
	}

	/**
	 * Returns true when the item leaves this duct (inserted into an inventory or passed to the
	 * next duct) and false when it stays with a new route. Outbound items at finalDuct get here
	 * with toSide equal to finalOutputSide, because the step functions return that side once the
	 * duct is the final one.
	 */
	private boolean handleArrival(Level level, BlockPos pos, TravellingItem item) {
		// --- RETURN JOURNEY LOGIC ---
		if (item.returningToSender) {
			// At the source duct the item is offered back to the inventory it came from; if not
			// all of it fits, the rest reverses in place and tries again on its next arrival.
			if (pos.equals(item.sourceDuct)) {
				BlockPos sourceMachinePos = pos.relative(item.sourceInputSide);
				BlockEntity sourceBE = level.getBlockEntity(sourceMachinePos);
				Direction injectSide = (sourceBE != null && isGenericStorage(sourceBE)) ? Direction.UP : item.sourceInputSide.getOpposite();
				IItemHandler sourceHandler = level.getCapability(Capabilities.ItemHandler.BLOCK, sourceMachinePos, injectSide);

				if (sourceHandler != null) {
					ItemStack remainder = ItemHandlerHelper.insertItemStacked(sourceHandler, item.stack, false);
					if (remainder.isEmpty()) return true; // Returned to the source
					// Shrinks the shared stack to the part that was not inserted before it
					// reverses.
					item.stack.setCount(remainder.getCount());
				}

				bounceBackInPlace(item);
				return false;
			} else {
				// Continue returning to the next BFS duct downstream
				BlockPos nextDuctPos = pos.relative(item.toSide);
				BlockEntity nextBE = level.getBlockEntity(nextDuctPos);
				if (nextBE instanceof ItemDuctBlockEntity nextDuct) {
					// The route is recomputed from the next duct, so each duct picks a fresh
					// shortest step toward the source.
					Direction nextStep = computeNextStep(level, nextDuctPos, item.sourceDuct, item.sourceInputSide, true);
					if (nextStep == null) {
						bounceBackInPlace(item);
						return false;
					}
					// The new entry enters the next duct from the side facing this one, so its
					// fromSide is the opposite of this hop's toSide.
					TravellingItem handed = new TravellingItem(item.stack, item.toSide.getOpposite(), nextStep, item.finalDuct, item.finalOutputSide, item.sourceDuct, item.sourceInputSide);
					handed.returningToSender = true;
					nextDuct.acceptItem(handed);
					return true;
				} else {
					bounceBackInPlace(item);
					return false;
				}
			}
		}

		// --- NORMAL JOURNEY LOGIC ---
		boolean atFinalDuct = pos.equals(item.finalDuct);

		// 1. Try to insert into the pre-determined output solid block
		if (atFinalDuct) {
			BlockPos targetMachinePos = pos.relative(item.finalOutputSide);
			BlockEntity targetBE = level.getBlockEntity(targetMachinePos);
			Direction injectSide = (targetBE != null && isGenericStorage(targetBE)) ? Direction.UP : item.finalOutputSide.getOpposite();
			IItemHandler targetHandler = level.getCapability(Capabilities.ItemHandler.BLOCK, targetMachinePos, injectSide);

			if (targetHandler != null) {
				ItemStack remainder = ItemHandlerHelper.insertItemStacked(targetHandler, item.stack, false);
				if (remainder.isEmpty()) return true; // Successfully delivered!
				// On a partial insert the uninserted count stays on the item, and it looks for
				// another target starting from this duct.
				item.stack.setCount(remainder.getCount()); // Full Inventory! Reroute or Return.
				return rerouteOrReturn(level, pos, item, item.toSide);
			}
			// If the machine broke, immediately try to reroute
			return rerouteOrReturn(level, pos, item, item.toSide);
		}

		// 2. We aren't at the final destination, try to move to the next BFS duct
		BlockPos nextDuctPos = pos.relative(item.toSide);
		BlockEntity nextBE = level.getBlockEntity(nextDuctPos);

		if (nextBE instanceof ItemDuctBlockEntity nextDuct) {
			// The route from the next duct is recomputed on every hop, so changes to the network
			// between hops are followed.
			Direction nextStep = computeNextStep(level, nextDuctPos, item.finalDuct, item.finalOutputSide, false);
			if (nextStep == null) {
				// Path was broken mid-flight! Try to reroute from HERE instead
				return rerouteOrReturn(level, pos, item, item.toSide);
			}
			TravellingItem handed = new TravellingItem(item.stack, item.toSide.getOpposite(), nextStep, item.finalDuct, item.finalOutputSide, item.sourceDuct, item.sourceInputSide);
			nextDuct.acceptItem(handed);
			return true;
		}

		// 3. DEAD END (Disconnected cable / Blank wall). Reroute!
		return rerouteOrReturn(level, pos, item, item.toSide);
	}

	/**
	 * Tries to find a NEW output from the ducts branching off `pos`.
	 * If none exist, sends the item back to the source.
	 */
	private boolean rerouteOrReturn(Level level, BlockPos pos, TravellingItem item, Direction cameFrom) {
		// Searches from this duct for any output that can take the whole stack; the search also
		// advances the round-robin cursor, so repeated reroutes cycle through the candidates.
		TargetDestination dest = findBestOutputTarget(level, pos, item.stack);

		if (dest != null) {
			Direction firstStep = computeFirstStep(level, pos, dest.getDuctPos(), dest.getOutputSide(), false);
			if (firstStep != null) {
				// fromSide becomes the side opposite the hop that just ended, and the new hop
				// starts from progress 0.
				item.fromSide = cameFrom.getOpposite();
				item.toSide = firstStep;
				item.finalDuct = dest.getDuctPos();
				item.finalOutputSide = dest.getOutputSide();
				item.progress = 0.0f;
				item.prevProgress = 0.0f;
				return false; // Successfully rerouted!
			}
		}

		// No new destinations found. Send it back to the source!
		Direction returnStep = computeFirstStep(level, pos, item.sourceDuct, item.sourceInputSide, true);
		if (returnStep != null) {
			item.fromSide = cameFrom.getOpposite();
			item.toSide = returnStep;
			item.returningToSender = true;
			item.progress = 0.0f;
			item.prevProgress = 0.0f;
			return false; // Successfully started returning home
		}

		// Complete deadlock. Bounce in place.
		bounceBackInPlace(item);
		return false;
	}

	/**
	 * Swaps the ends of the hop and restarts progress, so the item travels the same segment
	 * backward and arrives again about ten ticks later to retry.
	 */
	private void bounceBackInPlace(TravellingItem item) {
		Direction oldFrom = item.fromSide;
		item.fromSide = item.toSide;
		item.toSide = oldFrom;
		item.progress = 0.0f;
		item.prevProgress = 0.0f;
	}

	/**
	 * Entry point for hand-offs from a neighbouring duct; progress is reset, and clients are
	 * notified because the list is part of the update tag. If level is still null, only setChanged
	 * runs.
	 */
	public void acceptItem(TravellingItem item) {
		item.progress = 0.0f;
		item.prevProgress = 0.0f;
		travellingItems.add(item);
		if (level != null) {
			level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
		}
		setChanged();
	}

	/**
	 * Pulls at most one item per call: each slot is first extracted in simulation, and only the
	 * first slot whose item passes this side's filter and has a reachable target is extracted for
	 * real.
	 */
	private void extractFromNeighbor(Level level, BlockPos pos, Direction direction) {
		BlockPos neighborPos = pos.relative(direction);
		BlockEntity neighborBE = level.getBlockEntity(neighborPos);
		if (neighborBE == null) return;

		Direction extractSide = isGenericStorage(neighborBE) ? Direction.UP : direction.getOpposite();
		IItemHandler neighborHandler = level.getCapability(Capabilities.ItemHandler.BLOCK, neighborPos, extractSide);
		if (neighborHandler == null) return;

		DuctFilter inputFilter = sideFilters.get(direction);

		for (int i = 0; i < neighborHandler.getSlots(); i++) {
			// Simulated extraction of one item leaves the inventory untouched while a route is
			// searched for.
			ItemStack simExtract = neighborHandler.extractItem(i, 1, true);
			if (!simExtract.isEmpty() && inputFilter.matches(simExtract)) {

				TargetDestination dest = findBestOutputTarget(level, pos, simExtract);
				if (dest != null) {
					Direction firstStep = computeFirstStep(level, pos, dest.getDuctPos(), dest.getOutputSide(), false);
					if (firstStep != null) {
						ItemStack actualExtract = neighborHandler.extractItem(i, 1, false);
						// The source is this duct and this INPUT side, so a return trip ends by
						// inserting back into the same inventory.
						TravellingItem item = new TravellingItem(actualExtract, direction, firstStep, dest.getDuctPos(), dest.getOutputSide(), pos, direction);
						travellingItems.add(item);
						level.sendBlockUpdated(pos, getBlockState(), getBlockState(), Block.UPDATE_ALL);
						setChanged();
						return;
					}
				}
			}
		}
	}

	/**
	 * When the item is already at its final duct the answer is the output side itself; otherwise
	 * it is the first hop of a breadth-first path.
	 */
	private Direction computeFirstStep(Level level, BlockPos startPos, BlockPos finalDuct, Direction finalOutputSide, boolean ignoresInputCheck) {
		if (startPos.equals(finalDuct)) {
			return finalOutputSide;
		}
		return bfsFirstStep(level, startPos, finalDuct, ignoresInputCheck);
	}

	/**
	 * Same rule as computeFirstStep, applied at the duct that receives a hand-off.
	 */
	private Direction computeNextStep(Level level, BlockPos ductPos, BlockPos finalDuct, Direction finalOutputSide, boolean ignoresInputCheck) {
		if (ductPos.equals(finalDuct)) {
			return finalOutputSide;
		}
		return bfsFirstStep(level, ductPos, finalDuct, ignoresInputCheck);
	}

	/**
	 * Breadth-first search over duct blocks from startPos to goalDuct; it returns the direction of
	 * the first hop on a shortest path, or null if goalDuct cannot be reached. Passage goes
	 * through CONNECTED, ATTACHED, OUTPUT and INPUT sides, but a neighbour is queued only if it is
	 * itself a duct block.
	 */
	private Direction bfsFirstStep(Level level, BlockPos startPos, BlockPos goalDuct, boolean ignoresInputCheck) {
		Queue<BlockPos> queue = new LinkedList<>();
		Set<BlockPos> visited = new HashSet<>();
		Map<BlockPos, BlockPos> cameFrom = new HashMap<>();

		queue.add(startPos);
		visited.add(startPos);

		while (!queue.isEmpty()) {
			BlockPos current = queue.poll();
			// Walks cameFrom back until the parent is startPos; e.g. for the path (0,0,0),
			// (1,0,0), (2,0,0), step goes from (2,0,0) to (1,0,0), delta is (1,0,0) and the result
			// is EAST.
			if (current.equals(goalDuct)) {
				BlockPos step = current;
				BlockPos prev = cameFrom.get(step);
				while (prev != null && !prev.equals(startPos)) {
					step = prev;
					prev = cameFrom.get(step);
				}
				BlockPos delta = step.subtract(startPos);
				return Direction.getNearest(delta.getX(), delta.getY(), delta.getZ());
			}

			BlockState currentState = level.getBlockState(current);
			// A visited position whose block is no longer a duct, such as a removed startPos, is
			// not expanded.
			if (!(currentState.getBlock() instanceof ItemDuctBlock)) continue;

			for (Direction dir : Direction.values()) {
				DuctConnection conn = currentState.getValue(ItemDuctBlock.getPropertyForDirection(dir));

				boolean isValidPassage = conn == DuctConnection.CONNECTED || conn == DuctConnection.ATTACHED || conn == DuctConnection.OUTPUT || conn == DuctConnection.INPUT;

				if (ignoresInputCheck && current.equals(goalDuct) && conn == DuctConnection.INPUT) {
					isValidPassage = true;
				}

				if (isValidPassage) {
					BlockPos next = current.relative(dir);
					if (level.getBlockState(next).getBlock() instanceof ItemDuctBlock) {
						if (visited.add(next)) {
							cameFrom.put(next, current);
							queue.add(next);
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Works in two passes. A breadth-first walk through CONNECTED and ATTACHED sides collects the
	 * network's ducts and those that have at least one OUTPUT side. Then every OUTPUT side whose
	 * filter accepts the stack and whose inventory can take it becomes a candidate. Unlike
	 * bfsFirstStep, INPUT and OUTPUT sides do not extend this walk. Returns null when there is no
	 * candidate.
	 */
	private TargetDestination findBestOutputTarget(Level level, BlockPos startPos, ItemStack stack) {
		List<TargetDestination> validTargets = new ArrayList<>();
		Queue<BlockPos> queue = new LinkedList<>();
		Set<BlockPos> visited = new HashSet<>();

		queue.add(startPos);
		visited.add(startPos);

		Set<ItemDuctBlockEntity> networkDucts = new HashSet<>();
		// Insertion order ties candidate order to BFS order, so round robin stays stable while the
		// network is unchanged.
		Set<BlockPos> potentialOutputs = new LinkedHashSet<>();

		while (!queue.isEmpty()) {
			BlockPos current = queue.poll();
			BlockState currentState = level.getBlockState(current);

			if (!(currentState.getBlock() instanceof ItemDuctBlock)) continue;

			BlockEntity currentBE = level.getBlockEntity(current);
			if (currentBE instanceof ItemDuctBlockEntity ductBE) {
				networkDucts.add(ductBE);
			}

			for (Direction dir : Direction.values()) {
				DuctConnection conn = currentState.getValue(ItemDuctBlock.getPropertyForDirection(dir));

				if (conn == DuctConnection.OUTPUT) {
					potentialOutputs.add(current);
				} else if (conn == DuctConnection.CONNECTED || conn == DuctConnection.ATTACHED) {
					BlockPos next = current.relative(dir);
					if (visited.add(next)) {
						queue.add(next);
					}
				}
			}
		}

		for (BlockPos ductPos : potentialOutputs) {
			BlockEntity be = level.getBlockEntity(ductPos);
			if (be instanceof ItemDuctBlockEntity ductBE) {
				BlockState ductState = level.getBlockState(ductPos);

				for (Direction dir : Direction.values()) {
					DuctConnection conn = ductState.getValue(ItemDuctBlock.getPropertyForDirection(dir));
					if (conn == DuctConnection.OUTPUT) {
						DuctFilter outputFilter = ductBE.getFilter(dir);
						if (outputFilter.matches(stack)) {

							BlockPos machinePos = ductPos.relative(dir);
							BlockEntity targetBE = level.getBlockEntity(machinePos);
							Direction checkSide = (targetBE != null && isGenericStorage(targetBE)) ? Direction.UP : dir.getOpposite();
							IItemHandler targetHandler = level.getCapability(Capabilities.ItemHandler.BLOCK, machinePos, checkSide);

							if (targetHandler != null) {
								// Items already in flight to this machine with the same item and
								// components reserve room. If the machine can't take all of them
								// together with this stack, this target is skipped so it isn't
								// oversubscribed.
								int totalIncoming = 0;
								// For example, with 3 matching items already heading to a machine
								// and a stack of 1, the simulation inserts 4, and the target
								// counts only if all 4 fit.
								for (ItemDuctBlockEntity anyDuct : networkDucts) {
									for (TravellingItem travelling : anyDuct.getTravellingItems()) {
										if (!travelling.returningToSender) {
											BlockPos itemFinalMachine = travelling.finalDuct.relative(travelling.finalOutputSide);
											if (itemFinalMachine.equals(machinePos) && ItemStack.isSameItemSameComponents(travelling.stack, stack)) {
												totalIncoming += travelling.stack.getCount();
											}
										}
									}
								}

								// The whole stack must fit in simulation beside the items in flight;
								// partial fits are not targets.
								ItemStack simInsert = ItemHandlerHelper.insertItemStacked(targetHandler, stack.copyWithCount(totalIncoming + stack.getCount()), true);
								if (simInsert.isEmpty()) {
									validTargets.add(new TargetDestination(ductPos, dir));
								}
							}
						}
					}
				}
			}
		}

		if (validTargets.isEmpty()) return null;
		// The modulo keeps the cursor in range when the candidate count has changed; e.g. cursor 4
		// with 3 candidates picks index 1, and the cursor then becomes 2.
		lastTargetIndex = lastTargetIndex % validTargets.size();
		TargetDestination selected = validTargets.get(lastTargetIndex);
		lastTargetIndex++;
		return selected;
	}

	/**
	 * One candidate: the duct that holds the OUTPUT side, and that side, which points at the
	 * receiving inventory.
	 */
	private static class TargetDestination {
		private final BlockPos ductPos;
		private final Direction outputSide;
		public TargetDestination(BlockPos ductPos, Direction outputSide) {
			this.ductPos = ductPos;
			this.outputSide = outputSide;
		}
		public BlockPos getDuctPos() { return ductPos; }
		public Direction getOutputSide() { return outputSide; }
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		// The full saved data, travelling items included, goes to clients so they can draw items
		// in flight.
		return this.saveWithoutMetadata(registries);
	}

	@Override
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

	@Override
	public void pickUpWithContents(Level level, BlockPos pos, Player player) {
		ItemStack drop = new ItemStack(level.getBlockState(pos).getBlock());
		CompoundTag tag = saveData(level.registryAccess());
		if (!tag.isEmpty()) {
			drop.applyComponents(DataComponentPatch.builder().set(DataComponents.CUSTOM_DATA, CustomData.of(tag)).build());
		}
		level.removeBlock(pos, false);
		if (!player.getInventory().add(drop)) {
			player.drop(drop, false);
		}
	}

	/**
	 * Public wrapper used by pickUpWithContents to get the same data as a world save.
	 */
	public CompoundTag saveData(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		this.saveAdditional(tag, registries);
		return tag;
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);

		CompoundTag filtersTag = new CompoundTag();
		for (Direction dir : Direction.values()) {
			CompoundTag filterTag = new CompoundTag();
			sideFilters.get(dir).save(filterTag, registries);
			// Filters are keyed by the enum name, and loadAdditional reads them back with the same
			// key.
			filtersTag.put(dir.name(), filterTag);
		}
		tag.put("SideFilters", filtersTag);

		ListTag itemsList = new ListTag();
		for (TravellingItem item : travellingItems) {
			CompoundTag itemTag = new CompoundTag();
			itemTag.put("Stack", item.stack.save(registries));
			itemTag.putString("FromSide", item.fromSide.name());
			itemTag.putString("ToSide", item.toSide.name());
			itemTag.putLong("FinalDuct", item.finalDuct.asLong());
			itemTag.putString("FinalOutputSide", item.finalOutputSide.name());
			// prevProgress is not stored; loading sets it equal to progress.
			itemTag.putFloat("Progress", item.progress);
			itemTag.putLong("SourceDuct", item.sourceDuct.asLong());
			itemTag.putString("SourceInputSide", item.sourceInputSide.name());
			itemTag.putBoolean("ReturningToSender", item.returningToSender);
			itemsList.add(itemTag);
		}
		tag.put("TravellingItems", itemsList);
	}

	@Override
	public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);

		if (tag.contains("SideFilters")) {
			CompoundTag filtersTag = tag.getCompound("SideFilters");
			for (Direction dir : Direction.values()) {
				if (filtersTag.contains(dir.name())) {
					// Each stored side is loaded into the existing filter object; sides missing
					// from the tag keep their current filter.
					sideFilters.get(dir).load(filtersTag.getCompound(dir.name()), registries);
				}
			}
		}

		// The list is cleared only when the tag has one, and items with empty stacks are dropped.
		if (tag.contains("TravellingItems", Tag.TAG_LIST)) {
			travellingItems.clear();
			ListTag itemsList = tag.getList("TravellingItems", Tag.TAG_COMPOUND);
			for (int i = 0; i < itemsList.size(); i++) {
				CompoundTag itemTag = itemsList.getCompound(i);
				ItemStack stack = ItemStack.parse(registries, itemTag.getCompound("Stack")).orElse(ItemStack.EMPTY);
				if (!stack.isEmpty()) {
					// Direction.valueOf throws if the stored name is not a Direction constant.
					Direction fromSide = Direction.valueOf(itemTag.getString("FromSide"));
					Direction toSide = Direction.valueOf(itemTag.getString("ToSide"));

					BlockPos finalDuct = BlockPos.of(itemTag.getLong("FinalDuct"));
					Direction finalOutputSide = Direction.valueOf(itemTag.getString("FinalOutputSide"));
					float progress = itemTag.getFloat("Progress");
					BlockPos sourceDuct = BlockPos.of(itemTag.getLong("SourceDuct"));
					Direction sourceInputSide = Direction.valueOf(itemTag.getString("SourceInputSide"));

					TravellingItem item = new TravellingItem(stack, fromSide, toSide, finalDuct, finalOutputSide, sourceDuct, sourceInputSide);
					item.progress = progress;
					item.prevProgress = progress;
					item.returningToSender = itemTag.getBoolean("ReturningToSender");
					travellingItems.add(item);
				}
			}
		}
	}
}
