/*
 * Declares downloading a file by name to a given path, with the saved path passed back to
 * DownloadListener and failures going to the inherited OnErrorListener.
 */
package ru.velrefen.domain.interactor;

import ru.velrefen.app.screens._base.controller.MVC;

public interface FileModelOperations extends MVC.ModelOperations {

    /**
     * The listener receives a path as a String rather than the file's contents.
     */
    void downloadFile(String fileName,
                      String path,
                      FileModelOperations.DownloadListener downloadListener,
                      OnErrorListener onErrorListener);


    interface DownloadListener {
        void onDownloaded(String path);
    }

}
