// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder.
package net.minecraft.world.level.storage.loot.functions;

/**
 * The game's interface also has default apply methods that take an iterable or array plus a
 * mapping to function builders; they are absent here.
 */
public interface FunctionUserBuilder<T extends FunctionUserBuilder<T>> {
    T apply(LootItemFunction.Builder function);

    T unwrap();
}
