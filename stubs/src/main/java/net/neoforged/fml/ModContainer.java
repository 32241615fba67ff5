// Stand-in for FML's net.neoforged.fml.ModContainer: the loaded mod's id and its mod event bus.
package net.neoforged.fml;

public abstract class ModContainer {
    protected final String modId;

    protected ModContainer(String modId) { this.modId = modId; }
}
