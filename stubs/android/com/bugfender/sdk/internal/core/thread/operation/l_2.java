// Stand-in for the Bugfender SDK's operation result (the SDK is not served here): a value and the
// error that came with it, if any.
package com.bugfender.sdk.internal.core.thread.operation;

public class l_2<T> {
    private final T value;
    private final Throwable error;

    public l_2(T value) {
        this(value, null);
    }

    public l_2(T value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    public T getValue() {
        return value;
    }

    public Throwable getError() {
        return error;
    }
}
