package ru.velrefen.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ru.velrefen.app.screens.services.details.ServiceInfoActivity;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.Service;

/**
 * Opens screens outside the app and builds intents of screens shared by several areas.
 */
public class ScreensHelper {

    public static void openUrlInBrowser(Context context, String url) {
        if (url == null) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /** The page of the service, for the address, opened from the given place (for analytics). */
    public static Intent getServiceInfoIntent(Context context, Service service, ConfigurationItem configurationItem, String startSource) {
        return new Intent(context, ServiceInfoActivity.class)
                .putExtra(ServiceInfoActivity.EXTRA_SERVICE_ID, service.getId())
                .putExtra(ServiceInfoActivity.EXTRA_ADDRESS, configurationItem)
                .putExtra(ServiceInfoActivity.EXTRA_START_SOURCE, startSource);
    }
}
