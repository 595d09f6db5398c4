package ru.velrefen.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A call as a handler sees it: its query parameters, its JSON body (for a multipart call, the
 * part named "data"), its file parts, and the resident whose token it carries.
 */
public class ApiRequest {

    /** A file part of a multipart call. */
    public static class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] content;

        Part(String name, String fileName, String contentType, byte[] content) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.content = content;
        }
    }

    private final Backend backend;
    private final String path;
    private final Map<String, List<String>> query = new LinkedHashMap<>();
    private final String token;
    private String body = "";
    private final List<Part> parts = new ArrayList<>();

    ApiRequest(Backend backend, String path, String rawQuery, String authorization, String contentType, byte[] rawBody) {
        this.backend = backend;
        this.path = path;
        this.token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : authorization;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                query.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }
        if (contentType != null && contentType.startsWith("multipart/")) {
            parseMultipart(contentType, rawBody);
        } else {
            body = new String(rawBody, StandardCharsets.UTF_8);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public Backend backend() {
        return backend;
    }

    public State state() {
        return backend.state();
    }

    /** The name of the call (its path). */
    public String path() {
        return path;
    }

    public String query(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public List<String> queries(String name) {
        List<String> values = query.get(name);
        return values == null ? new ArrayList<>() : values;
    }

    public Long queryLong(String name) {
        String value = query(name);
        return value == null || value.isEmpty() ? null : Long.valueOf(value);
    }

    public int queryInt(String name, int defaultValue) {
        String value = query(name);
        return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
    }

    /** The body as text (for a multipart call, the "data" part). */
    public String bodyString() {
        return body;
    }

    /** The JSON body; JsonNull when there is none. */
    public JsonElement jsonBody() {
        if (body == null || body.trim().isEmpty()) {
            return JsonNull.INSTANCE;
        }
        return JsonParser.parseString(body);
    }

    /** The JSON object body; an empty object when there is none. */
    public JsonObject json() {
        JsonElement element = jsonBody();
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** The file parts of a multipart call (all parts but "data"). */
    public List<Part> files() {
        return parts;
    }

    /** The token the call carries, or null. */
    public String token() {
        return token;
    }

    /** The resident the call's token belongs to; a 401 error when it has none or an unknown one. */
    public JsonObject resident() throws ApiError {
        JsonObject resident = token == null ? null : state().residentByToken(token);
        if (resident == null) {
            throw new ApiError(401, "Not authorized");
        }
        return resident;
    }

    private void parseMultipart(String contentType, byte[] raw) {
        int boundaryAt = contentType.indexOf("boundary=");
        if (boundaryAt < 0) return;
        String boundary = contentType.substring(boundaryAt + 9).replace("\"", "");
        int semicolon = boundary.indexOf(';');
        if (semicolon >= 0) boundary = boundary.substring(0, semicolon);
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(raw, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = next - 2; // CRLF before the delimiter
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(raw, contentStart, Math.max(0, contentEnd - contentStart));
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            String type = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            }
            if ("data".equals(name) && fileName == null) {
                body = new String(content.toByteArray(), StandardCharsets.UTF_8);
            } else {
                parts.add(new Part(name, fileName, type, content.toByteArray()));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) marker = ";" + key + "=\"";
        i = headers.indexOf(marker);
        if (i < 0) return null;
        int from = i + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
