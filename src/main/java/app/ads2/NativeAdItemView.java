/*
 * Shows a holder's AdMob view as a list row inside two nested rounded cards, or collapses to zero
 * size when there is nothing usable to show. setNativeAdItem makes the choice. On success it
 * records the placement id and calls bindAdView, which moves the view into the inner card and
 * restores wrap-content height with full width. The row must sit in a RecyclerView, since both
 * paths cast its layout params to RecyclerView.LayoutParams.
 */
package app.ads2;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class NativeAdItemView extends FrameLayout {

    private CardView adCardView;
    private NativeAdHolder nativeAdHolder;
    private long dialogId;

    public NativeAdItemView(@NonNull Context context) {
        super(context);
        CardView mainCardView = new CardView(context);
        mainCardView.setCardBackgroundColor(Theme.getColor(Theme.key_adCardBackground));
        mainCardView.setRadius(AndroidUtilities.dp(8));
        addView(mainCardView, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 10, 0, 0, 0));

        adCardView = new CardView(context);
        adCardView.setCardBackgroundColor(Theme.getColor(Theme.key_adCardBackground));
        adCardView.setRadius(AndroidUtilities.dp(8));
        // The inner card sits with a margin of 1 inside an outer card of the same color, giving a
        // thin border.
        mainCardView.addView(adCardView, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 1, 1, 1, 1));
    }

    public void bindAdView() {
        try {
            // Detach the ad view from its previous container before adding it here
            if (nativeAdHolder.getAdMobView().getParent() != null) {
                ((FrameLayout) nativeAdHolder.getAdMobView().getParent()).removeAllViews();
            }
            adCardView.removeAllViews();
            adCardView.addView(nativeAdHolder.getAdMobView(), LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // This cast lies outside the try, so missing or non-RecyclerView layout params throw to
        // the caller rather than being recorded.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);
    }

    public long getDialogId() {
        return dialogId;
    }

    public void setNativeAdItem(NativeAdHolder nativeAdHolder) {
        if (nativeAdHolder != null && nativeAdHolder.getAdMobView() != null && nativeAdHolder.getAdMobView().isEnabled()) {
            // dialogId changes only here, so the empty branch keeps the previous placement's id.
            dialogId = nativeAdHolder.getModel().getId();
            this.nativeAdHolder = nativeAdHolder;
            bindAdView();
        } else {
            this.nativeAdHolder = null;
            adCardView.removeAllViews();
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
            // Zero width and height let a recycled row with no ad take up no space, and bindAdView
            // restores the size when an ad arrives later.
            layoutParams.height = 0;
            layoutParams.width = 0;
            setLayoutParams(layoutParams);
        }
    }


}
