/*
 * Stand-in for Fabric Loader's FabricLoader: the mods are the fabric.mod.json files on the class path; the game
 * directory is the fabric.gameDir property ("run" by default).
 */
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final List<JsonObject> mods = new ArrayList<>();
    private final Path gameDir = Path.of(System.getProperty("fabric.gameDir", "run"));

    private FabricLoader() {
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return strings(mod -> mod.get("id")).contains(id) || strings(mod -> mod.get("provides")).contains(id);
    }

    public Path getConfigDir() {
        try {
            return Files.createDirectories(gameDir.resolve("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A mixins entry written as an object with config and environment, which Fabric Loader allows,
     * throws here instead.
     */
    public List<String> getMixinConfigs() {
        return strings(mod -> mod.get("mixins"));
    }

    /** Runs the entrypoints as the game does at start: every main one, then every client one. */
    public void invokeEntrypoints() throws ReflectiveOperationException {
        // Entries must be plain class names built by a no-argument constructor; Fabric Loader also
        // reads objects with an adapter and a value, and field or method references, which fail
        // here.
        for (String name : strings(mod -> entrypoints(mod, "main"))) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (String name : strings(mod -> entrypoints(mod, "client"))) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
    }

    private static JsonElement entrypoints(JsonObject mod, String kind) {
        return mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints").get(kind) : null;
    }

    private static Object create(String name) throws ReflectiveOperationException {
        return Class.forName(name, true, ClassLoader.getSystemClassLoader()).getDeclaredConstructor().newInstance();
    }

    private List<String> strings(Function<JsonObject, JsonElement> field) {
        List<String> values = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonElement value = field.apply(mod);
            if (value != null && value.isJsonArray()) {
                value.getAsJsonArray().forEach(element -> values.add(element.getAsString()));
            } else if (value != null) {
                values.add(value.getAsString());
            }
        }
        return values;
    }
}
