// Stand-in for the Bugfender SDK's file-backed queue (the SDK is not served here): one JSON file
// per item in a folder, read oldest first.
package com.bugfender.sdk.internal.core.persistence;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class d_2<T> {
    private static final Gson GSON = new Gson();

    private final File folder;
    private final Class<T> type;

    public d_2(File folder, Class<T> type) {
        this.folder = folder;
        this.type = type;
    }

    /** Adds an item at the end of the queue. */
    public synchronized void put(T item) {
        folder.mkdirs();
        String[] names = folder.list();
        long next = 0;
        if (names != null) {
            for (String name : names) {
                next = Math.max(next, Long.parseLong(name.substring(0, name.indexOf('.'))) + 1);
            }
        }
        try {
            Files.write(new File(folder, String.format("%010d.json", next)).toPath(), GSON.toJson(item).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new e_2("Cannot store an item in " + folder, e);
        }
    }

    /** The next (oldest) n items. */
    public b_2<T> a(int n) {
        return read(n);
    }

    /** The next (oldest) n items. */
    public b_2<T> b(int n) {
        return read(n);
    }

    /** All the items. */
    public b_2<T> b() {
        return read(Integer.MAX_VALUE);
    }

    /** Removes the files; false when one of them could not be removed. */
    public boolean a(List<File> files) {
        boolean removed = true;
        for (File file : files) {
            removed &= a(file);
        }
        return removed;
    }

    /** Removes the file; false when it could not be removed. */
    public boolean a(File file) {
        return file.delete() || !file.exists();
    }

    /** Whether items wait in the queue. */
    public boolean d() {
        return !files().isEmpty();
    }

    private List<File> files() {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) return new ArrayList<>();
        Arrays.sort(files);
        return new ArrayList<>(Arrays.asList(files));
    }

    private synchronized b_2<T> read(int n) {
        List<T> items = new ArrayList<>();
        List<File> read = new ArrayList<>();
        for (File file : files()) {
            if (items.size() >= n) break;
            try {
                T item = GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), type);
                if (item == null) throw new IOException("empty file");
                items.add(item);
                read.add(file);
            } catch (Exception e) {
                throw new e_2("Cannot read " + file, e);
            }
        }
        return new b_2<>(items, read);
    }
}
