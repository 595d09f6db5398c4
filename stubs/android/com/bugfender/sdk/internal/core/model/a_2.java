// Stand-in for the Bugfender SDK's app key holder (the SDK is not served here).
package com.bugfender.sdk.internal.core.model;

public class a_2 {
    private final String appKey;

    public a_2(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
