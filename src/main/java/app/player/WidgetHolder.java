/*
 * Wrapper around a displayable widget: callers set background and visibility, bind an image,
 * refresh or release it, and fetch its root view.
 */
package app.player;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

public interface WidgetHolder extends l4.a_2 {

  public void setBackground(Drawable background);

  public void bindImage(Object widget, WeakReference gravity, boolean showPlayer);

  public void setVisible(boolean visible);

  public void release();

  public void refresh();

  public View getView();

}
