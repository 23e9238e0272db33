// Stand-in for Minecraft's MinecraftServer, with no game loop.
package net.minecraft.server;

import net.minecraft.commands.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {

    private final RegistryAccess registryAccess = new RegistryAccess();
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();

    public RegistryAccess registryAccess() { return registryAccess; }
    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }

    // The console: permission level 4, feedback printed.
    public CommandSourceStack createCommandSourceStack() {
        // The admin broadcast is dropped, whereas Minecraft sends logged successes to online
        // operators.
        return new CommandSourceStack(4, message -> System.out.println(message.getString()), message -> { });
    }
}
