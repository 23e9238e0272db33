// Stand-in for Minecraft's Registry: entries registered or read from data files.
package net.minecraft.core;

import com.google.gson.Gson;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import net.minecraft.resources.*;

public class Registry<T> {

    private final ResourceKey<?> key;
    private final Class<T> dataType;
    private final Map<ResourceLocation, Holder.Reference<T>> holders = new HashMap<>();

    // dataType is null where no data files fill the registry.
    public Registry(ResourceKey<?> key, Class<T> dataType) {
        this.key = key;
        this.dataType = dataType;
    }

    public Holder.Reference<T> register(ResourceKey<T> id, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(id, value);
        holders.put(id.location(), holder);
        return holder;
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> id) {
        // Entries are read lazily from classpath JSON on first lookup, with Gson mapping straight
        // onto the type; Minecraft loads all registry data through codecs when the server starts.
        if (!holders.containsKey(id.location()) && dataType != null) {
            ResourceLocation location = id.location();
            String file = "/data/" + location.namespace() + "/" + key.location().path() + "/" + location.path() + ".json";
            try (InputStream in = Registry.class.getResourceAsStream(file)) {
                if (in != null) {
                    register(id, new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), dataType));
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return Optional.ofNullable(holders.get(id.location()));
    }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> id) {
        return getHolder(id).orElseThrow(() -> new IllegalStateException("Missing key in " + key + ": " + id));
    }
}
