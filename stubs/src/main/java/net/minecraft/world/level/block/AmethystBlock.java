// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.AmethystBlock.
package net.minecraft.world.level.block;

public class AmethystBlock extends Block {
    public AmethystBlock(Properties properties) { super(properties); }
}
