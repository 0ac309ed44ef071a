/*
 * Shows an ad banner's icon centered in a frame, with the height derived from the action bar, and
 * can tint it. setIcon loads the icon URL into the inner image view, and setColor multiplies a
 * color over the image.
 */
package app.ads;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.zenmelor.Models.AdBanner;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocation;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RoundedImageView;

public class TintedIconView extends FrameLayout {

    private RoundedImageView imageView;

    public TintedIconView(Context context) {
        super(context);

        imageView = new RoundedImageView(context);
        imageView.setAspectFit(true);

        // The height in dp is the action bar's pixel height divided by density, minus 36 on
        // tablets or 30 otherwise; 168 px at density 3 gives 56 dp, which leaves 26 dp.
        float height = ActionBar.getCurrentActionBarHeight() / AndroidUtilities.density - (AndroidUtilities.isTablet() ? 36 : 30);
        addView(imageView, LayoutHelper.createFrame(-1.0F, height, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
    }

    public void setColor(int color) {
        // A zero color leaves any earlier filter in place instead of clearing it.
        if (color == 0) {
            return;
        }

        ColorFilter hslColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
        imageView.getImageReceiver().setColorFilter(hslColorFilter);
        imageView.requestLayout();
    }

    public void setIcon(AdBanner icon) {
        imageView.getImageReceiver().setImage(ImageLocation.getForPath(icon.getIconUrl()), null, null, null, null, 0L, null, null, 1);
    }
}
