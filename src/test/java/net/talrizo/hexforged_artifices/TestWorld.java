package net.talrizo.hexforged_artifices;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInLoader;

/**
 * Boots the mod once through the stand-in loader, as the start command does, and gives each test a
 * fresh stand-in world with one player in it.
 */
public class TestWorld {
    public static final StandInLoader LOADER = StandInLoader.load(true);

    public final ServerLevel level = new ServerLevel();
    public final ServerPlayer player = new ServerPlayer(level);

    public TestWorld() {
        level.setRecipeManager(LOADER.recipeManager);
    }

    /**
     * Places the item's block at pos as a player would, with the player looking toward look, by a
     * right-click on the top face of the spot. Returns the placed state.
     */
    public BlockState place(BlockPos pos, ItemLike item, Direction look) {
        player.moveTo(pos.getX() + 0.5 - look.getStepX() * 2, pos.getY(), pos.getZ() + 0.5 - look.getStepZ() * 2, look.toYRot(), 0);
        use(pos, Direction.UP, new ItemStack(item));
        return level.getBlockState(pos);
    }

    /** A right-click on the given face of pos with held in the main hand. */
    public InteractionResult use(BlockPos pos, Direction face, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        Vec3 hit = Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        return player.gameMode.useItemOn(player, level, held, InteractionHand.MAIN_HAND, new BlockHitResult(hit, face, pos, false));
    }

    /** The start of a left-click on pos with held in the main hand. */
    public void leftClick(BlockPos pos, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.gameMode.handleBlockBreakAction(pos, Direction.UP);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> T be(BlockPos pos) {
        return (T) level.getBlockEntity(pos);
    }

    /** The text of the last message the player got. */
    public String lastMessage() {
        return player.messages.isEmpty() ? "" : player.messages.get(player.messages.size() - 1).getString();
    }
}
