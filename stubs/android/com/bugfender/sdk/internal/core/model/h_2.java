// Stand-in for the Bugfender SDK's session metadata (the SDK is not served here): the session's
// key, when it started and the sending id the log intake gave it (0 = none yet).
package com.bugfender.sdk.internal.core.model;

import java.util.Date;

public class h_2 {
    private String key;
    private long start;
    private long sendingId;

    public h_2() {
    }

    public h_2(String key, Date start) {
        this.key = key;
        this.start = start.getTime();
    }

    /** The session's key. */
    public String f() {
        return key;
    }

    /** The sending id; 0 or less when the intake has not given one yet. */
    public long k() {
        return sendingId;
    }

    public void a(long sendingId) {
        this.sendingId = sendingId;
    }

    /** When the session started. */
    public Date m() {
        return new Date(start);
    }
}
