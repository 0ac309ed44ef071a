/*
 * Shows one native banner ad as a row styled like the chat list's dialog rows, with a round icon,
 * a one-line title, a description or brand line, a call-to-action button and an optional close
 * button. The constructor builds the child views inside a NativeAdView. setDialog stores the
 * NativeAdHolder and its ad, then updateLayout works out pixel geometry from the static Theme
 * paints, SharedConfig.useThreeLinesLayout and LocaleController.isRTL, and styles, places and
 * binds the children. onLayout reruns updateLayout when bounds change, and onDraw paints
 * backgrounds, the title icon, the button background and the divider from fields that updateLayout
 * leaves behind. onMeasure fixes the height, so the row never wraps its content.
 */
package ads2;

import app.ads2.AdDialogManager2;
import app.ads2.NativeAdHolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.evlazo.ads.nativeads.NativeAdView;
import com.evlazo.ads.nativeads.nativebannerad.NativeBannerAd;
import com.evlazo.ads.nativeads.nativebannerad.NativeBannerAdBinder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CellDrawHelper;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.DialogsActivity;

public class NativeBannerView extends FrameLayout {
    private int accountId = UserConfig.selectedAccount;

    private DialogsActivity owner;
    private NativeAdView adView;
    private ImageView closeButton;
    private TextView brandView;
    private TextView descriptionView;
    private TextView titleView;

    private CardView cardView;
    private ImageView iconView;
    private TextView callToActionView;

    private NativeAdHolder dialog;
    private NativeBannerAd ad;

    /**
     * Pixel offsets for the row, rewritten on every updateLayout call and read by the child layout
     * params and by onDraw.
     */
    private int titleTop;
    private int statusY;
    private int buttonY;
    private int subIconX;
    private int buttonX;
    private int buttonStartX;
    /**
     * Measured call-to-action text width, rounded up and at least dp(12), or 0 when the ad has
     * none; onDraw widens it by dp(20) for the button background.
     */
    private int callToActionWidth;
    private int titleStart;
    private int titleEnd;
    private int titleWidth;
    /**
     * Reused on every draw so onDraw does not allocate a rect per frame.
     */
    private RectF buttonBounds = new RectF();

    private boolean showsMark;
    private boolean showsBrand;
    /**
     * Top-left corner where onDraw places Theme.dialogs_titleIconDrawable.
     */
    private int markX;
    private int markY;

    /**
     * Set from the model's isPinned() in updateLayout; when true, onDraw fills the row with the
     * tablet-selected paint.
     */
    private boolean isSelected;
    /**
     * Holds the model's isMuted() value; onDraw uses it only to choose the highlighted
     * call-to-action paint.
     */
    private boolean isVerified;
    /**
     * Index into the Theme dialogs paint arrays: 1 for the three-line layout, 0 otherwise.
     */
    private int textStyle;

    private int topMargin;
    private int startMargin;
    private int endMargin;

    private int textY;
    private int textStart;
    private int textLeft;
    private int textRight;
    private int textWidth;
    private int iconSize;

    private boolean hasStatusBadge;
    private boolean hasCallToAction;
    private boolean highlighted;
    private boolean hasBadge;

    /**
     * When true, onMeasure adds one pixel to the height and onDraw draws a line in that bottom
     * pixel row.
     */
    public boolean showDivider = false;

    /**
     * Stays 0 until setDialog accepts an ad; onDraw draws nothing while it is 0.
     */
    private long dialogId;

    private CharSequence pendingText = null;

