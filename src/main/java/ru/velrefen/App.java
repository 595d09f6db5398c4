package ru.velrefen;

import android.app.Application;
import android.content.Context;

/**
 * The application. It keeps the application context for code that has no context of its own
 * (models, helpers, view holders).
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * The name under which the router knows this app's brand; it is sent as the "context" of
     * router calls.
     */
    public static String getRouterContext() {
        return instance.getString(R.string.router_context);
    }
}
