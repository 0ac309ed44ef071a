/*
 * Clears a div holder view for reuse: passes it to a helper, drops div and binding context,
 * releases its border drawer.
 */
package app.dorrarix;

import com.yandex.div.core.view2.divs.widgets.DivHolderView;

public abstract class DorraRixCleaner {

  public static void reset(DivHolderView divHolderView) {
    q7.a_2.c(divHolderView);
    divHolderView.setDiv(null);
    divHolderView.setBindingContext(null);
    divHolderView.releaseBorderDrawer();
  }

}
