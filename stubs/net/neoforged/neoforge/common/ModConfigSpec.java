// Stand-in for NeoForge's ModConfigSpec, kept in a TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.util.*;
import java.util.function.BooleanSupplier;

public final class ModConfigSpec {

    private final List<BooleanValue> values = new ArrayList<>();
    private CommentedFileConfig config;

    // Fills in missing values with defaults and saves; null unloads.
    public void acceptConfig(CommentedFileConfig config) {
        this.config = config;
        if (config == null) {
            return;
        }
        for (BooleanValue value : values) {
            if (!(config.get(value.path) instanceof Boolean)) {
                config.set(value.path, value.defaultValue);
            }
        }
        config.save();
    }

    private CommentedFileConfig loaded() {
        if (config == null) {
            throw new IllegalStateException("Cannot get config value before config is loaded.");
        }
        return config;
    }

    public static class Builder {

        private final ModConfigSpec spec = new ModConfigSpec();

        /**
         * Ignored here; NeoForge writes the comment above the value in the file.
         */
        public Builder comment(String... comment) { return this; }

        /**
         * Ignored; NeoForge uses the key to label the value on the config screen.
         */
        public Builder translation(String translationKey) { return this; }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(spec, path, defaultValue);
            spec.values.add(value);
            return value;
        }

        public ModConfigSpec build() { return spec; }
    }

    public static class BooleanValue implements BooleanSupplier {

        private final ModConfigSpec spec;
        private final String path;
        private final boolean defaultValue;

        BooleanValue(ModConfigSpec spec, String path, boolean defaultValue) {
            this.spec = spec;
            this.path = path;
            this.defaultValue = defaultValue;
        }

        @Override
        public boolean getAsBoolean() { return spec.loaded().<Boolean>get(path); }

        public boolean getDefault() { return defaultValue; }

        public void set(boolean value) { spec.loaded().set(path, value); }

        public void save() { spec.loaded().save(); }
    }
}
