// Stand-in only (Jade's registries in the game): runs a plugin's registration and keeps its providers; can then build
// a block's server data and its tooltip.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;

public class WailaRegistrar implements IWailaCommonRegistration, IWailaClientRegistration {
    public record DataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends BlockEntity> target) {}

    public record ComponentProvider(IComponentProvider<BlockAccessor> provider, Class<? extends Block> target) {}

    public final List<DataProvider> dataProviders = new ArrayList<>();
    public final List<ComponentProvider> components = new ArrayList<>();

    @Override
    public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> dataProvider, Class<? extends BlockEntity> blockEntityClass) {
        dataProviders.add(new DataProvider(dataProvider, blockEntityClass));
    }

    @Override
    public void registerBlockComponent(IComponentProvider<BlockAccessor> provider, Class<? extends Block> blockClass) {
        components.add(new ComponentProvider(provider, blockClass));
    }
}
