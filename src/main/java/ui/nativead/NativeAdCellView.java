/*
 * Shows a native ad as a row shaped like a dialog-list entry, with a rounded media square, a
 * title, a body, a call-to-action pill and an options area. The constructor builds the child views
 * once, and setNativeAd stores the ad holder and its id. When the bounds change, onLayout calls
 * updateNativeAdLayout. That method chooses two-line or three-line metrics and LTR or RTL offsets,
 * styles the children from the shared Theme paints and sets their layout params. It also stores
 * the pixel positions that onDraw later uses to paint the background, the title icon, the CTA pill
 * and the divider, so drawing depends on a layout pass having run first.
 */
package ui.nativead;

import android.view.ViewGroup;
import app.ads2.NativeAdHolder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Emoji;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CellDrawHelper;
import org.telegram.ui.Components.LayoutHelper;

/**
 * Children are placed only through layout params computed in pixels, and every horizontal offset
 * is mirrored when LocaleController.isRTL is set.
 */
public class NativeAdCellView extends FrameLayout {
    /**
     * Pixel margins of the media square from the start and end edges; only the margin on the side
     * the square is anchored to is used.
     */
    private int mediaMarginStart;
    private int mediaMarginEnd;
    /**
     * Pixel position where onDraw draws the title icon, computed per layout mode and direction.
     */
    private int titleIconX;
    private int titleStart;
    private int titleEnd;
    private int bodyStart;
    private int bodyEnd;
    private int titleIconY;
    private int topPadding;
    private int textWidth;
    /**
     * X of the CTA button in pixels; it is the left margin of the button's params in RTL and the
     * left edge of the pill drawn in onDraw.
     */
    private int ctaLeft;
    private int ctaTop;
    private int ctaRightMargin;
    private int ctaWidth;

    private int mediaSize;

    private boolean hasMediaView;
    private boolean hasCtaButton;
    private boolean showIconBadge;
    private boolean highlighted;
    private boolean showPrimaryIcon;
    private boolean showSecondaryIcon;
    private boolean showBackground;
    private boolean ctaHighlighted;

    /**
     * 0 selects the two-line entries and 1 the three-line entries of the Theme paint arrays.
     */
    private int textStyleIndex;
    private int bodyTop;
    private int badgeX;
    private int badgeY;
    private int iconTopOffset;
    /**
     * Read by onMeasure, which adds one pixel of height, and by onDraw, which draws the line on
     * that bottom pixel row.
     */
    public boolean showDivider;

    private long dialogId;
    private int accountId;

    private CharSequence subtitle;

    private RectF ctaRect;

    /**
     * Width left for the title after the start offset and the status icons are taken off, never
     * below dp(12).
     */
    private int availableWidth;
    private int contentPadStart;
    private FrameLayout contentLayout;
    private CardView mediaCard;
    private ImageView iconImageView;
    private FrameLayout mediaContainer;
    private TextView titleView;
    private TextView bodyView;
    private Button ctaButton;
    private FrameLayout optionsView;
    /**
     * Null until setNativeAd accepts a holder; updateNativeAdLayout returns early while it is
     * null.
     */
    private NativeAdHolder nativeAd;


