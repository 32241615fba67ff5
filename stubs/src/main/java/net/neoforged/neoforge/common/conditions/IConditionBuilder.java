// Stand-in for NeoForge's net.neoforged.neoforge.common.conditions.IConditionBuilder: mix-in for recipe providers (no member is used).
package net.neoforged.neoforge.common.conditions;

public interface IConditionBuilder {
}
