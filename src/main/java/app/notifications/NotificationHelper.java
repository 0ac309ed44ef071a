/*
 * Builds and posts Android notifications through NotificationCompat and NotificationManager.
 * sendNotification is the main path: it drops empty messages and turns the first IntentAction into
 * the tap PendingIntent. It then picks a large icon and, for a usable image URL, downloads a
 * banner. It hands the rest to showLargeIconNotification for big-picture style or
 * showDefaultIconNotification for big-text style, and both post under the caller's notifyId.
 * showSimpleNotification is a separate path on the second channel with its own clock-based ID. The
 * context and both channel IDs are set in the constructor and shared by every method.
 */
package app.notifications;

import android.media.AudioManager;
import app.resources.NotificationResources;
import resources.ResourceStrings;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.zenmelor.Models.IntentAction;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class NotificationHelper {

    /**
     * Supplies resources, the notification service and PendingIntent creation to every method.
     */
    private Context context;
    /**
     * channelId carries notifications from sendNotification and silentChannelId carries those from
     * showSimpleNotification. Both are registered with high importance before posting.
     */
    private String channelId, silentChannelId;

    public NotificationHelper(Context context) {
        this.context = context;
        this.channelId = "Zenmelor_01";
        this.silentChannelId = "Zenmelor_02";
    }

    /**
     * Posts a big-picture notification. picture is the expanded image, largeIcon is the collapsed
     * thumbnail, and the caller's notifyId decides which existing notification, if any, is
     * replaced.
     */
    private void showLargeIconNotification(final Bitmap picture, final NotificationCompat.Builder notificationBuilder,
                                           final Bitmap largeIcon, final String title,
                                           final String message, final long timeStamp,
                                           final PendingIntent pendingIntent, final Uri notificationSound,
                                           final ArrayList<IntentAction> notificationActions,
                                           final boolean isSilence, final int notifyId, final boolean inSilence) {

        // Use big picture style notification
        final NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        // The summary gets the message with its HTML markup removed, while setContentText below
        // gets the raw string.
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        bigPictureStyle.bigPicture(picture);

        // Build notification
        notificationBuilder.setContentTitle(title)
                .setAutoCancel(true)
                .setTicker(title)
                .setContentIntent(pendingIntent)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI, AudioManager.STREAM_NOTIFICATION)
                .setStyle(bigPictureStyle)
                .setWhen(timeStamp > 0 ? timeStamp : System.currentTimeMillis())
                .setSmallIcon(NotificationResources.smallIcon)
                .setLargeIcon(largeIcon)
                .setContentText(message)
                .build();

        // inSilence raises the builder priority to maximum. This setting takes effect only before
        // Oreo, because from Oreo on the channel importance governs instead.
        if (inSilence) {
            try {
                notificationBuilder.setPriority(Notification.PRIORITY_MAX);
            } catch (Exception e) {
            }
        }

        try {
            // Index 0 is the tap action that sendNotification already used, so buttons start at 1.
            // Each button uses its list index as the request code, which keeps their
            // PendingIntents distinct. Entries missing a label or an intent are skipped, and an
            // exception ends the loop but keeps the buttons already added.
            for (int i = 1; i < notificationActions.size(); i++) {
                if (notificationActions.get(i).getLabel() != null &&
                        notificationActions.get(i).getIntent() != null) {
                    notificationBuilder.addAction(0, notificationActions.get(i).getLabel(),
                            PendingIntent.getActivity(context, i, notificationActions.get(i).getIntent(),
                                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                }
            }
        } catch (Exception e) {
        }

        // Get the notification manager
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // If Android Oreo then create notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must exist before notify on Oreo and later, so it is registered on every
            // post. Repeating the call with the same ID does not add a second channel.
            final String channelName = context.getResources().getString(ResourceStrings.channelName);
            final NotificationChannel notificationChannel = ChannelFactory
                    .createChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Calling build() again rebuilds the notification from the builder, so the priority and
        // buttons set after the first chain are included. Posting with an existing notifyId
        // replaces that notification.
        notificationManager.notify(notifyId, notificationBuilder.build());
    }

    /**
     * Posts a big-text notification for when there is no banner image or it could not be loaded.
     * The steps mirror showLargeIconNotification except for the style.
     */
    private void showDefaultIconNotification(final NotificationCompat.Builder notificationBuilder,
                                             final Bitmap largeIcon, final String title,
                                             final String message, final long timeStamp,
                                             final PendingIntent pendingIntent,
                                             final Uri notificationSound,
                                             final ArrayList<IntentAction> notificationActions,
                                             final boolean isSilence, final int notifyId,
                                             final boolean inSilence) {
        // Big-text style lets the whole message show when the notification is expanded, instead of
        // one truncated line.
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(message);

        // setWhen is called twice; the later call wins, so the timestamp is timeStamp when positive,
        // otherwise the current time.
        notificationBuilder.setSmallIcon(NotificationResources.smallIcon)
                .setContentTitle(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setTicker(title)
                .setContentIntent(pendingIntent)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI, AudioManager.STREAM_NOTIFICATION)
                .setStyle(bigText)
                .setWhen(timeStamp > 0 ? timeStamp : System.currentTimeMillis())
                .setSmallIcon(NotificationResources.smallIcon)
                .setLargeIcon(largeIcon)
                .setContentText(message);

        // Same priority rule as the big-picture path: it matters only before Oreo.
        if (inSilence) {
            try {
                notificationBuilder.setPriority(Notification.PRIORITY_MAX);
            } catch (Exception e) {
            }
        }

        // Same button rules as the big-picture path: element 0 is skipped and each index is its
        // own request code.
        try {
            for (int i = 1; i < notificationActions.size(); i++) {
                if (notificationActions.get(i).getLabel() != null &&
                        notificationActions.get(i).getIntent() != null) {
                    notificationBuilder.addAction(0, notificationActions.get(i).getLabel(),
                            PendingIntent.getActivity(context, i, notificationActions.get(i).getIntent(),
                                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                }
            }
        } catch (Exception e) {
        }

        // Get the notification manager
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // If Android Oreo then create notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is registered under channelId, matching the builder created in
            // sendNotification.
            final String channelName = context.getResources().getString(ResourceStrings.channelName);
            final NotificationChannel notificationChannel = ChannelFactory
                    .createChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Notify notification
        notificationManager.notify(notifyId, notificationBuilder.build());
    }

    /**
     * Fetches and decodes an image on the calling thread. It returns null when the URL is
     * malformed, the connection or read fails, or the bytes are not a decodable image. That
     * includes calls made on the main thread, where Android refuses network access and the
     * exception is caught here.
     */
    public Bitmap downloadBitmap(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Posts a big-text notification with the given tap intent on the second channel. Unlike
     * sendNotification, it takes no action buttons, always stamps the current time and makes its
     * own ID.
     */
    public void showSimpleNotification(Bitmap bitmap, String title, String text, final PendingIntent intent) {
        try {
            NotificationCompat.Builder notificationBuilder;
            // Before Oreo the builder has no channel, and from Oreo on it is bound to
            // silentChannelId, which is registered below.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notificationBuilder = new NotificationCompat.Builder(context);
            } else {
                notificationBuilder = new NotificationCompat.Builder(context, silentChannelId);
            }

            final NotificationCompat.BigTextStyle bigPictureStyle = new NotificationCompat.BigTextStyle();
            bigPictureStyle.bigText(text);

            // A null bitmap falls back to the bundled large icon, so the notification always has
            // one.
            Bitmap notificationLargeIconBitmap = bitmap;
            if (notificationLargeIconBitmap == null) {
                notificationLargeIconBitmap = BitmapFactory.decodeResource(context.getResources(), NotificationResources.largeIcon);
            }

            Notification notification = notificationBuilder.setContentTitle(title)
                    .setAutoCancel(true)
                    .setTicker(title)
                    .setContentIntent(intent)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI, AudioManager.STREAM_NOTIFICATION)
                    .setStyle(bigPictureStyle)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(NotificationResources.smallIcon)
                    .setLargeIcon(notificationLargeIconBitmap)
                    .setContentText(text).build();

            // The ID comes from the clock, so callers have no known ID with which to replace or
            // cancel this notification later.
            final int notifyId = (int) System.currentTimeMillis() / 1000;
            try {
                // Priority is written directly onto the built Notification because build() has
                // already run. Like the builder setting, it affects only devices before Oreo.
                notification.priority = Notification.PRIORITY_MAX;
            } catch (Exception e) {
            }

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // notify on Oreo and later needs the channel to exist, so the silent channel is
            // registered first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = context.getResources().getString(ResourceStrings.channelName);
                    NotificationChannel channel = ChannelFactory.createChannel(
                        silentChannelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
            notificationManager.notify(notifyId, notification);

        } catch (Exception e) {
            // Any failure on this path is reported to Firebase Crashlytics, and the notification
            // is not shown.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Main entry point. notificationActions must hold at least one element with a non-null intent,
     * because element 0 becomes the tap target; later elements become buttons. A timeStamp of 0 or
     * less means the current time. Reusing a notifyId replaces the notification posted under it.
     */
    public void sendNotification(String title, final String message, final long timeStamp,
                                 ArrayList<IntentAction> notificationActions,
                                 String notificationIconUrl, String notificationImageUrl,
                                 boolean isSilence, int notifyId, boolean inSilence) {

        // If message is empty, don't display it
        if (TextUtils.isEmpty(message)) {
            // TextUtils.isEmpty also covers null, so a missing message ends the call before any
            // download or posting.
            return;
        }

        // setFlags changes the caller's own Intent object, so it keeps these flags after the call.
        Intent intent = notificationActions.get(0).getIntent();
        intent.setFlags(268763140);
        // Request code 0 is shared, so a new tap intent may reuse an existing PendingIntent,
        // whose extras are then replaced. FLAG_ONE_SHOT makes it usable only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // On Oreo and later the builder is bound to channelId, which both show methods register
        // before posting.
        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(context);
        } else {
            notificationBuilder = new NotificationCompat.Builder(context, channelId);
        }

        // Prepare some references
        final String packageName = context.getPackageName();
        final Uri notificationSound = Uri.parse("android.resource://" + packageName + "/raw/notification");
        // The bundled icon is the default, and a downloaded icon may replace it below.
        Bitmap notificationLargeIconBitmap = BitmapFactory.decodeResource(context.getResources(), NotificationResources.largeIcon);

        // If there is an icon to download then use it as the large icon
        if (!TextUtils.isEmpty(notificationIconUrl) && notificationIconUrl.length() > 4 &&
                Patterns.WEB_URL.matcher(notificationIconUrl).matches()) {
            // Only a non-empty string longer than 4 characters that matches Patterns.WEB_URL is
            // fetched; for example, "a.io" is rejected by length alone. If the download returns
            // null, the large icon becomes null instead of staying at the bundled default.
            notificationLargeIconBitmap = downloadBitmap(notificationIconUrl);
        }

        // Create big picture notification
        if (TextUtils.isEmpty(notificationImageUrl)) {
            // With no image URL, the big-text style is used.
            showDefaultIconNotification(notificationBuilder, notificationLargeIconBitmap, title,
                    message, timeStamp, pendingIntent, notificationSound, notificationActions,
                    isSilence, notifyId, inSilence);
        } else if (notificationImageUrl.length() > 4 &&
                Patterns.WEB_URL.matcher(notificationImageUrl).matches()) {
            // A URL that passes the checks is downloaded. On success it becomes the big picture,
            // and on failure the big-text style is used instead.
            Bitmap notificationIconBitmap = downloadBitmap(notificationImageUrl);
            if (notificationIconBitmap != null) {
                showLargeIconNotification(notificationIconBitmap, notificationBuilder,
                        notificationLargeIconBitmap, title, message, timeStamp, pendingIntent,
                        notificationSound, notificationActions, isSilence, notifyId, inSilence);
            } else {
                showDefaultIconNotification(notificationBuilder, notificationLargeIconBitmap, title,
                        message, timeStamp, pendingIntent, notificationSound, notificationActions,
                        isSilence, notifyId, inSilence);
            }
        } else {
            // A non-empty image string that fails the length or URL check also falls back to the
            // big-text style, with no download.
            showDefaultIconNotification(notificationBuilder, notificationLargeIconBitmap, title,
                    message, timeStamp, pendingIntent, notificationSound, notificationActions,
                    isSilence, notifyId, inSilence);
        }
    }
}
