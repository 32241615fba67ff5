// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder.
package net.minecraft.world.level.storage.loot.predicates;

/**
 * The game's interface also has a default when method that takes an iterable plus a mapping to
 * condition builders; it is absent here.
 */
public interface ConditionUserBuilder<T extends ConditionUserBuilder<T>> {
    T when(LootItemCondition.Builder condition);

    T unwrap();
}
