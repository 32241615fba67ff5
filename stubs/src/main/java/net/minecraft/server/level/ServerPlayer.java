// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerPlayer: a player in a ServerLevel with its game-mode driver.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode;

    /** Stand-in constructor (the game's takes the server, the level, a GameProfile and client options). */
    public ServerPlayer(ServerLevel level) {
        super(level);
        this.gameMode = new ServerPlayerGameMode(this);
    }
}
