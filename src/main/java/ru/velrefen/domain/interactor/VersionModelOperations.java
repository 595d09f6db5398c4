/*
 * Declares one check of the running app, passed as three strings (version name, platform and API
 * level), whose CheckVersionResult reaches CheckVersionListener.
 */
package ru.velrefen.domain.interactor;

import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.domain.models.CheckVersionResult;

public interface VersionModelOperations extends MVC.ModelOperations {

    void checkVersion(String versionName, String platform, String apiLevel,
                      CheckVersionListener checkVersionListener, OnErrorListener onErrorListener);

    interface CheckVersionListener {
        void onVersionChecked(CheckVersionResult result);
    }
}
