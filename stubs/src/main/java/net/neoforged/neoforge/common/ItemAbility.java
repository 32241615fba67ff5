// Stand-in for NeoForge's net.neoforged.neoforge.common.ItemAbility: an interned named action a tool can perform.
package net.neoforged.neoforge.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ItemAbility {
    private static final Map<String, ItemAbility> TYPES = new ConcurrentHashMap<>();

    private final String name;

    private ItemAbility(String name) { this.name = name; }

    public static ItemAbility get(String name) { return TYPES.computeIfAbsent(name, ItemAbility::new); }

    @Override
    public String toString() { return "ItemAbility[" + name + "]"; }
}
