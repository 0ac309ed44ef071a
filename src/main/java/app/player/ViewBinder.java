/*
 * Single-method hook that attaches a widget holder to a given view.
 */
package app.player;

import android.view.View;

public interface ViewBinder {

  public void bind(WidgetHolder widgetHolder, View view);

}
