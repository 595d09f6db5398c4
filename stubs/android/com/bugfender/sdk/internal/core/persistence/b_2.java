// Stand-in for the Bugfender SDK's batch (the SDK is not served here): items read from a queue and
// the files they were read from, which are removed once the items are sent.
package com.bugfender.sdk.internal.core.persistence;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class b_2<T> {
    private final List<T> items;
    private final List<File> files;

    public b_2(List<T> items, List<File> files) {
        this.items = new ArrayList<>(items);
        this.files = new ArrayList<>(files);
    }

    /** The items (a list that may be added to). */
    public List<T> a() {
        return items;
    }

    /** The files the items came from. */
    public List<File> b() {
        return files;
    }

    /** Whether the batch has items. */
    public boolean c() {
        return !items.isEmpty();
    }
}
