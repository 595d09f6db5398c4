// Stand-in for the Bugfender SDK's internal logger and error reporter (the SDK is not served here).
// Errors are written to System.err; reported exceptions are also counted.
package com.bugfender.sdk.internal.helper;

public class d_2 {
    private static int reported;

    /** Logs an error of the SDK. */
    public static void b(String tag, String message) {
        System.err.println(tag + ": " + message);
    }

    /** Reports an unexpected exception of the SDK. */
    public static synchronized void a(Throwable throwable) {
        reported++;
        System.err.println("Bugfender-SDK: reported " + throwable);
    }

    /** How many exceptions were reported so far. */
    public static synchronized int reportedCount() {
        return reported;
    }
}
