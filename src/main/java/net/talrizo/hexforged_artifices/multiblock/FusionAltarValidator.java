/*
 * Checks a fixed multiblock layout around an altar position and reports where its parts sit. The
 * corner monoliths are read first to fix the tier, which sets how many pedestals the layout needs.
 * The fixed schema plus those pedestal entries are then checked one by one, and validation stops
 * at the first mismatch. Only listed offsets are examined, so any other block in the area is
 * ignored.
 */
package net.talrizo.hexforged_artifices.multiblock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.talrizo.hexforged_artifices.block.FusionCoreBlock;
import net.talrizo.hexforged_artifices.block.MultiblockInputHatchBlock;
import net.talrizo.hexforged_artifices.block.MultiblockOutputHatchBlock;
import net.talrizo.hexforged_artifices.block.PedestalBlock;
import net.talrizo.hexforged_artifices.registry.ModTags;
import net.talrizo.hexforged_artifices.util.IMonolithBlock;
import net.talrizo.hexforged_artifices.util.MonolithTier;

public final class FusionAltarValidator {

    /**
     * Roles differ only in which blocks pass matchesRole; CASING excludes hatches while
     * CASING_OR_HATCH admits them through the casing tag alone.
     */
    private enum SchemaRole { MONOLITH, PEDESTAL, CASING, CASING_OR_HATCH, CORE }
    private record SchemaEntry(int dx, int dy, int dz, SchemaRole role) {}

    /**
     * Tier-independent part: 12 monolith column blocks, 8 inner-corner casings, 4 inner-edge
     * casing-or-hatch blocks and the core, 25 entries in all.
     */
    private static final List<SchemaEntry> SCHEMA = buildSchema();

    /**
     * Offsets along each side of the 7x7 square, used by buildPedestalSchema: one offset gives 4
     * pedestals, two give 8, three give 12.
     */
    private static final Map<MonolithTier, int[]> PEDESTAL_OFFSETS_PER_TIER = Map.of(
            MonolithTier.ARCANIUM, new int[]{ 0     },
            MonolithTier.INFERNAL, new int[]{ -1, 1 },
            MonolithTier.ASTRAL,   new int[]{ -1, 0, 1 }
    );

    /**
     * The 16 (dx, dz) offsets on the perimeter of a 5x5 square around the altar, ordered by dx
     * then dz from -2 to 2.
     */
    public static final List<int[]> STABILIZER_RING = buildStabilizerRing();

    private FusionAltarValidator() {}

    public record Result(
            boolean valid,
            List<BlockPos> monolithPositions,
            List<BlockPos> pedestalPositions,
            List<BlockPos> hatchPositions,
            BlockPos corePosition
    ) {
        /**
         * A failed check carries empty lists and a null core position.
         */
        public static Result invalid() {
            return new Result(false, List.of(), List.of(), List.of(), null);
        }
    }

    /**
     * Lit le MonolithTier depuis les blocs monolithes à dy=0.
     * Les 4 coins doivent être IMonolithBlock du même tier.
     * Retourne null si échec.
     */
    public static MonolithTier readMonolithTier(Level level, BlockPos altarPos) {
        // Only the dy=0 blocks fix the tier; validate later requires the blocks at dy 1 and 2
        // merely to be monolith blocks of any tier.
        int[][] corners = { {-3,-3}, {-3,3}, {3,-3}, {3,3} };
        MonolithTier tier = null;
        for (int[] c : corners) {
            BlockPos pos = new BlockPos(altarPos.getX() + c[0], altarPos.getY(), altarPos.getZ() + c[1]);
            BlockState state = level.getBlockState(pos);
            if (!(state.getBlock() instanceof IMonolithBlock monolithBlock)) return null;
            MonolithTier current = monolithBlock.getMonolithTier();
            if (tier == null) {
                tier = current;
            } else if (tier != current) {
                return null;
            }
        }
        return tier;
    }

    private static List<SchemaEntry> buildPedestalSchema(MonolithTier tier) {
        List<SchemaEntry> list = new ArrayList<>();
        // Each offset adds one pedestal per side: for INFERNAL, -1 gives (-1,0,-3), (-1,0,3),
        // (-3,0,-1), (3,0,-1), and 1 adds the same four with 1.
        for (int off : PEDESTAL_OFFSETS_PER_TIER.get(tier)) {
            list.add(new SchemaEntry(off, 0, -3, SchemaRole.PEDESTAL));
            list.add(new SchemaEntry(off, 0,  3, SchemaRole.PEDESTAL));
            list.add(new SchemaEntry(-3, 0, off, SchemaRole.PEDESTAL));
            list.add(new SchemaEntry( 3, 0, off, SchemaRole.PEDESTAL));
        }
        return list;
    }

