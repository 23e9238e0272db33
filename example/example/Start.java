// The example start: does NeoForge's part on the stand-in host in stubs/, then runs console commands.
package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import com.brinovan.moreenchantments.BrinovanMoreEnchantments;
import com.brinovan.moreenchantments.client.BrinovanMoreEnchantmentsClient;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class Start {

    private Start() {
    }

    // Each line of standard input is a console command, until the input ends.
    public static void main(String[] args) throws Exception {
        MinecraftServer server = startServer(loadMod(), Path.of("."));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line);
        }
    }

    // Builds the mod's event bus and container and constructs its @Mod classes.
    public static ModContainer loadMod() throws Exception {
        ModContainer container = new ModContainer(BrinovanMoreEnchantments.MOD_ID, BusBuilder.builder().build());
        new BrinovanMoreEnchantments(container.getEventBus(), container);
        new BrinovanMoreEnchantmentsClient(container);
        Component.loadLanguage(container.getModId());
        return container;
    }

    // Loads the SERVER config from serverconfig/, then lets the mod register its commands.
    public static MinecraftServer startServer(ModContainer container, Path folder) {
        container.getConfig(ModConfig.Type.SERVER).orElseThrow().load(folder.resolve("serverconfig"));
        MinecraftServer server = new MinecraftServer();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        return server;
    }
}
