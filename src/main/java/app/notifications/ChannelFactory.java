/*
 * Creates NotificationChannel objects from an ID, a display name and an importance for the
 * notification code.
 */
package app.notifications;

import android.app.NotificationChannel;

public abstract class ChannelFactory {

    public static NotificationChannel createChannel(final String channelId, CharSequence name,
                                                    final int importance) {
        return new NotificationChannel(channelId, name, importance);
    }
}
