/*
 * Downloads a file from a dynamic URL and stores it on the device. The Retrofit call fetches the
 * body, an AsyncTask copies it to disk in doInBackground, and onPostExecute, which AsyncTask runs
 * on the main thread, reports either the saved path or a ModelError. A null path is the only
 * failure signal the disk step gives back.
 */
package ru.velrefen.data.models;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.app.retrofit.RetrofitCallback;
import ru.velrefen.app.retrofit.RetrofitManager;
import ru.velrefen.app.screens._base.controller.MVC;
import ru.velrefen.data.ModelError;
import ru.velrefen.domain.interactor.FileModelOperations;
import ru.velrefen.helpers.FilesHelper;

public class FileModel implements FileModelOperations {

    @Override
    public void downloadFile(String url, String filename, DownloadListener downloadListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().downloadFileWithDynamicUrlSync(url).enqueue(new RetrofitCallback<ResponseBody>() {

            @Override
            public void onSuccess(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // Disk work is moved off the thread that delivers onSuccess, and the task captures
                // the response so it can read the body there.
                AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        return writeResponseBodyToDisk(response.body(), filename);
                    }

                    @Override
                    protected void onPostExecute(String path) {
                        // Null stands for any IOException raised while opening, copying or closing
                        // the streams.
                        if (path != null) {
                            downloadListener.onDownloaded(path);
                        } else {
                            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.downloading_attachment_error)));
                        }
                    }
                };
                task.execute();
            }

            @Override
            public void onError(ModelError error) {
                onErrorListener.onError(error);
            }
        });
    }

    private String writeResponseBodyToDisk(ResponseBody body, String fileName) {
        try {
            File fileToSave;
            // Uses the app's external files directory when it is writable, otherwise a private
            // internal directory obtained from getDir. A file that already has this name is
            // truncated by FileOutputStream.
            if (FilesHelper.INSTANCE.isExternalStorageWritable()) {
                fileToSave = new File(App.getContext().getExternalFilesDir(null) + File.separator + fileName);
            } else {
                fileToSave = new File(App.getContext().getDir(Environment.DIRECTORY_PICTURES, Context.MODE_PRIVATE) + File.separator + fileName);
            }
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Copies in chunks of up to 4096 bytes. A 10,000-byte body takes at least three
                // reads, such as 4096, 4096 and 1808, before -1 ends the loop. Writing only the
                // bytes counted by read keeps a short last chunk free of stale buffer data.
                byte[] fileReader = new byte[4096];
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(fileToSave);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
                return fileToSave.toString();
            } catch (IOException e) {
                return null;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return null;
        }
    }
}
