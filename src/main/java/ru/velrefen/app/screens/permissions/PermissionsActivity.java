/*
 * Shows a text resource that explains a permission, plus a button to the app's settings, and
 * reports through its result whether the given permissions are now granted. startActivityForResult
 * packs the text and the permission names into the intent. onCreate builds the layout in code.
 * onResume checks the permissions again each time the screen comes back, for example after
 * returning from settings.
 */
package ru.velrefen.app.screens.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ru.velrefen.utils.ExtensionsKt;

/**
 * Explains why a denied permission is needed and leads to the app's system settings; the caller
 * gets RESULT_OK once the permissions are granted, else RESULT_CANCELED.
 */
public class PermissionsActivity extends AppCompatActivity {
    private static final String EXTRA_TEXT = "PermissionsActivity.EXTRA_TEXT";
    private static final String EXTRA_PERMISSIONS = "PermissionsActivity.EXTRA_PERMISSIONS";

    /**
     * textRes must be a string resource id, because onCreate passes it to TextView.setText as a
     * resource.
     */
    public static void startActivityForResult(Activity activity, int requestCode, int textRes, String[] permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_TEXT, textRes);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The padding values are raw pixels and are not scaled by density.
        root.setPadding(48, 48, 48, 48);
        TextView text = new TextView(this);
        text.setText(getIntent().getIntExtra(EXTRA_TEXT, 0));
        root.addView(text);
        Button settings = new Button(this);
        settings.setText("Settings");
        settings.setOnClickListener(v -> ExtensionsKt.goToSettings(this));
        root.addView(settings);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result is set on every resume, so the caller receives the last check made before the
        // screen finishes. With no permissions extra, the result is RESULT_OK.
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        boolean denied = permissions != null && new PermissionsChecker(this).permissionsDenied(permissions);
        setResult(denied ? RESULT_CANCELED : RESULT_OK);
    }
}
