/*
 * Registers the mod's two tree decorator types so configured-feature data can name them; each type
 * wraps its decorator's codec, which decodes that decorator's entry in a tree feature's decorator
 * list.
 */
package net.talrizo.hexforged_artifices.worldgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecoratorType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.talrizo.hexforged_artifices.HexforgedArtifices;
import net.talrizo.hexforged_artifices.worldgen.decorator.HangingLeavesDecorator;
import net.talrizo.hexforged_artifices.worldgen.decorator.LeyVineDecorator;

/**
 * The ids here are what a tree feature's "decorators" list names, e.g.
 * {"type": "hexforged_artifices:hanging_leaves"} in worldgen/configured_feature/leyroot_tree.json.
 */
public class ModTreeDecoratorTypes {
    public static final DeferredRegister<TreeDecoratorType<?>> TREE_DECORATOR_TYPES =
            DeferredRegister.create(Registries.TREE_DECORATOR_TYPE, HexforgedArtifices.MODID);

    /**
     * The codec turns the JSON object into a HangingLeavesDecorator when the feature data is
     * loaded.
     */
    public static final DeferredHolder<TreeDecoratorType<?>, TreeDecoratorType<HangingLeavesDecorator>> HANGING_LEAVES =
            TREE_DECORATOR_TYPES.register("hanging_leaves", () -> new TreeDecoratorType<>(HangingLeavesDecorator.CODEC));

    public static final DeferredHolder<TreeDecoratorType<?>, TreeDecoratorType<LeyVineDecorator>> LEY_VINE =
            TREE_DECORATOR_TYPES.register("ley_vine", () -> new TreeDecoratorType<>(LeyVineDecorator.CODEC));

    /**
     * The register must be attached to the mod event bus, or these holders never get a value to
     * return.
     */
    public static void register(IEventBus eventBus) {
        TREE_DECORATOR_TYPES.register(eventBus);
    }
}
