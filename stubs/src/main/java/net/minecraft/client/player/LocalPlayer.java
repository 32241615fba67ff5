// Stand-in for Minecraft 1.21.1's net.minecraft.client.player.LocalPlayer: the client's own player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /** Stand-in constructor: a player living in the given client level. */
    public LocalPlayer(ClientLevel level) {
        super(level);
    }
}
