// Stand-in for Minecraft's Component: literal text, or a key translated by en_us.json.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public record Component(String text, boolean translatable) {

    private static final Map<String, String> LANGUAGE = new HashMap<>();

    public static Component literal(String text) { return new Component(text, false); }
    public static Component translatable(String key) { return new Component(key, true); }
    public String getString() { return translatable ? LANGUAGE.getOrDefault(text, text) : text; }

    // The loader's part for each mod.
    public static void loadLanguage(String namespace) throws IOException {
        // A mod without en_us.json throws here from the null stream, whereas Minecraft skips
        // absent language files.
        try (InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                .entrySet().forEach(entry -> LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
        }
    }
}
