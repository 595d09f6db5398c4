// Stand-in for the Bugfender SDK's queued log item (the SDK is not served here): log lines written
// together, sent in batches of such items.
package com.bugfender.sdk.internal.core.model;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    private List<String> lines = new ArrayList<>();

    public g_2() {
    }

    public g_2(List<String> lines) {
        this.lines = new ArrayList<>(lines);
    }

    public List<String> getLines() {
        return lines;
    }
}
