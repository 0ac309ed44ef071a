/*
 * Downloads promotional video files in the background and decides where they are stored.
 * startDownload runs downloadFile in an AsyncTask; downloadFile fetches the video's link over
 * HTTP, gives the video a timestamped file name, streams the body to the video directory and then
 * saves the name to PromotionalVideoCache. getVideoDirectory picks a public folder when write
 * permission is granted and a cache directory otherwise, and AdManager uses the same method to
 * find finished files.
 */
package app.ads5;

import app.cache.PromotionalVideoCache;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.zenmelor.MainApplication;
import com.zenmelor.Models.PromotionalVideo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileDownloader {

    private Context context;
    private int accountNum;

    /**
     * One instance per account index 0 to 4; other indexes throw.
     */
    private static volatile FileDownloader Instances[] = new FileDownloader[5];

    String tag = FileDownloader.class.getSimpleName();

    private FileDownloader(int num){
        this.accountNum = num;
        context = MainApplication.getApplicationLoader();
    }

    public static FileDownloader getInstance(int accountNum) {
        FileDownloader localInstance = Instances[accountNum];
        if (localInstance == null) {
            synchronized (FileDownloader.class) {
                localInstance = Instances[accountNum];
                if (localInstance == null) {
                    Instances[accountNum] = localInstance = new FileDownloader(accountNum);
                }
            }
        }
        return localInstance;
    }

    /**
     * Returns false on a non-200 status or any IOException; the streams are closed in finally on
     * every path.
     */
    private boolean downloadFile(final PromotionalVideo promotionalVideo) {
        InputStream input = null;
        OutputStream output = null;

        try {
            URL url = new URL(promotionalVideo.getLink());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();

        /*
         * we need to know the size of the file for progress
         * for that, we call getContentLength()
         */
            final int responseCode = connection.getResponseCode();
            // A non-200 response returns before the name is set, so the video stays in the
            // to-download list.
            if(responseCode != HttpURLConnection.HTTP_OK){
                return false;
            }
            // Used only for the progress log; it is -1 when the server sends no length.
            int length = connection.getContentLength();

            // download the file
            input = connection.getInputStream();

            byte[] data = new byte[4096];

            long total = 0;
            int count;

            // The name is a 14-digit timestamp using the 12-hour hour field (hh), then the id and
            // .mp4; id 42 gives 14 digits followed by 42.mp4.
            promotionalVideo.setName(new SimpleDateFormat("yyyyMMddhhmmss", Locale.US).format(new Date()) + promotionalVideo.getId() + ".mp4");
            File dst = new File(getVideoDirectory(), promotionalVideo.getName());
            output = new FileOutputStream(dst);

            while ((count = input.read(data)) != -1) {
                total += count;
                output.write(data, 0, count);
                Log.d(tag, "file download: " + total + " of " + length);
            }

            output.flush();
            // The cache entry gets the file's name only after the data is flushed, so a failed
            // download leaves it as it was.
            PromotionalVideoCache.getInstance(accountNum).update(promotionalVideo);
            input.close();
            output.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * AsyncTask.execute uses the serial executor, so queued downloads run one at a time.
     */
    public void startDownload(final PromotionalVideo promotionalVideo) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                boolean success = downloadFile(promotionalVideo);
                Log.d(tag, "file download was a success? " + success);
                return null;
            }
        };
        task.execute();
    }

    /**
     * Prefers the external cache when storage is mounted or its state cannot be read, falls back
     * to the internal cache, and as a last resort returns new File(""), a relative path with no
     * directory.
     */
    public File getCacheDirectory() {
        String state = null;
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception ignore) {
        }
        if (state == null || state.startsWith(Environment.MEDIA_MOUNTED)) {
            try {
                File file = context.getExternalCacheDir();
                if (file != null) {
                    return file;
                }
            } catch (Exception ignore) {
            }
        }
        try {
            File file = context.getCacheDir();
            if (file != null) {
                return file;
            }
        } catch (Exception ignore) {
        }
        return new File("");
    }

    /**
     * Without WRITE_EXTERNAL_STORAGE this returns the cache directory; with it, it creates
     * Telegram/Telegram Video under the external storage root, ignoring whether the mkdir calls
     * succeed. Files saved under one choice are not seen under the other.
     */
    public File getVideoDirectory() {
        File mediaDir = null;
        if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return getCacheDirectory();
        } else {
            File dir = new File(Environment.getExternalStorageDirectory(), "Telegram");
            dir.mkdirs();
            mediaDir = new File(dir, "Telegram Video");
            mediaDir.mkdir();
        }
        return mediaDir;
    }
}
