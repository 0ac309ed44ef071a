/*
 * Makes the DownloadRequest that DownloadManager runs for a URL.
 */
package app.download;

import app.download.tasks.DownloadRequest;

public interface RequestFactory {

    DownloadRequest create(String url);
}
