package ru.velrefen.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Small helpers to build answers.
 */
public class Json {

    public static final Gson GSON = new Gson();

    /** An object of key/value pairs: obj("url", url, "hasMore", false). */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return object;
    }

    public static JsonArray array(List<? extends JsonElement> elements) {
        JsonArray array = new JsonArray();
        elements.forEach(array::add);
        return array;
    }

    /** A page of the list as the app reads it: {"results": [...], "hasMore": bool}. */
    public static JsonObject page(JsonArray all, int skip, int limit) {
        JsonArray results = new JsonArray();
        for (int i = Math.max(0, skip); i < all.size() && results.size() < limit; i++) {
            results.add(all.get(i));
        }
        return obj("results", results, "hasMore", skip + results.size() < all.size());
    }

    public static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public static Long number(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsLong();
    }

    public static Boolean bool(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsBoolean();
    }
}
