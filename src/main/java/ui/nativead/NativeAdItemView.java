/*
 * List row that hosts a native ad view taken from a NativeAdHolder, with an optional close icon
 * and a bottom divider. setDialog detaches the holder's ad view from any old parent, adds it here,
 * binds it to the NativeAdCellView and refreshes the close icon. onLayout repeats that refresh
 * when the bounds change. Tapping the icon reports the ad's model as hidden to AdDialogManager2.
 * The row height is fixed by the three-line layout setting, plus one pixel for the divider.
 */
package ui.nativead;

import app.ads2.AdDialogManager2;
import app.ads2.NativeAdHolder;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.DialogsActivity;

public class NativeAdItemView extends FrameLayout {
    public boolean showDivider = false;
    private NativeAdHolder dialog;
    private long dialogId;
    private ImageView adImageView;
    private NativeAdCellView mainView;
    private DialogsActivity fragment;

    public NativeAdItemView(DialogsActivity fragment, Context context) {
        super(context);
        // onDraw is only called for this layout because willNotDraw is cleared; the divider
        // depends on it.
        setWillNotDraw(false);
        Theme.createDialogsResources(context);
        this.fragment = fragment;

        adImageView = new ImageView(context);
        adImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImageView.setVisibility(View.GONE);
        adImageView.setImageDrawable(Theme.closeDrawable);
        adImageView.setOnClickListener(this::onIconClick);
        int size = AndroidUtilities.dp(14);
        // The 14dp close icon is pinned top-left, or top-right in RTL, and stays hidden until
        // updateVisibility shows it.
        addView(adImageView, LayoutHelper.createFramePx(size, size, Gravity.TOP | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), 0, 0, 0, 0));
    }

    /**
     * The icon becomes visible only through updateVisibility, which requires a bound holder, so
     * dialog is set by the time it can be tapped.
     */
    private void onIconClick(View view) {
        AdDialogManager2.getInstance().onAdVisibilityChanged(dialog.getModel(), false);
    }

    public void updateVisibility() {
        try {
            // Nothing happens until setDialog has stored both a holder and its cell view.
            if (dialog != null && mainView != null) {
                mainView.updateNativeAdLayout();
                if (!dialog.getModel().isShowCloseIcon()) {
                    adImageView.setVisibility(GONE);
                } else {
                    // Every ImageView child, the close icon included, is raised above the ad view
                    // that setDialog added later, so the icon stays on top and clickable.
                    for (int i = 0; i < getChildCount(); i++) {
                        if (getChildAt(i) instanceof ImageView) {
                            getChildAt(i).bringToFront();
                        }
                    }
                    adImageView.setVisibility(VISIBLE);
                }
            }
        } catch (Exception e) {
            // Exceptions are only reported to Crashlytics, so a layout pass that calls this never
            // throws.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public long getDialogId() {
        return dialogId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A row whose dialogId is 0, including one never bound, draws no divider.
        if (dialogId == 0) {
            return;
        }
        if (showDivider) {
            if (LocaleController.isRTL) {
                // In RTL the divider runs from the left edge to leftBaseline dp short of the right
                // edge. Otherwise it starts leftBaseline dp in and runs to the right edge.
                canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth() - AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, Theme.dividerPaint);
            } else {
                canvas.drawLine(AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The close icon is refreshed only when the bounds actually changed, not on every layout
        // pass.
        if (changed) {
            updateVisibility();
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is forced to the parent's size, and height to 72dp, or 78dp with the three-line
        // layout, plus 1px when a divider is shown. For example, with a divider the height is
        // dp(72) + 1.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 78 : 72) + (showDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    public void setDialog(NativeAdHolder mainDialog) {
        // A holder without an ad view is ignored and the current content is kept.
        if (mainDialog == null || mainDialog.getMaxNativeAdView() == null) {
            return;
        }
        // The previous holder's ad view leaves this row, so a recycled row shows only the new ad.
        if (dialog != null) {
            removeView(dialog.getMaxNativeAdView());
        }
        // The id and holder are stored before the cell-view check, so a holder without a cell view
        // still replaces the old one, but nothing is added.
        dialogId = mainDialog.getModel().getId();
        dialog = mainDialog;
        mainView = (NativeAdCellView) mainDialog.getMaxNativeAdView().getMainView();
        if (mainView == null) {
            return;
        }
        mainView.setNativeAd(mainDialog);

        // A view can have only one parent, so the ad view is first detached from wherever it sits,
        // for example another recycled row. The cast expects that parent to be a FrameLayout.
        FrameLayout parent = (FrameLayout) mainDialog.getMaxNativeAdView().getParent();
        if (parent != null) {

            parent.removeView(mainDialog.getMaxNativeAdView());
        }
        // -1 and -2 request match-parent width and wrap-content height for the ad view.
        addView(mainDialog.getMaxNativeAdView(), LayoutHelper.createFrame(-1, -2.0F));
        updateVisibility();
    }
}
