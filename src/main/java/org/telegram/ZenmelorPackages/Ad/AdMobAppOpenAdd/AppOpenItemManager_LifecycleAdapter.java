/*
 * Passes process lifecycle events to AppOpenItemManager and acts only on ON_START, where it calls
 * onMoveToForeground. If a MethodCallsLogger is given, it must approve the call first, so one
 * event does not trigger the method twice.
 */
package org.telegram.ZenmelorPackages.Ad.AdMobAppOpenAdd;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/** @noinspection ALL */
public class AppOpenItemManager_LifecycleAdapter implements GeneratedAdapter {
  final AppOpenItemManager owner;

  AppOpenItemManager_LifecycleAdapter(AppOpenItemManager owner) {
    this.owner = owner;
  }

  @Override
  public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The owner has no ON_ANY handler, so this pass does nothing.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        owner.onMoveToForeground();
      }
    }
  }
}
