package ru.velrefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * What the backend holds, in memory: one JSON object made of the seed files (every *.json of the
 * seed folder, one per area, each adding its own top-level keys), changed by the calls. Handlers run
 * one at a time, so they read and change it freely.
 *
 * Keys of the core seed (core.json): "residents" (id, phone, password, names, email...) and
 * "tokens" ({token: residentId}, sessions that exist from the start).
 */
public class State {

    private final JsonObject data = new JsonObject();
    private long nextId = 100000;

    State(Path seedFolder) throws IOException {
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(seedFolder, "*.json")) {
            stream.forEach(files::add);
        }
        files.sort(null);
        Map<String, Path> keyFiles = new java.util.HashMap<>();
        for (Path file : files) {
            JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
                if (data.has(entry.getKey())) {
                    throw new IllegalStateException("Seed key \"" + entry.getKey() + "\" is in both " + keyFiles.get(entry.getKey())
                            + " and " + file + ": each area keeps its own top-level keys, so one of them must be renamed");
                }
                keyFiles.put(entry.getKey(), file.getFileName());
                data.add(entry.getKey(), entry.getValue());
            }
        }
    }

    /** The whole state. */
    public JsonObject data() {
        return data;
    }

    /** The array under the key (made empty when missing). */
    public JsonArray list(String key) {
        if (!data.has(key)) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    /** The object under the key (made empty when missing). */
    public JsonObject object(String key) {
        if (!data.has(key)) data.add(key, new JsonObject());
        return data.getAsJsonObject(key);
    }

    /** The element of the array under the key whose "id" is the id, or null. */
    public JsonObject byId(String key, long id) {
        for (JsonElement element : list(key)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("id") && !object.get("id").isJsonNull() && object.get("id").getAsLong() == id) return object;
        }
        return null;
    }

    /** The elements of the array under the key whose field has the value. */
    public List<JsonObject> where(String key, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list(key)) {
            JsonObject object = element.getAsJsonObject();
            JsonElement v = object.get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) found.add(object);
        }
        return found;
    }

    /** A new id, unique in the whole state. */
    public long nextId() {
        return nextId++;
    }

    public JsonObject residentByPhone(String phone) {
        List<JsonObject> found = where("residents", "mainPhone", phone);
        return found.isEmpty() ? null : found.get(0);
    }

    public JsonObject residentByToken(String token) {
        JsonElement id = object("tokens").get(token);
        return id == null ? null : byId("residents", id.getAsLong());
    }

    /** Opens a session of the resident: a new token that calls then carry. */
    public String issueToken(JsonObject resident) {
        String token = UUID.randomUUID().toString();
        object("tokens").addProperty(token, resident.get("id").getAsLong());
        return token;
    }

    /** Ends every session of the resident. */
    public void revokeTokens(JsonObject resident) {
        long id = resident.get("id").getAsLong();
        object("tokens").entrySet().removeIf(e -> e.getValue().getAsLong() == id);
    }
}
