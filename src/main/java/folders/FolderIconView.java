/*
 * Builds a fixed-size icon cell: a FrameLayout holding one centred 56dp ImageView that shows a
 * drawable resource unscaled, tinted with a theme colour by multiply blending. FolderListView
 * creates one cell per grid item and sets its image when that item is bound.
 */
package folders;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class FolderIconView extends FrameLayout {

    private ImageView imageView;

    public FolderIconView(@NonNull Context context) {
        super(context);

        setWillNotDraw(false);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.K5), PorterDuff.Mode.MULTIPLY));
        // The 8dp padding on every side keeps the drawable away from the cell edges.
        imageView.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8));

        addView(imageView, LayoutHelper.createFrame(56, 56, Gravity.CENTER));
    }


    public void setImageResource(@DrawableRes int resId) {
        // A resource id of 0 is ignored, so the cell keeps whatever image it already had,
        // including one left from an earlier binding of a recycled cell.
        if (resId == 0) {
            return;
        }
        imageView.setImageResource(resId);
    }

}
