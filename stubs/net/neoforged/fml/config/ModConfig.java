// Stand-in for FML's ModConfig: a config spec and its TOML file.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.*;
import java.nio.file.*;
import java.util.Locale;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class ModConfig {

    private final ModConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ModConfigSpec spec, ModContainer container) {
        this.spec = spec;
        this.fileName = container.getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    // The loader's part when a side starts.
    public void load(Path folder) {
        try {
            Files.createDirectories(folder);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        CommentedFileConfig config = CommentedFileConfig.builder(folder.resolve(fileName), TomlFormat.instance()).sync().build();
        config.load();
        spec.acceptConfig(config);
    }

    // The loader's part when a side stops.
    public void unload() { spec.acceptConfig(null); }

    public enum Type {
        SERVER
    }
}
