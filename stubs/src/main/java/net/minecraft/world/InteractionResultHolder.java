// Stand-in for Minecraft 1.21.1's net.minecraft.world.InteractionResultHolder.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    /**
     * No getter reads this, unlike the game's getResult().
     */
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) { this.result = result; this.object = object; }
    public T getObject() { return object; }
}
