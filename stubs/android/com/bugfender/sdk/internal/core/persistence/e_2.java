// Stand-in for the Bugfender SDK's persistence error (the SDK is not served here): stored data
// could not be read.
package com.bugfender.sdk.internal.core.persistence;

public class e_2 extends RuntimeException {
    public e_2(String message, Throwable cause) {
        super(message, cause);
    }
}
