package app.download;

import java.io.File;

/**
 * Runs download tasks.
 */
public interface Downloader {

    /**
     * Downloads file from the specified {@code spec} to the destination specified by {@code file}
     * using requests created by {@code factory}.
     *
     * @param file destination file
     * @param spec download specification
     * @param factory the request factory
     */
    void download(File file, DownloadSpec spec, RequestFactory factory);
}
