package ru.velrefen.helpers;

import android.util.Log;

import ru.velrefen.helpers.analytics.AppEvent;

/**
 * Stand-in for the analytics services the app reports screens and actions to: no such service
 * runs here, so each event is only written to the log, tagged with the instance endpoint.
 */
public class AnalyticsHelper {

    private static final String TAG = "Analytics";

    private static String endpoint;

    public static void setEndpoint(String endpoint) {
        AnalyticsHelper.endpoint = endpoint;
    }

    public static void sendScreenEvent(String screenName) {
        Log.d(TAG, endpoint + " screen: " + screenName);
    }

    public static void sendEvent(String category, String action) {
        Log.d(TAG, endpoint + " event: " + category + " / " + action);
    }

    public static void sendEvent(String category, String action, String label) {
        Log.d(TAG, endpoint + " event: " + category + " / " + action + " / " + label);
    }

    public static void trackEvent(AppEvent event) {
        Log.d(TAG, endpoint + " track: " + event.getName() + " " + event.getParams());
    }
}