    public static Result validate(Level level, BlockPos altarPos) {
        MonolithTier tier = readMonolithTier(level, altarPos);
        if (tier == null) return Result.invalid();

        List<BlockPos> monolithPositions = new ArrayList<>();
        List<BlockPos> pedestalPositions = new ArrayList<>();
        List<BlockPos> hatchPositions    = new ArrayList<>();
        BlockPos corePosition = null;

        // Copied so adding the tier's pedestals leaves the shared SCHEMA list untouched.
        List<SchemaEntry> fullSchema = new ArrayList<>(SCHEMA);
        fullSchema.addAll(buildPedestalSchema(tier));

        for (SchemaEntry entry : fullSchema) {
            BlockPos absolute = new BlockPos(
                    altarPos.getX() + entry.dx(),
                    altarPos.getY() + entry.dy(),
                    altarPos.getZ() + entry.dz()
            );
            BlockState state = level.getBlockState(absolute);

            if (!matchesRole(state, entry.role())) return Result.invalid();

            switch (entry.role()) {
                // Only the bottom block of each column is recorded, giving four monolith
                // positions.
                case MONOLITH         -> { if (entry.dy() == 0) monolithPositions.add(absolute); }
                case PEDESTAL         -> pedestalPositions.add(absolute);
                case CASING_OR_HATCH  -> {
                    Block block = state.getBlock();
                    // Hatches on the inner edges are collected; a plain casing there passes but is
                    // not listed, so zero to four hatches can be reported.
                    if (block instanceof MultiblockInputHatchBlock || block instanceof MultiblockOutputHatchBlock)
                        hatchPositions.add(absolute);
                }
                case CORE             -> corePosition = absolute;
                default               -> {}
            }
        }

        return new Result(true, monolithPositions, pedestalPositions, hatchPositions, corePosition);
    }

    private static boolean matchesRole(BlockState state, SchemaRole role) {
        Block block = state.getBlock();
        return switch (role) {
            case MONOLITH -> block instanceof IMonolithBlock;
            case PEDESTAL -> block instanceof PedestalBlock;
            case CASING   -> state.is(ModTags.Blocks.MULTIBLOCK_CASING)
                    && !(block instanceof MultiblockInputHatchBlock)
                    && !(block instanceof MultiblockOutputHatchBlock);
            // Hatch blocks pass here only if they also carry the casing tag.
            case CASING_OR_HATCH -> state.is(ModTags.Blocks.MULTIBLOCK_CASING);
            case CORE     -> block instanceof FusionCoreBlock;
        };
    }

    private static List<SchemaEntry> buildSchema() {
        List<SchemaEntry> list = new ArrayList<>();

        int[][] corners = { {-3,-3}, {-3,3}, {3,-3}, {3,3} };
        for (int[] c : corners) {
            list.add(new SchemaEntry(c[0], 0, c[1], SchemaRole.MONOLITH));
            list.add(new SchemaEntry(c[0], 1, c[1], SchemaRole.MONOLITH));
            list.add(new SchemaEntry(c[0], 2, c[1], SchemaRole.MONOLITH));
        }

        int[][] innerCorners = { {-1,-1}, {-1,1}, {1,-1}, {1,1} };
        for (int[] ic : innerCorners) {
            list.add(new SchemaEntry(ic[0], 0, ic[1], SchemaRole.CASING));
            list.add(new SchemaEntry(ic[0], 1, ic[1], SchemaRole.CASING));
        }

        int[][] innerEdges = { {-1,0}, {1,0}, {0,-1}, {0,1} };
        for (int[] ie : innerEdges) {
            list.add(new SchemaEntry(ie[0], 0, ie[1], SchemaRole.CASING_OR_HATCH));
        }

        // The core sits two blocks above the altar position, level with the monolith tops.
        list.add(new SchemaEntry(0, 2, 0, SchemaRole.CORE));
        return list;
    }

    private static List<int[]> buildStabilizerRing() {
        List<int[]> ring = new ArrayList<>();
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // Chebyshev distance 2 keeps the ring and drops the 3x3 interior: 25 minus 9
                // leaves 16 offsets.
                if (Math.max(Math.abs(dx), Math.abs(dz)) == 2)
                    ring.add(new int[]{dx, dz});
            }
        }
        return ring;
    }
}