    public NativeAdCellView(Context context) {
        super(context);
        accountId = UserConfig.selectedAccount;
        subtitle = null;
        showDivider = false;
        ctaRect = new RectF();
        // A FrameLayout skips onDraw by default, and the background, pill and divider are drawn
        // there.
        setWillNotDraw(false);

        // Makes sure the Theme dialog paints and drawables exist before the layout code reads
        // their sizes and colors.
        Theme.createDialogsResources(context);

        contentLayout = new FrameLayout(context);
        addView(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mediaCard = new CardView(context);
        mediaCard.setCardElevation(0);
        contentLayout.addView(mediaCard);

        iconImageView = new ImageView(context);
        iconImageView.setId(R.id.icon_image_view);
        iconImageView.setVisibility(View.GONE);
        // The icon and the media container both fill the card and overlap, and the ad subtype
        // later picks which one is visible; the icon starts hidden.
        mediaCard.addView(iconImageView, LayoutHelper.createFrame(-1, -1.0f));

        mediaContainer = new FrameLayout(context);
        mediaContainer.setId(R.id.media_view_container);
        mediaCard.addView(mediaContainer, LayoutHelper.createFrame(-1, -1.0f));

        titleView = new TextView(context);
        titleView.setId(R.id.title_text_view);
        // The title hugs the start edge for the current text direction and is vertically centered
        // in its line.
        if (!LocaleController.isRTL) {
            titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            titleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        contentLayout.addView(titleView);

        bodyView = new TextView(context);
        bodyView.setId(R.id.body_text_view);
        contentLayout.addView(bodyView);

        ctaButton = new Button(context);
        ctaButton.setId(R.id.cta_button);
        // The button has a transparent background and no padding because onDraw paints its rounded
        // pill, so the text width alone sets the button width.
        ctaButton.setBackgroundColor(Color.TRANSPARENT);
        ctaButton.setPadding(0, 0, 0, 0);
        ctaButton.setLines(1);
        ctaButton.setMaxLines(1);
        ctaButton.setSingleLine(true);
        contentLayout.addView(ctaButton);

        optionsView = new FrameLayout(context);
        optionsView.setId(R.id.options_view);
        contentLayout.addView(optionsView);
    }

    /**
     * Works in three stages: it sizes the shared paints for the layout mode, derives the pixel
     * metrics for that mode and direction, and then, only when an ad view exists, styles and
     * positions the children. Any exception is caught by the outer try and recorded to
     * Crashlytics, so a failure partway leaves the children with their earlier params.
     */
    public void updateNativeAdLayout() {
        try {
            TextPaint textPaintName;
            TextPaint textPaintMessage;

            // These calls write into static Theme paints, so the sizes and colors chosen here also
            // hold for any other code drawing with the same entries.
            if (SharedConfig.useThreeLinesLayout) {
                Theme.dialogs_namePaint[1].setTextSize(AndroidUtilities.dp(16.0f));
                Theme.dialogs_nameEncryptedPaint[1].setTextSize(AndroidUtilities.dp(16.0f));
                TextPaint textPaint = Theme.dialogs_messagePaint[1];
                textPaint.setTextSize(AndroidUtilities.dp(15.0f));
                TextPaint textPaint2 = Theme.dialogs_messagePrintingPaint[1];
                textPaint2.setTextSize(AndroidUtilities.dp(15.0f));
                TextPaint textPaint3 = Theme.dialogs_messagePaint[1];
                int messageColor = Theme.getColor(Theme.key_chats_message_threeLines);
                textPaint3.linkColor = messageColor;
                textPaint3.setColor(messageColor);
                textStyleIndex = 1;
            } else {
                Theme.dialogs_namePaint[0].setTextSize(AndroidUtilities.dp(17.0f));
                Theme.dialogs_nameEncryptedPaint[0].setTextSize(AndroidUtilities.dp(17.0f));
                TextPaint textPaint4 = Theme.dialogs_messagePaint[0];
                textPaint4.setTextSize(AndroidUtilities.dp(16.0f));
                TextPaint textPaint5 = Theme.dialogs_messagePrintingPaint[0];
                textPaint5.setTextSize(AndroidUtilities.dp(16.0f));
                TextPaint textPaint6 = Theme.dialogs_messagePaint[0];
                int messageColor = Theme.getColor(Theme.key_chats_message);
                textPaint6.linkColor = messageColor;
                textPaint6.setColor(messageColor);
                textStyleIndex = 0;
            }

            // Uses the app-wide dialog width when it is known and falls back to this view's
            // measured width when it is 0.
            int width = AndroidUtilities.dialogWith;
            if (width == 0) {
                width = getMeasuredWidth();
            }
            if (SharedConfig.useThreeLinesLayout) {
                topPadding = AndroidUtilities.dp(11.0f);
                iconTopOffset = AndroidUtilities.dp(32.0f);
                badgeY = AndroidUtilities.dp(43.0f);
                ctaTop = AndroidUtilities.dp(45.0f);
                if (!LocaleController.isRTL) {
                    contentPadStart = AndroidUtilities.dp(78.0f);
                    bodyStart = AndroidUtilities.dp(78.0f);
                    bodyEnd = AndroidUtilities.dp(16.0f);
                    mediaMarginStart = AndroidUtilities.dp(10.0f);
                    // In LTR the end margin spans from the media square's right edge to the view's
                    // edge. For example, with width 720 at density 2 it is 720 - 132 = 588.
                    mediaMarginEnd = width - AndroidUtilities.dp(66.0f);
                } else {
                    contentPadStart = AndroidUtilities.dp(16.0f);
                    bodyStart = AndroidUtilities.dp(16.0f);
                    bodyEnd = AndroidUtilities.dp(78.0f);
                    mediaMarginStart = width - AndroidUtilities.dp(66.0f);
                    mediaMarginEnd = AndroidUtilities.dp(10.0f);
                }
                if (!LocaleController.isRTL) {
                    contentPadStart = AndroidUtilities.dp(78.0f);
                    mediaMarginStart = AndroidUtilities.dp(10.0f);
                } else {
                    contentPadStart = AndroidUtilities.dp(16.0f);
                    mediaMarginStart = width - AndroidUtilities.dp(66.0f);
                }

                titleIconY = AndroidUtilities.dp(10.0f + 6.5f);
                if (!LocaleController.isRTL) {
                    titleIconX = AndroidUtilities.dp(78.0f);
                    // The title starts 4dp after the title icon, so its start includes the icon's
                    // intrinsic width.
                    titleStart = AndroidUtilities.dp(78.0f + 4) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    titleEnd = AndroidUtilities.dp(22.0f);
                } else {
                    // In RTL the icon is mirrored, and its left edge is measured back from the
                    // right by the 78dp offset plus the icon's width.
                    titleIconX = width - AndroidUtilities.dp(78.0f) - Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    titleStart = AndroidUtilities.dp(22.0f);
                    titleEnd = AndroidUtilities.dp(78.0f + 4) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                }
                bodyTop = AndroidUtilities.dp(32.0f);
                // The body width leaves 93dp for the media square and margins; when a CTA is
                // present it is reduced further below.
                textWidth = width - AndroidUtilities.dp(93.0f);
                mediaSize = AndroidUtilities.dp(56.0f);
            } else {
                topPadding = AndroidUtilities.dp(9.0f);
                iconTopOffset = AndroidUtilities.dp(31.0f);
                badgeY = AndroidUtilities.dp(35.0f + 4);
                ctaTop = AndroidUtilities.dp(37.0f + 4);
                if (!LocaleController.isRTL) {
                    contentPadStart = AndroidUtilities.dp(76.0f);
                    bodyStart = AndroidUtilities.dp(76.0f);
                    bodyEnd = AndroidUtilities.dp(22.0f);
                    mediaMarginStart = AndroidUtilities.dp(10.0f);
                    mediaMarginEnd = width - AndroidUtilities.dp(64.0f);
                } else {
                    contentPadStart = AndroidUtilities.dp(22.0f);
                    bodyStart = AndroidUtilities.dp(22.0f);
                    bodyEnd = AndroidUtilities.dp(76.0f);
                    mediaMarginStart = width - AndroidUtilities.dp(64.0f);
                    mediaMarginEnd = AndroidUtilities.dp(10.0f);
                }
                titleIconY = AndroidUtilities.dp(8.5f + 9);
                if (!LocaleController.isRTL) {
                    titleIconX = AndroidUtilities.dp(76.0f);
                    titleStart = AndroidUtilities.dp(76.0f + 4) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    titleEnd = AndroidUtilities.dp(18.0f);
                } else {
                    titleIconX = width - AndroidUtilities.dp(76.0f) - Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    titleStart = AndroidUtilities.dp(18.0f);
                    titleEnd = AndroidUtilities.dp(76.0f + 4) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                }
                bodyTop = AndroidUtilities.dp(30.0f + 9);
                textWidth = width - AndroidUtilities.dp(95.0f);
                mediaSize = AndroidUtilities.dp(54.0f);
            }

            textPaintName = Theme.dialogs_namePaint[textStyleIndex];
            textPaintMessage = Theme.dialogs_messagePaint[textStyleIndex];
            showBackground = false;
            // The metrics above are kept even when no ad view is present, and showBackground has
            // already been cleared so that a stale pinned background is not drawn.
            if (nativeAd == null || contentLayout == null || nativeAd.getMaxNativeAdView() == null) return;

            MaxNativeAdView maxNativeAdView = nativeAd.getMaxNativeAdView();
            hasMediaView = true;

            if (SharedConfig.useThreeLinesLayout) {
                // Three-line mode lets the body wrap to two lines, while two-line mode forces a
                // single line; the body is ellipsized only in the second case.
                bodyView.setLines(1);
                bodyView.setMaxLines(2);
            } else {
                bodyView.setLines(1);
                bodyView.setMaxLines(1);
                bodyView.setSingleLine(true);
            }

            showSecondaryIcon = false;
            // The model's muted flag selects the highlighted CTA paint, and its pinned flag turns
            // on the full-row background in onDraw.
            ctaHighlighted = nativeAd.getModel().isMuted();
            showBackground = nativeAd.getModel().isPinned();
            String title = "";
            CharSequence body = "";
            String ctaText = "";

            // Each text part comes from the ad SDK's bound views, and an empty or missing part
            // hides the matching child here.
            if (maxNativeAdView.getTitleTextView() != null && !TextUtils.isEmpty(maxNativeAdView.getTitleTextView().getText())) {
                title = (String) maxNativeAdView.getTitleTextView().getText();
            } else {
                titleView.setVisibility(GONE);
            }

            if (maxNativeAdView.getBodyTextView() != null && !TextUtils.isEmpty(maxNativeAdView.getBodyTextView().getText())) {
                body = (String) maxNativeAdView.getBodyTextView().getText();
                // Emoji are scaled to the body paint's font metrics so that they line up with the
                // surrounding text.
                body = Emoji.replaceEmoji(body, Theme.dialogs_messagePaint[textStyleIndex].getFontMetricsInt(), false);
            } else {
                bodyView.setVisibility(GONE);
            }

            if (maxNativeAdView.getCallToActionButton() != null && !TextUtils.isEmpty(maxNativeAdView.getCallToActionButton().getText())) {
                ctaText = (String) maxNativeAdView.getCallToActionButton().getText();
            } else {
                ctaButton.setVisibility(GONE);
            }

            availableWidth = 0;
            if (!LocaleController.isRTL) {
                // For example, at density 2 with width 720 and a 24px title icon, titleStart is
                // 160 + 24 = 184, so availableWidth is 720 - 184 - 28 = 508 before the icon
                // deductions below.
                availableWidth = width - titleStart - AndroidUtilities.dp(14.0f);
            } else {
                availableWidth = width - titleStart - AndroidUtilities.dp(AndroidUtilities.leftBaseline);
                titleStart = titleStart;
            }

            if (hasMediaView) {
                // hasMediaView was set to true above, so this always takes off dp(4) plus the
                // status drawable width.
                availableWidth -= AndroidUtilities.dp(4.0f) + Theme.dialogs_statusDrawable.getIntrinsicWidth();
            }

            // Reserves room for one status icon, the secondary one taking precedence. In RTL the
            // title start is also pushed past the icon, because the icon sits on the title's start
            // side.
            if (showPrimaryIcon && !showSecondaryIcon) {
                int stateWidth = AndroidUtilities.dp(6.0f) + Theme.dialogs_statusDrawable.getIntrinsicWidth();
                availableWidth -= stateWidth;
                if (LocaleController.isRTL) {
                    titleStart += stateWidth;
                }
            } else if (showSecondaryIcon) {
                int stateWidth = AndroidUtilities.dp(6.0f) + Theme.dialogs_secondaryStatusDrawable.getIntrinsicWidth();
                availableWidth -= stateWidth;
                if (LocaleController.isRTL) {
                    titleStart += stateWidth;
                }
            }
            // Clamped so that the ellipsize width below, availableWidth - dp(12), stays at zero or
            // more.
            availableWidth = Math.max(AndroidUtilities.dp(12.0f), availableWidth);

            if (title != null) {
                TextUtils.ellipsize(title.replace('\n', ' '), textPaintName, availableWidth - AndroidUtilities.dp(12.0f), TextUtils.TruncateAt.END);
                try {
                    titleView.setTextColor(textPaintName.getColor());
                    // The paint size is in pixels, and dividing by density turns it back into dp
                    // for COMPLEX_UNIT_DIP. For example, 34px at density 2 becomes 17 dip.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textPaintName.getTextSize() / AndroidUtilities.density);
                    titleView.setTypeface(textPaintName.getTypeface());
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            // A radius just under half the side gives a nearly round square. For example, a 112px
            // card gets a radius of about 52.8px.
            mediaCard.setRadius(mediaSize / 2.12f);
            if (!TextUtils.isEmpty(ctaText)) {
                // The width is the measured CTA text rounded up, at least dp(12). For example, a
                // measurement of 80.3px gives 81.
                ctaWidth = Math.max(AndroidUtilities.dp(12.0f), (int) Math.ceil(Theme.dialogs_actionTextPaint.measureText(ctaText)));
                ctaButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Theme.dialogs_actionTextPaint.getTextSize() / AndroidUtilities.density);
                ctaButton.setTypeface(Theme.dialogs_actionTextPaint.getTypeface());
                ctaButton.setTextColor(Theme.dialogs_actionTextPaint.getColor());
                // The body gives up the CTA width plus a 16dp gap. In the two-line example at
                // width 720 and density 2, that is 530 - 81 - 32 = 417.
                textWidth -= ctaWidth + AndroidUtilities.dp(16.0f);
                if (!LocaleController.isRTL) {
                    // In LTR the button is anchored to the right with a 23dp margin, which puts
                    // its left edge at ctaLeft. For example, 720 - 81 - 46 = 593. In RTL it is
                    // anchored to the left at ctaLeft, so onDraw can always draw the pill from
                    // ctaLeft.
                    ctaLeft = width - ctaWidth - AndroidUtilities.dp(23.0f);
                    ctaRightMargin = AndroidUtilities.dp(23.0f);
                } else {
                    ctaLeft = AndroidUtilities.dp(23.0f);
                    ctaRightMargin = width - ctaWidth - AndroidUtilities.dp(23.0f);
                    // In RTL the CTA sits on the left, so the body start moves past it by the same
                    // amount taken from textWidth.
                    bodyStart += ctaWidth + AndroidUtilities.dp(16.0f);
                }
                hasCtaButton = true;
            } else {
                ctaWidth = 0;
            }

            textWidth = Math.max(AndroidUtilities.dp(12.0f), textWidth);


            if (body != null) {
                if (!SharedConfig.useThreeLinesLayout) {
                    body = TextUtils.ellipsize(body, textPaintMessage, textWidth - AndroidUtilities.dp(12.0f), TextUtils.TruncateAt.END);
                }
            } else {
                body = null;
            }

            if (body != null) {
                try {
                    bodyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textPaintMessage.getTextSize() / AndroidUtilities.density);
                    bodyView.setTypeface(textPaintMessage.getTypeface());
                    bodyView.setTextColor(textPaintMessage.getColor());
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            // media type 0 shows the icon, 1 shows the media container
            if (nativeAd.getModel().getSubtype() == 0) {
                iconImageView.setVisibility(View.VISIBLE);
                mediaContainer.setVisibility(View.GONE);
            } else if (nativeAd.getModel().getSubtype() == 1) {
                iconImageView.setVisibility(View.GONE);
                mediaContainer.setVisibility(View.VISIBLE);
            }
            // The card is anchored to the start edge for the current direction, and only the
            // margin on that side is applied.
            mediaCard.setLayoutParams(LayoutHelper.createFramePx(mediaSize, mediaSize, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 0 : mediaMarginStart, topPadding, LocaleController.isRTL ? mediaMarginEnd : 0, 0));

            // The 42dp on the end side keeps the title clear of the 20dp options view placed 14dp
            // from that edge.
            titleView.setLayoutParams(LayoutHelper.createFramePx(-2, -2.0f, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? AndroidUtilities.dp(42.0f) : titleStart, AndroidUtilities.dp(10.0f), LocaleController.isRTL ? titleEnd : AndroidUtilities.dp(42.0f), 0));

            ctaButton.setLayoutParams(LayoutHelper.createFramePx(ctaWidth, AndroidUtilities.dp(22.0f), (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, LocaleController.isRTL ? ctaLeft : 0, ctaTop, LocaleController.isRTL ? 0 : ctaRightMargin, 0));

            // The end margin is computed so that the body spans exactly textWidth pixels. In LTR
            // that is left bodyStart and right width - textWidth - bodyStart; RTL mirrors this
            // using bodyEnd.
            bodyView.setLayoutParams(LayoutHelper.createFramePx(-2, -2.0f, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, (LocaleController.isRTL ? (width - textWidth) - bodyEnd : bodyStart), bodyTop, (LocaleController.isRTL ? bodyEnd : (width - textWidth) - bodyStart), 0));

            // This call takes dp values, unlike the pixel-based createFramePx calls above.
            optionsView.setLayoutParams(LayoutHelper.createFrame(20, 20.0f, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, LocaleController.isRTL ? 14.0f : 0.0f, 8, LocaleController.isRTL ? 0.0f : 14.0f, 0));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns the id taken from the ad model, or 0 when no ad has been accepted.
     */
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
        // An id of 0 means setNativeAd has not accepted an ad yet, so nothing is drawn.
        if (dialogId == 0) {
            return;
        }
        // The fills are drawn first so that the icon, pill and divider paint over them.
        if (highlighted) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogs_pinnedPaint);
        }
        if (showIconBadge || showBackground) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogs_tabletSeletedPaint);
        }

        if (hasMediaView) {
            CellDrawHelper.setDrawableBounds(Theme.dialogs_titleIconDrawable, titleIconX, titleIconY);
            Theme.dialogs_titleIconDrawable.draw(canvas);
        }
        if (hasCtaButton) {
            // The pill extends 10dp past the text on each side, from 4dp above ctaTop to 23dp
            // below it, with 20dp corner radii.
            int ctaLeft = this.ctaLeft - AndroidUtilities.dp(10.0f);
            ctaRect.set(ctaLeft, ctaTop - AndroidUtilities.dp(4.0f), ctaLeft + ctaWidth + AndroidUtilities.dp(20.0f), ctaTop + AndroidUtilities.dp(23.0f));
            canvas.drawRoundRect(ctaRect, AndroidUtilities.density * 20.0f, AndroidUtilities.density * 20.0f, ctaHighlighted ? Theme.dialogs_ctaHighlightedPaint : Theme.dialogs_ctaPaint);
        } else if (showIconBadge) {
            CellDrawHelper.setDrawableBounds(Theme.dialogs_badgeDrawable, badgeX, badgeY);
            Theme.dialogs_badgeDrawable.draw(canvas);
        }

        if (showDivider) {
            if (LocaleController.isRTL) {
                // The divider is inset by leftBaseline on the start side, which is the right side
                // in RTL.
                canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth() - AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, Theme.dividerPaint);
            } else {
                canvas.drawLine(AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
            }
        }


    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Recomputes metrics and child params only when the bounds change, before super positions
        // the children; setNativeAd does not trigger this by itself.
        if (changed) {
            updateNativeAdLayout();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is fixed by the layout mode, plus one pixel for the divider. For example,
        // three-line mode at density 2 with a divider gives 156 + 1 = 157.
        int height = AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 78.0f : 72.0f) + (showDivider ? 1 : 0);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }


    public void setNativeAd(NativeAdHolder nativeAd) {
        // A null holder, or one without a bound ad view, is ignored and the previous ad is kept.
        if (nativeAd == null || nativeAd.getMaxNativeAdView() == null) {
            return;
        }
        this.dialogId = nativeAd.getModel().getId();
        this.nativeAd = nativeAd;
    }
}
