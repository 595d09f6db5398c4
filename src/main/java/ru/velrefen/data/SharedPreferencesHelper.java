/*
 * Reads and writes the app's single private preferences file. Plain strings and booleans are
 * stored by key, and two lists are stored as Gson JSON strings: the feature toggles and the names
 * given to meters. Each call looks the file up again through the application context. Each write
 * uses apply, so it returns before the disk write finishes.
 */
package ru.velrefen.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import ru.velrefen.App;
import ru.velrefen.domain.models.Toggle;
import ru.velrefen.domain.models.ToggleType;
import ru.velrefen.domain.models.meters.MeterNewName;

/**
 * The app's one SharedPreferences file: plain values by key, and the feature toggles the server
 * sent last.
 */
public class SharedPreferencesHelper {

    private static final String PREFERENCES_NAME = "ru.velrefen.preferences";
    private static final String KEY_TOGGLES = "toggles";
    private static final String KEY_METER_NEW_NAMES = "meter_new_names";

    public static SharedPreferences getPreferences() {
        return App.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A key that was never stored, or was removed, reads as null.
        return getPreferences().getString(key, null);
    }

    public static void putString(String key, String value) {
        // Passing null removes the key, as SharedPreferences defines for putString, so later reads
        // return null again.
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void saveToggleList(List<Toggle> toggles) {
        // A null list is stored as null, which removes the key; getToggleList then returns null.
        putString(KEY_TOGGLES, toggles == null ? null : new Gson().toJson(toggles));
    }

    public static List<Toggle> getToggleList() {
        String json = getString(KEY_TOGGLES);
        if (json == null) {
            return null;
        }
        // The TypeToken keeps the element type, so each entry is read back as a Toggle.
        return new Gson().fromJson(json, new TypeToken<List<Toggle>>() {}.getType());
    }

    /**
     * A toggle is found by its name, so that toggles ToggleType.getType does not resolve are found
     * too. An unknown toggle is off.
     */
    public static boolean getToggleEnabled(ToggleType toggleType) {
        // The whole list is parsed again from JSON on every call.
        List<Toggle> toggles = getToggleList();
        if (toggles != null) {
            for (Toggle toggle : toggles) {
                // Null entries are skipped. The first entry whose name matches wins, so later
                // duplicates of a name are ignored.
                if (toggle != null && toggleType.getToggleName().equals(toggle.getName())) {
                    return toggle.getEnabled();
                }
            }
        }
        // Reached when no list is stored or no entry matches.
        return false;
    }

    /** The names the user gave meters (see MeterNewName); null when none were saved. */
    public static List<MeterNewName> getMeterNewNameList() {
        String json = getString(KEY_METER_NEW_NAMES);
        if (json == null) {
            return null;
        }
        // Parsed the same way as the toggles, with the element type kept by the TypeToken.
        return new Gson().fromJson(json, new TypeToken<List<MeterNewName>>() {}.getType());
    }

    public static void saveMeterNewNameList(List<MeterNewName> names) {
        // As with the toggles, saving null removes the stored list.
        putString(KEY_METER_NEW_NAMES, names == null ? null : new Gson().toJson(names));
    }
}
