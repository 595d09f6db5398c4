// Stand-in for the Bugfender SDK's log store (the SDK is not served here). A folder per session
// in sessions/: meta.json (h_2), queue/ (log items g_2 waiting to be sent), events/ (e_2), logs/ (lines kept
// on the phone); the file "current" names the current session. newSession starts a session; the
// queues are filled with d_2.put.
package com.bugfender.sdk.internal.core.persistence;

import com.bugfender.sdk.internal.core.model.e_2;
import com.bugfender.sdk.internal.core.model.g_2;
import com.bugfender.sdk.internal.core.model.h_2;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class c_2 {
    private static final Gson GSON = new Gson();

    private final File root;

    public c_2(File root) {
        this.root = root;
        root.mkdirs();
    }

    /** Starts a session and makes it the current one. */
    public synchronized h_2 newSession(String key, Date start) {
        h_2 session = new h_2(key, start);
        writeMeta(session);
        write(new File(root, "current"), key);
        return session;
    }

    /** The sessions not sent yet: all but the current one, oldest first. */
    public synchronized List<h_2> a() {
        List<h_2> sessions = new ArrayList<>();
        String current = currentKey();
        File[] folders = new File(root, "sessions").listFiles(File::isDirectory);
        if (folders != null) {
            for (File folder : folders) {
                if (!folder.getName().equals(current) && new File(folder, "meta.json").exists()) {
                    sessions.add(readMeta(folder.getName()));
                }
            }
        }
        sessions.sort((s1, s2) -> s1.m().compareTo(s2.m()));
        return sessions;
    }

    /** The current session. */
    public synchronized h_2 b() {
        String current = currentKey();
        if (current == null) throw new com.bugfender.sdk.internal.core.persistence.e_2("No current session", null);
        return readMeta(current);
    }

    /** Stores the sending id of the current session. */
    public synchronized void c(long sendingId) {
        a(b().f(), sendingId);
    }

    /** The queue of the current session. */
    public d_2<g_2> d() {
        return b(b());
    }

    /** The queue of a session. */
    public d_2<g_2> b(h_2 session) {
        return new d_2<>(new File(folder(session.f()), "queue"), g_2.class);
    }

    /** The log lines of a session. */
    public d_2<String> a(h_2 session) {
        return new d_2<>(new File(folder(session.f()), "logs"), String.class);
    }

    /** The events of a session. */
    public d_2<e_2> d(h_2 session) {
        return new d_2<>(new File(folder(session.f()), "events"), e_2.class);
    }

    /** Removes all the data of a session. */
    public synchronized void d(String key) {
        delete(folder(key));
    }

    /** Stores the sending id of a session. */
    public synchronized void a(String key, long sendingId) {
        h_2 session = readMeta(key);
        session.a(sendingId);
        writeMeta(session);
    }

    private File folder(String key) {
        return new File(new File(root, "sessions"), key);
    }

    private String currentKey() {
        File file = new File(root, "current");
        if (!file.exists()) return null;
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new com.bugfender.sdk.internal.core.persistence.e_2("Cannot read the current session", e);
        }
    }

    private h_2 readMeta(String key) {
        try {
            return GSON.fromJson(new String(Files.readAllBytes(new File(folder(key), "meta.json").toPath()), StandardCharsets.UTF_8), h_2.class);
        } catch (IOException e) {
            throw new com.bugfender.sdk.internal.core.persistence.e_2("Cannot read session " + key, e);
        }
    }

    private void writeMeta(h_2 session) {
        File folder = folder(session.f());
        folder.mkdirs();
        write(new File(folder, "meta.json"), GSON.toJson(session));
    }

    private static void write(File file, String text) {
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new com.bugfender.sdk.internal.core.persistence.e_2("Cannot write " + file, e);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
