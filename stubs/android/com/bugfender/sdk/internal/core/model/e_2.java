// Stand-in for the Bugfender SDK's event entry (an issue or crash report; the SDK is not served
// here). Before it is sent it is tagged with its session's sending id and the app key.
package com.bugfender.sdk.internal.core.model;

public class e_2 {
    private String title;
    private String text;
    private long sendingId;
    private String appKey;

    public e_2() {
    }

    public e_2(String title, String text) {
        this.title = title;
        this.text = text;
    }

    /** Tags the event with its session's sending id. */
    public void a(long sendingId) {
        this.sendingId = sendingId;
    }

    /** Tags the event with the app key. */
    public void a(a_2 appKey) {
        this.appKey = appKey.getAppKey();
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public long getSendingId() {
        return sendingId;
    }

    public String getAppKey() {
        return appKey;
    }
}
