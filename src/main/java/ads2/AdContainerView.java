/*
 * Hosts one banner ad view in a full-width frame. setDialog sizes the frame and then moves the
 * holder's banner into it. The frame gets zero height while the dialogs screen's overlay is
 * showing.
 */
package ads2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads2.NativeAdHolder;

import org.telegram.ui.DialogsActivity;

public class AdContainerView extends FrameLayout {
    private DialogsActivity fragment;

    public AdContainerView(DialogsActivity fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setDialog(NativeAdHolder adHolder) {
        // The view must already have layout params, so it has to be attached to a parent before
        // setDialog runs.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        if(fragment!= null && fragment.overlay!= null && fragment.overlay.isShowing()){
            lp.height = 0;
        } else {
            lp.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(lp);
        removeAllViews();
        // A view can belong to only one parent, so the banner is first removed from any frame
        // holding it; otherwise addView would throw.
        if(adHolder.getBannerAd().getParent() != null){
            ((FrameLayout)adHolder.getBannerAd().getParent()).removeAllViews();
        }
        addView(adHolder.getBannerAd());
    }
}
