/*
 * Forwards local broadcasts of one close action to a Listener, but only when the intent carries
 * this receiver's identifier. Registration and identifier matching come from IdentifiedReceiver.
 */
package K3;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class CloseEventReceiver extends IdentifiedReceiver {

  private final Listener listener;


  public CloseEventReceiver(long identifier, Listener listener) {
    super(identifier);
    this.listener = listener;
  }

  @Override
  public IntentFilter createIntentFilter() {
    IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("com.solrivia.mobile.legacy.rendering.browser.close");
    return intentFilter;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Other receivers' broadcasts share the same action, so those with a different identifier are
    // dropped here.
    if (!matchesIdentifier(intent)) {
      return;
    }

    String actionName = intent.getAction();
      listener.onEvent(actionName);

  }

  public interface Listener {
    void onEvent(String eventName);
  }
}
