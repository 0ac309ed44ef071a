package app.download;

import app.concurrent.Executors2;
import app.download.tasks.DownloadRequest;
import app.download.tasks.FileDownloadTask;
import app.http.UserAgentProvider;
import app.network.RequestConfig;

import android.os.AsyncTask;

import java.io.File;

/**
 * Default implementation of {@link Downloader}.
 */
public class DownloadManager implements Downloader {

    private AsyncTask task;
    private String currentUrl;

    @Override
    public void download(File file, DownloadSpec spec, RequestFactory factory) {
        // A previous task is cancelled before the new one starts, whatever its URL, because only
        // the newest task is kept for cancel().
        cancel();
        currentUrl = spec.url();

        RequestConfig.RequestParams requestParams = new RequestConfig.RequestParams();
        requestParams.headers = spec.headers();
        requestParams.userAgent = UserAgentProvider.getUserAgent();
        requestParams.method = "GET";
        requestParams.tag = "DownloadTask";

        DownloadRequest request = factory.create(spec.url());
        FileDownloadTask downloadTask = new FileDownloadTask(request, file);
        downloadTask.setOverwrite(true);

        // The task runs on the shared executor, and only the most recent task is kept for
        // cancel().
        task = downloadTask.executeOnExecutor(Executors2.getExecutor(), requestParams);
    }

    /**
     * Cancels the running download task, if any.
     */
    public void cancel() {
        if (task != null) {
            task.cancel(true);
            task = null;
            // currentUrl is cleared only when a task existed, so a URL with no task stays
            // remembered.
            currentUrl = null;
        }
    }
}