    /**
     * Builds the view tree once: cardView (holding iconView), titleView, descriptionView,
     * brandView, callToActionView and closeButton are all children of adView, which spans this
     * layout's width. Sizes, margins and text styles are left to updateLayout.
     */
    public NativeBannerView(DialogsActivity dialogsActivity, Context context) {
        super(context);
        // FrameLayout skips onDraw by default; without this, none of the backgrounds, icon, button
        // or divider painted in onDraw would show.
        setWillNotDraw(false);
        // Theme.createDialogsResources runs before any child view is built, and updateLayout later reads the Theme
        // paints and drawables.
        Theme.createDialogsResources(context);
        owner = dialogsActivity;

        adView = new NativeAdView(context);
        addView(adView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        cardView = new CardView(context);
        // Flat card whose only job is to clip the icon to the circle radius set in updateLayout.
        cardView.setCardElevation(0);
        adView.addView(cardView);

        iconView = new ImageView(context);
        cardView.addView(iconView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        titleView = new TextView(context);
        // Title text aligns to the reading-start edge; its margins come later from updateLayout.
        if (!LocaleController.isRTL) {
            titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            titleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine(true);

        adView.addView(titleView);

        descriptionView = new TextView(context);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        adView.addView(descriptionView);

        brandView = new TextView(context);
        brandView.setEllipsize(TextUtils.TruncateAt.END);
        adView.addView(brandView);

        callToActionView = new TextView(context);
        callToActionView.setLines(1);
        callToActionView.setMaxLines(1);
        callToActionView.setEllipsize(TextUtils.TruncateAt.END);
        callToActionView.setSingleLine(true);
        adView.addView(callToActionView);

        closeButton = new ImageView(context);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Hidden until updateLayout sees isShowCloseIcon() on the model.
        closeButton.setVisibility(View.GONE);
        closeButton.setImageDrawable(Theme.closeDrawable);
        closeButton.setOnClickListener(this::onButtonClick);
        // A 14dp square pinned to adView's top start corner with no margins.
        int size = AndroidUtilities.dp(14);
        adView.addView(closeButton, LayoutHelper.createFramePx(size, size, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, 0, 0, 0, 0));
    }

    /**
     * Tells AdDialogManager2 that this ad's model is no longer visible; does nothing before
     * setDialog has stored a holder.
     */
    private void onButtonClick(View view) {
        if (dialog != null) {
            AdDialogManager2.getInstance().onAdVisibilityChanged(dialog.getModel(), false);
        }
    }

    /**
     * Works out geometry first for whichever layout is active, then, only when dialog, adView and
     * ad are all set, styles, shows or hides, places and binds the children. Every step sits
     * inside a try that reports to Crashlytics, and each ad getter has its own inner try, so one
     * failing field does not stop the rest from being styled.
     */
    @SuppressLint("DrawAllocation")
    public void updateLayout() {
        try {
            // The Theme paint arrays are static, so these sizes and colors also apply to
            // everything else that draws with the same slot; textStyle records which slot this row
            // uses.
            if (SharedConfig.useThreeLinesLayout) {
                Theme.dialogs_namePaint[1].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_nameEncryptedPaint[1].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_messagePaint[1].setTextSize(AndroidUtilities.dp(15));
                Theme.dialogs_messagePrintingPaint[1].setTextSize(AndroidUtilities.dp(15));
                Theme.dialogs_messagePaint[1].linkColor = Theme.getColor(Theme.key_chats_message_threeLines);
                Theme.dialogs_messagePaint[1].setColor(Theme.dialogs_messagePaint[1].linkColor);
                textStyle = 1;
            } else {
                Theme.dialogs_namePaint[0].setTextSize(AndroidUtilities.dp(17));
                Theme.dialogs_nameEncryptedPaint[0].setTextSize(AndroidUtilities.dp(17));
                Theme.dialogs_messagePaint[0].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_messagePrintingPaint[0].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_messagePaint[0].linkColor = Theme.getColor(Theme.key_chats_message);
                Theme.dialogs_messagePaint[0].setColor(Theme.dialogs_messagePaint[0].linkColor);
                textStyle = 0;
            }

            // Prefers the shared dialog width. Before the first measure pass both can be 0;
            // titleWidth and textWidth then fall to their dp(12) floors below.
            int maxWidth = AndroidUtilities.dialogWith;
            if (maxWidth == 0) {
                maxWidth = getMeasuredWidth();
            }
            // Three-line rows are taller (78dp against 72dp in onMeasure), so each vertical offset
            // and the icon size is a little larger than in the two-line branch.
            if (SharedConfig.useThreeLinesLayout) {
                topMargin = AndroidUtilities.dp(11);
                titleTop = AndroidUtilities.dp(32);
                statusY = AndroidUtilities.dp(43);
                buttonY = AndroidUtilities.dp(45);
                if (!LocaleController.isRTL) {
                    textLeft = textStart = AndroidUtilities.dp(16 + 62);
                    textRight = textStart = AndroidUtilities.dp(16);
                    startMargin = AndroidUtilities.dp(10);
                    endMargin = maxWidth - AndroidUtilities.dp(52 + 14);
                } else {
                    textLeft = textStart = AndroidUtilities.dp(16);
                    textRight = textStart = AndroidUtilities.dp(16 + 62);
                    startMargin = maxWidth - AndroidUtilities.dp(52 + 14);
                    endMargin = AndroidUtilities.dp(10);
                }
                if (!LocaleController.isRTL) {
                    textLeft = textStart = AndroidUtilities.dp(16 + 62);
                    startMargin = AndroidUtilities.dp(10);
                } else {
                    textLeft = textStart = AndroidUtilities.dp(16);
                    startMargin = maxWidth - AndroidUtilities.dp(52 + 14);
                }
                markY = AndroidUtilities.dp(16.5f);
                // markX is the icon's left edge; in RTL it is mirrored so the right edge sits
                // dp(78) from the right, e.g. maxWidth 400, a 20 px icon and density 1 give 400 -
                // 78 - 20 = 302.
                if (!LocaleController.isRTL) {
                    markX = AndroidUtilities.dp(16 + 62);
                    titleStart = AndroidUtilities.dp(10 + 62 + 10) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    titleEnd = AndroidUtilities.dp(8 + 14);
                } else {
                    markX = maxWidth - AndroidUtilities.dp(16 + 62) - Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    titleStart = AndroidUtilities.dp(8 + 14);
                    titleEnd = AndroidUtilities.dp(10 + 62 + 10) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                }
                textY = AndroidUtilities.dp(32);
                textWidth = maxWidth - AndroidUtilities.dp(93);
                iconSize = AndroidUtilities.dp(56);
            } else {
                topMargin = AndroidUtilities.dp(9);
                titleTop = AndroidUtilities.dp(31);
                statusY = AndroidUtilities.dp(39);
                buttonY = AndroidUtilities.dp(41);
                if (!LocaleController.isRTL) {
                    textLeft = textStart = AndroidUtilities.dp(10 + 66);
                    textRight = textStart = AndroidUtilities.dp(10 + 12);
                    startMargin = AndroidUtilities.dp(10);
                    endMargin = maxWidth - AndroidUtilities.dp(10 + 54);
                } else {
                    textLeft = textStart = AndroidUtilities.dp(10 + 12);
                    textRight = textStart = AndroidUtilities.dp(10 + 66);
                    startMargin = maxWidth - AndroidUtilities.dp(10 + 54);
                    endMargin = AndroidUtilities.dp(10);
                }
                markY = AndroidUtilities.dp(17.5f);
                if (!LocaleController.isRTL) {
                    markX = AndroidUtilities.dp(10 + 66);
                    titleStart = AndroidUtilities.dp(10 + 70) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    titleEnd = AndroidUtilities.dp(8 + 10);
                } else {
                    markX = maxWidth - AndroidUtilities.dp(10 + 66) - Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    titleStart = AndroidUtilities.dp(8 + 10);
                    titleEnd = AndroidUtilities.dp(10 + 70) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                }
                textY = AndroidUtilities.dp(39);
                textWidth = maxWidth - AndroidUtilities.dp(95);
                iconSize = AndroidUtilities.dp(54);
            }
            TextPaint nameTextPaint = Theme.dialogs_namePaint[textStyle];
            TextPaint buttonTextPaint = Theme.dialogs_messagePaint[textStyle];

            // Cleared before the null check, so a call without a dialog, view or ad leaves no
            // selected state behind.
            isSelected = false;
            // The geometry above is kept even when returning here, so later draws still see
            // current offsets.
            if (dialog == null || adView == null || ad == null) {
                return;
            }
            // From here showsMark is always true, so the title always reserves room for the status
            // drawable and onDraw always draws the title icon.
            showsMark = true;
            // Three-line rows let the description run to two lines; two-line rows force a single
            // line.
            if (SharedConfig.useThreeLinesLayout) {
                descriptionView.setLines(1);
                descriptionView.setMaxLines(2);
            } else {
                descriptionView.setLines(1);
                descriptionView.setMaxLines(1);
                descriptionView.setSingleLine(true);
            }
            showsBrand = false;
            isVerified = dialog.getModel().isMuted();
            isSelected = dialog.getModel().isPinned();
            titleWidth = 0;
            // titleWidth is what is left of the row after the start offset and an end gap of
            // dp(14) in LTR or dp(leftBaseline) in RTL.
            if (!LocaleController.isRTL) {
                titleWidth = maxWidth - titleStart - AndroidUtilities.dp(14);
            } else {
                titleWidth = maxWidth - titleStart - AndroidUtilities.dp(AndroidUtilities.leftBaseline);
                titleStart = titleStart;
            }
            if (showsMark) {
                titleWidth -= AndroidUtilities.dp(4) + Theme.dialogs_statusDrawable.getIntrinsicWidth();
            }
            // At most one of the two status drawables is budgeted, and in RTL titleStart moves by
            // the same amount.
            if (hasBadge && !showsBrand) {
                titleWidth -= AndroidUtilities.dp(6) + Theme.dialogs_statusDrawable.getIntrinsicWidth();
                if (LocaleController.isRTL) {
                    titleStart += AndroidUtilities.dp(6) + Theme.dialogs_statusDrawable.getIntrinsicWidth();
                }
            } else if (showsBrand) {
                titleWidth -= AndroidUtilities.dp(6) + Theme.dialogs_secondaryStatusDrawable.getIntrinsicWidth();
                if (LocaleController.isRTL) {
                    titleStart += AndroidUtilities.dp(6) + Theme.dialogs_secondaryStatusDrawable.getIntrinsicWidth();
                }
            }
            // e.g. with maxWidth 0 the value above is negative and is raised to dp(12).
            titleWidth = Math.max(AndroidUtilities.dp(12), titleWidth);
            try {
                String title = ad.getTitle();
                // Only the style is applied here, and only when a title exists; the text itself is
                // not set in this method.
                if (!TextUtils.isEmpty(title)) {
                    titleView.setTextColor(nameTextPaint.getColor());
                    // Paint sizes are in pixels while this setTextSize takes dip, so dividing by
                    // density keeps the same pixel size: a 48 px paint at density 3 becomes 16
                    // dip.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, nameTextPaint.getTextSize() / AndroidUtilities.density);
                    titleView.setTypeface(nameTextPaint.getTypeface());
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // The card is an iconSize square, so half its size as the corner radius makes the icon
            // a circle, e.g. 28 px for a 56 px three-line icon at density 1.
            cardView.setRadius(iconSize /2f);

            try {
                String text = ad.getCallToAction();
                if (!TextUtils.isEmpty(ad.getCallToAction())) {
                    // e.g. text measuring 60.3 px rounds up to 61; at maxWidth 400 and density 1
                    // the three-line textWidth of 400 - 93 = 307 then becomes 307 - 61 - 16 = 230.
                    callToActionWidth = Math.max(AndroidUtilities.dp(12), (int) Math.ceil(Theme.dialogs_actionTextPaint.measureText(text)));
                    callToActionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Theme.dialogs_actionTextPaint.getTextSize() / AndroidUtilities.density);
                    callToActionView.setTypeface(Theme.dialogs_actionTextPaint.getTypeface());
                    callToActionView.setTextColor(Theme.dialogs_actionTextPaint.getColor());
                    // +16 for big space
                    textWidth -= callToActionWidth + AndroidUtilities.dp(16);
                    // buttonX is the left edge of the button text in both directions: in LTR the
                    // view is end-aligned with end margin buttonStartX, so with maxWidth 400 and
                    // width 61 its left edge is 400 - 23 - 61 = 316, which equals buttonX.
                    if (!LocaleController.isRTL) {
                        buttonX = maxWidth - callToActionWidth - AndroidUtilities.dp(23);
                        buttonStartX = AndroidUtilities.dp(23);
                    } else {
                        buttonX = AndroidUtilities.dp(23);
                        buttonStartX = maxWidth - callToActionWidth - AndroidUtilities.dp(23);
                        // In RTL the button sits at the left, so the text column's left edge moves
                        // right past it.
                        textLeft += callToActionWidth + AndroidUtilities.dp(16);
                    }
                    // Reset to false below when a later ad has no call-to-action, so a reused
                    // view stops drawing the button background.
                    hasCallToAction = true;
                } else {
                    callToActionWidth = 0;
                    hasCallToAction = false;
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // Applied after the button width was taken off, so a wide button on a narrow row still
            // leaves dp(12) for the text.
            textWidth = Math.max(AndroidUtilities.dp(12), textWidth);
            try {
                String text = ad.getDescription();
                // The description takes priority over the brand; only one of the two lines is
                // visible, and both are hidden when the ad has neither.
                if (!TextUtils.isEmpty(text)) {
                    descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextPaint.getTextSize() / AndroidUtilities.density);
                    descriptionView.setTypeface(buttonTextPaint.getTypeface());
                    descriptionView.setTextColor(buttonTextPaint.getColor());
                    descriptionView.setVisibility(View.VISIBLE);
                    brandView.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(ad.getBrand())) {
                    brandView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextPaint.getTextSize() / AndroidUtilities.density);
                    brandView.setTypeface(buttonTextPaint.getTypeface());
                    brandView.setTextColor(buttonTextPaint.getColor());
                    brandView.setVisibility(View.VISIBLE);
                    descriptionView.setVisibility(View.GONE);
                } else {
                    descriptionView.setVisibility(View.GONE);
                    brandView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            if (dialog.getModel().isShowCloseIcon()) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }

            try {
                // Exceptions here are swallowed without a report, and the icon keeps its previous
                // visibility.
                if (ad.hasIcon()) {
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            } catch (Exception ignore) {
            }
            // Uses the same emptiness check that set hasCallToAction above.
            callToActionView.setVisibility(
                    TextUtils.isEmpty(ad.getCallToAction()) ? View.GONE : View.VISIBLE);

            // The icon card sits at the reading-start corner: left margin startMargin in LTR,
            // right margin endMargin (dp(10)) in RTL.
            cardView.setLayoutParams(LayoutHelper.createFrame(iconSize, iconSize,
                    (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP,
                    LocaleController.isRTL ? 0 : startMargin, topMargin, LocaleController.isRTL ? endMargin : 0, 0));
            titleView.setLayoutParams(LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT,
                    (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP,
                    LocaleController.isRTL ? AndroidUtilities.dp(76) : titleStart,
                    AndroidUtilities.dp(10),
                    LocaleController.isRTL ? titleEnd : AndroidUtilities.dp(76),
                    0));
            // Aligned to the side opposite the title, with a dp(23) margin (buttonStartX in LTR,
            // buttonX in RTL) that puts the text where onDraw draws its background.
            callToActionView.setLayoutParams(LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT,
                    (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP,
                    LocaleController.isRTL ? buttonX : 0, buttonY, LocaleController.isRTL ? 0 : buttonStartX, 0));

            // The two side margins leave exactly textWidth between them, e.g. LTR with maxWidth
            // 400, textLeft 78 and textWidth 230 gives a right margin of 92 and a span of 400 - 78
            // - 92 = 230.
            descriptionView.setLayoutParams(LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT,
                    (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP,
                    LocaleController.isRTL ? maxWidth - textWidth - textRight : textLeft,
                    textY,
                    LocaleController.isRTL ? textRight : maxWidth - textWidth - textLeft,
                    0));
            // Same box as the description, since only one of the two is visible.
            brandView.setLayoutParams(LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT,
                    (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP,
                    LocaleController.isRTL ? maxWidth - textWidth - textRight : textLeft,
                    textY,
                    LocaleController.isRTL ? textRight : maxWidth - textWidth - textLeft,
                    0));

            // Rebuilt on every call from the current child views and handed to the ad last, after
            // each child has its style, visibility and layout params.
            NativeBannerAdBinder nativeBannerAdBinder = new NativeBannerAdBinder.Builder(adView)
                    .setIconView(iconView)
                    .setTitleView(titleView)
                    .setDescriptionView(descriptionView)
                    .setBrandView(brandView)
                    .setCallToActionView(callToActionView)
                    .build();

            ad.bindNativeBannerAd(nativeBannerAdBinder);

        } catch (Exception e) {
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

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is painted until setDialog has accepted an ad.
        if (dialogId == 0) {
            return;
        }
        // Layers go in order: the pinned paint, then the selected paint over it, then the title
        // icon, then the button or badge, and the divider last.
        if (highlighted) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogs_pinnedPaint);
        }
        if (hasStatusBadge || isSelected) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogs_tabletSeletedPaint);
        }
        if (showsMark) {
            CellDrawHelper.setDrawableBounds(Theme.dialogs_titleIconDrawable, markX, markY);
            Theme.dialogs_titleIconDrawable.draw(canvas);
        }
        if (hasCallToAction) {
            // rounded background behind the call-to-action text
            int left = buttonX - AndroidUtilities.dp(10);
            // e.g. with buttonX 316, width 61, buttonY 45 and density 1 the rect spans 306 to 387
            // across and 41 to 68 down, with 20 px corners.
            buttonBounds.set(left, buttonY - AndroidUtilities.dp(4), left + callToActionWidth + AndroidUtilities.dp(20), buttonY + AndroidUtilities.dp(23));
            canvas.drawRoundRect(buttonBounds, AndroidUtilities.density * 20, AndroidUtilities.density * 20, isVerified ? Theme.dialogs_ctaHighlightedPaint : Theme.dialogs_ctaPaint);
        } else if (hasStatusBadge) {
            CellDrawHelper.setDrawableBounds(Theme.dialogs_badgeDrawable, subIconX, statusY);
            Theme.dialogs_badgeDrawable.draw(canvas);
        }
        // The line runs along the last pixel row that onMeasure adds for showDivider, inset by
        // dp(leftBaseline) from the reading-start side.
        if (showDivider) {
            if (LocaleController.isRTL) {
                canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth() - AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, Theme.dividerPaint);
            } else {
                canvas.drawLine(AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Geometry is recomputed only when bounds change, since it can depend on the measured
        // width; this runs before super.onLayout places the children.
        if (changed) {
            updateLayout();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes exactly from the parent and height is fixed, e.g. a two-line row at density
        // 2 with a divider is 144 + 1 = 145 px.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 78 : 72) + (showDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    /**
     * Ignores a null holder or a holder with no banner ad. For an expired ad it asks
     * AdDialogManager2 for a new one and returns, leaving the previous dialog, ad and dialogId in
     * place, so the row keeps its earlier content.
     */
    public void setDialog(NativeAdHolder cell) {
        if (cell == null || cell.getNativeBannerAd() == null) {
            return;
        } else if (cell.getNativeBannerAd().isExpired()) {
            AdDialogManager2.getInstance().onAdRequested(cell.getModel());
            return;
        }
        // Stored before updateLayout, which returns early unless dialog and ad are set.
        dialogId = cell.getModel().getId();
        this.dialog = cell;
        ad = cell.getNativeBannerAd();

        updateLayout();
    }
}
