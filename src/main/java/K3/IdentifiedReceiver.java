/*
 * Tags local in-process broadcasts with a long identifier so several receivers can listen for one
 * action yet react only to their own. Senders tag intents through sendIdentifiedBroadcast, and
 * subclasses filter them with matchesIdentifier. register stores the application context that
 * unregister later needs, so unregister does nothing unless register ran first.
 */
package K3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class IdentifiedReceiver extends BroadcastReceiver {
  private final long identifier;
  private Context context;

  public IdentifiedReceiver(long identifier) {
    this.identifier = identifier;
  }

  public static void sendIdentifiedBroadcast(Context context, long identifier, String action) {
    Intent rewardedEndedIntent = new Intent(action);
    rewardedEndedIntent.putExtra("BROADCAST_IDENTIFIER_KEY", identifier);
    LocalBroadcastManager.getInstance(context.getApplicationContext())
        .sendBroadcast(rewardedEndedIntent);
  }

  public void register(Context context, BroadcastReceiver receiver) {
    this.context = context.getApplicationContext();
    LocalBroadcastManager.getInstance(this.context).registerReceiver(receiver, createIntentFilter());
  }

  public abstract IntentFilter createIntentFilter();

  public boolean matchesIdentifier(Intent intent) {
    long intentAdIdentifier =
        intent.getLongExtra("BROADCAST_IDENTIFIER_KEY", -1);
    return identifier == intentAdIdentifier;
  }

  public void unregister(BroadcastReceiver receiver) {
    // Clearing the context makes a second unregister call a no-op.
    if (context != null && receiver != null) {
      LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
      context = null;
    }
  }
}
