// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder.
package net.minecraft.world.level.storage.loot.functions;

import java.util.function.Function;

public interface FunctionUserBuilder<T extends FunctionUserBuilder<T>> {
    T apply(LootItemFunction.Builder function);

    default <E> T apply(Iterable<E> values, Function<E, LootItemFunction.Builder> toFunction) {
        T result = unwrap();
        for (E value : values) result = result.apply(toFunction.apply(value));
        return result;
    }

    T unwrap();
}
