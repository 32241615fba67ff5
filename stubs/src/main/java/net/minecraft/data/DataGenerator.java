// Stand-in for Minecraft's net.minecraft.data.DataGenerator (with NeoForge's addProvider): runs every added provider into one output folder.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataGenerator {
    private final Path rootOutputFolder;
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path rootOutputFolder) {
        this.rootOutputFolder = rootOutputFolder;
        this.packOutput = new PackOutput(rootOutputFolder);
    }

    public PackOutput getPackOutput() { return packOutput; }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    public List<DataProvider> getProviders() { return Collections.unmodifiableList(providers); }

    /** Runs every provider in the order added; each writes straight into the output folder. */
    public void run() throws IOException {
        for (DataProvider provider : providers) provider.run(CachedOutput.NO_CACHE).join();
    }
}
