/*
 * Hosts one AdMob banner view from a NativeAdHolder on the dialogs screen, sizing itself to zero
 * height while that screen's overlay is showing and to wrap content otherwise; setDialog moves the
 * holder's view into this container on every call.
 */
package app.ads2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import org.telegram.ui.DialogsActivity;

public class AdDialogContainer extends FrameLayout {

    private DialogsActivity chatActivity;

    public AdDialogContainer(DialogsActivity chatActivity, @NonNull Context context) {
        super(context);
        this.chatActivity = chatActivity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setDialog(NativeAdHolder nativeAdHolder) {
        // Requires layout params already assigned by a parent, and the holder's AdMob view must be
        // non-null.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Collapse the container while the overlay is showing
        if (chatActivity != null && chatActivity.overlay != null && chatActivity.overlay.isShowing()) {
            layoutParams.height = 0;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }


        setLayoutParams(layoutParams);
        removeAllViews();
        // Detach the ad view from its previous container before adding it here
        if (nativeAdHolder.getAdMobView().getParent() != null) {
            ((FrameLayout) nativeAdHolder.getAdMobView().getParent()).removeAllViews();
        }

        // Android refuses to add a view that still has a parent, which is why the old parent is
        // emptied first.
        addView(nativeAdHolder.getAdMobView());
    }
}
