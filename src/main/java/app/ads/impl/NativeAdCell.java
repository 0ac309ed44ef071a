/*
 * Draws one Bigo native ad as a row in the chat list, styled to match a dialog row. The
 * constructor builds the child views once. setDialog binds a NativeAdHolder and its ad, then
 * updateLayout works out margins from the two-line or three-line mode, the RTL flag and the list
 * width. It then styles the texts from the shared Theme paints, places each child through pixel
 * layout params and registers the views with the ad for clicks. onLayout reruns updateLayout
 * whenever the bounds change, onDraw paints the background, title icon, call-to-action pill and
 * divider from the positions updateLayout stored, and onMeasure fixes the row height.
 */
package app.ads.impl;

import android.view.ViewGroup;
import app.ads2.AdDialogManager2;
import app.ads2.NativeAdHolder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CellDrawHelper;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.DialogsActivity;

import sg.bigo.ads.api.AdOptionsView;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;

public class NativeAdCell extends FrameLayout {

    private FrameLayout contentContainer;
    private DialogsActivity parentFragment;
    private ImageView iconView;
    private MediaView mediaView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView ctaView;
    private AdOptionsView adOptionsView;
    private ImageView hideButton;
    private CardView mediaCard;
    private boolean hasDivider;
    /**
     * When true, onMeasure adds one pixel to the height and onDraw draws a bottom line in that
     * row.
     */
    public boolean showDivider = false;
    private ImageView sponsoredIcon;


    /**
     * Captured once, when the cell is created.
     */
    private int accountId = UserConfig.selectedAccount;
    private boolean hasDialog;
    /**
     * Zero means the cell is unbound; onDraw paints nothing until setDialog stores a non-zero id.
     */
    private long dialogId;
    private NativeAd nativeAd;
    private NativeAdHolder dialogHolder;

    /**
     * Pixel metrics below are filled in by updateLayout and read both by its layout params and by
     * onDraw, so they are only valid after updateLayout has run.
     */
    private int descriptionTop;
    private int titleTopMargin;
    private int leadingMargin;
    private int contentEnd;
    private int contentStart;
    private int contentStartMargin;
    private int contentEndMargin;
    private int buttonLeft;
    private int buttonRightLeft;
    private int textLeftMargin;
    private int textRightMargin;
    private int textAvailableWidth;
    private int topMargin;
    private int avatarSize;
    private boolean buttonActive;
    private boolean hasIcon;
    private boolean hasCallToAction;

    private int buttonTop;
    private int iconLeft;
    private int iconTop;
    private int rightIconLeft;
    private int rightIconTop;
    private int callToActionWidth;
    private int maxTextWidth;
    /**
     * Reused on each draw to hold the call-to-action pill bounds instead of allocating a rectangle
     * per frame.
     */
    private RectF buttonRect = new RectF();
    private boolean isSecondaryBadge;

    /**
     * Index into the Theme dialog paint arrays: 1 for the three-line layout, 0 for the two-line
     * one.
     */
    private int layoutIndex;
    /**
     * Reused for each bound ad; updateLayout rebuilds its placeholder from the ad title.
     */
    private AvatarDrawable avatarDrawable = new AvatarDrawable();
    private boolean isPinned;
    private boolean hasMentionBadge;
    private boolean hasUnread;
    private CharSequence pendingCaption = null;

    public NativeAdCell(DialogsActivity dialogFragment, Context context) {
        super(context);

        // A FrameLayout normally skips its own onDraw; this is what lets the pill, title icon and
        // divider paint.
        setWillNotDraw(false);
        // Prepares the shared Theme dialog resources that updateLayout and onDraw read.
        Theme.createDialogsResources(context);

        this.parentFragment = dialogFragment;
        contentContainer = new FrameLayout(context);
        addView(contentContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mediaCard = new CardView(context);
        mediaCard.setCardElevation(0);
        contentContainer.addView(mediaCard);
        iconView = new ImageView(context);
        // The icon view and the media view both fill the rounded card; updateLayout makes one of
        // them visible depending on whether the ad has an icon.
        mediaCard.addView(iconView, LayoutHelper.createFrame(-1, -1.0f));
        mediaView = new MediaView(context);
        mediaCard.addView(mediaView, LayoutHelper.createFrame(-1, -1.0f));

        titleView = new TextView(context);
        if (!LocaleController.isRTL) {
            titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
        titleView.setTag(2);
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine(true);
        contentContainer.addView(titleView);
        descriptionView = new TextView(context);
        descriptionView.setTag(6);
        contentContainer.addView(descriptionView);
        ctaView = new TextView(context);
        ctaView.setTag(7);
        ctaView.setLines(1);
        ctaView.setMaxLines(1);
        ctaView.setEllipsize(TextUtils.TruncateAt.END);
        ctaView.setSingleLine(true);
        contentContainer.addView(ctaView);
        adOptionsView = new AdOptionsView(context);
        contentContainer.addView(adOptionsView);

        hideButton = new ImageView(context);
        hideButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        hideButton.setVisibility(GONE);
        hideButton.setImageDrawable(Theme.closeDrawable);
        hideButton.setOnClickListener(this::onHideClicked);
        // The hide button is a 14dp square pinned to the top corner on the reading-start side,
        // hidden until the model asks for a close icon.
        int size = AndroidUtilities.dp(14);
        contentContainer.addView(hideButton, LayoutHelper.createFramePx(size, size, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, 0, 0, 0, 0));

        sponsoredIcon = new ImageView(context);
        sponsoredIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        sponsoredIcon.setVisibility(GONE);
        sponsoredIcon.setImageDrawable(Theme.sponsoredDrawable);
        contentContainer.addView(sponsoredIcon);
    }

    // Tells the ad manager that the user closed this ad.
    private void onHideClicked(View view) {
        // Has no effect before an ad has been bound.
        if (dialogHolder == null) return;
        AdDialogManager2.getInstance().onAdVisibilityChanged(dialogHolder.getModel(), false);
    }

    /**
     * Recomputes every metric and rebinds the ad's content. Any exception is sent to Crashlytics
     * instead of being thrown, so a layout failure leaves the row partly styled rather than
     * crashing the list. The metrics are computed even when no ad is bound; the content steps run
     * only after the unbound check.
     */
    public void updateLayout() {
        try {
            // These paints are shared Theme state, so resizing them here (16/15dp in three-line
            // mode, 17/16dp in two-line mode) also affects every other user of the same paint
            // slot.
            if (SharedConfig.useThreeLinesLayout) {
                Theme.dialogs_namePaint[1].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_nameEncryptedPaint[1].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_messagePaint[1].setTextSize(AndroidUtilities.dp(15));
                Theme.dialogs_messagePrintingPaint[1].setTextSize(AndroidUtilities.dp(15));
                Theme.dialogs_messagePaint[1].setColor(Theme.dialogs_messagePaint[1].linkColor = Theme.getColor(Theme.key_chats_message_threeLines));
                layoutIndex = 1;
            } else {
                Theme.dialogs_namePaint[0].setTextSize(AndroidUtilities.dp(17));
                Theme.dialogs_nameEncryptedPaint[0].setTextSize(AndroidUtilities.dp(17));
                Theme.dialogs_messagePaint[0].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_messagePrintingPaint[0].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_messagePaint[0].setColor(Theme.dialogs_messagePaint[0].linkColor = Theme.getColor(Theme.key_chats_message));
                layoutIndex = 0;
            }
            // Uses the shared dialog width when known and falls back to this view's measured width
            // when it is zero.
            int w = AndroidUtilities.dialogWith;
            if (w == 0) {
                w = getMeasuredWidth();
            }
            if (SharedConfig.useThreeLinesLayout) {
                topMargin = AndroidUtilities.dp(11);
                titleTopMargin = AndroidUtilities.dp(32);
                rightIconTop = AndroidUtilities.dp(43);
                buttonTop = AndroidUtilities.dp(45);
                // The LTR and RTL branches mirror each other; in three-line LTR mode contentStart
                // is 78dp and contentEnd 16dp, and RTL swaps them.
                if (!LocaleController.isRTL) {
                    leadingMargin = AndroidUtilities.dp(78);
                    contentStart = leadingMargin;
                    leadingMargin = AndroidUtilities.dp(16);
                    contentEnd = leadingMargin;
                    contentStartMargin = AndroidUtilities.dp(10);
                    contentEndMargin = w - AndroidUtilities.dp(66);
                } else {
                    leadingMargin = AndroidUtilities.dp(16);
                    contentStart = leadingMargin;
                    leadingMargin = AndroidUtilities.dp(78);
                    contentEnd = leadingMargin;
                    contentStartMargin = w - AndroidUtilities.dp(66);
                    contentEndMargin = AndroidUtilities.dp(10);
                }
                if (!LocaleController.isRTL) {
                    leadingMargin = AndroidUtilities.dp(78);
                    contentStart = leadingMargin;
                    contentStartMargin = AndroidUtilities.dp(10);
                } else {
                    leadingMargin = AndroidUtilities.dp(16);
                    contentStart = leadingMargin;
                    contentStartMargin = w - AndroidUtilities.dp(66);
                }
                iconTop = AndroidUtilities.dp(16.5f);
                if (!LocaleController.isRTL) {
                    iconLeft = AndroidUtilities.dp(78);
                    // The text starts past the title icon: 82dp plus its intrinsic width in
                    // three-line mode, 80dp plus the width in two-line mode.
                    textLeftMargin = AndroidUtilities.dp(82) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    textRightMargin = AndroidUtilities.dp(22);
                } else {
                    // Mirrors the icon from the right edge; for example, with w 1080px at density
                    // 3 it starts at 1080 − 234 − icon width.
                    iconLeft = w - AndroidUtilities.dp(78) - Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    textLeftMargin = AndroidUtilities.dp(22);
                    textRightMargin = AndroidUtilities.dp(82) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                }
                descriptionTop = AndroidUtilities.dp(32);
                // The initial text width is later reduced by the call-to-action space and a 12dp
                // gap.
                textAvailableWidth = w - AndroidUtilities.dp(93);
                avatarSize = AndroidUtilities.dp(56);
            } else {
                topMargin = AndroidUtilities.dp(9);
                titleTopMargin = AndroidUtilities.dp(31);
                rightIconTop = AndroidUtilities.dp(39);
                buttonTop = AndroidUtilities.dp(41);
                if (!LocaleController.isRTL) {
                    leadingMargin = AndroidUtilities.dp(76);
                    contentStart = leadingMargin;
                    leadingMargin = AndroidUtilities.dp(22);
                    contentEnd = leadingMargin;
                    contentStartMargin = AndroidUtilities.dp(10);
                    contentEndMargin = w - AndroidUtilities.dp(64);
                } else {
                    leadingMargin = AndroidUtilities.dp(22);
                    contentStart = leadingMargin;
                    leadingMargin = AndroidUtilities.dp(76);
                    contentEnd = leadingMargin;
                    contentStartMargin = w - AndroidUtilities.dp(64);
                    contentEndMargin = AndroidUtilities.dp(10);
                }
                iconTop = AndroidUtilities.dp(17.5f);
                if (!LocaleController.isRTL) {
                    iconLeft = AndroidUtilities.dp(76);
                    textLeftMargin = AndroidUtilities.dp(80) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    textRightMargin = AndroidUtilities.dp(18);
                } else {
                    iconLeft = w - AndroidUtilities.dp(76) - Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    textLeftMargin = AndroidUtilities.dp(18);
                    textRightMargin = AndroidUtilities.dp(80) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                }
                descriptionTop = AndroidUtilities.dp(39);
                textAvailableWidth = w - AndroidUtilities.dp(95);
                avatarSize = AndroidUtilities.dp(54);
            }

            Paint currentTitlePaint = Theme.dialogs_namePaint[layoutIndex];
            Paint currentMessagePaint = Theme.dialogs_messagePaint[layoutIndex];
            isPinned = false;

            // Stops here until setDialog has supplied both the holder and the ad, leaving only the
            // metrics updated.
            if (dialogHolder == null || contentContainer == null || nativeAd == null) return;

            // Forced on, so onDraw always draws the title icon and the text width below always
            // gives up room for it.
            hasIcon = true;

            if (SharedConfig.useThreeLinesLayout) {
                descriptionView.setLines(1);
                descriptionView.setMaxLines(2);
            } else {
                descriptionView.setLines(1);
                descriptionView.setMaxLines(1);
                descriptionView.setSingleLine(true);
            }

            isSecondaryBadge = false;
            // A muted model switches the pill in onDraw to the highlighted paint.
            buttonActive = dialogHolder.getModel().isMuted();

            isPinned = dialogHolder.getModel().isPinned();

            maxTextWidth = 0;
            if (!LocaleController.isRTL) {
                // Text width is the row width minus the text start and a trailing allowance,
                // reduced below for the icon and any badge and floored at 12dp.
                maxTextWidth = w - textLeftMargin - AndroidUtilities.dp(48);
            } else {
                maxTextWidth = w - textLeftMargin - AndroidUtilities.dp(AndroidUtilities.leftBaseline);
                textLeftMargin = textLeftMargin;
            }

            if (hasIcon) {
                maxTextWidth -= AndroidUtilities.dp(4) + Theme.dialogs_statusDrawable.getIntrinsicWidth();
            }

            // Room for a badge is taken off the text width, and in RTL the text start is pushed
            // over by the same amount.
            if (hasMentionBadge && !isSecondaryBadge) {
                int count = AndroidUtilities.dp(6) + Theme.dialogs_statusDrawable.getIntrinsicWidth();
                maxTextWidth -= count;
                if (LocaleController.isRTL) {
                    textLeftMargin += count;
                }
            } else if (isSecondaryBadge) {
                int count = AndroidUtilities.dp(6) + Theme.dialogs_secondaryStatusDrawable.getIntrinsicWidth();
                maxTextWidth -= count;
                if (LocaleController.isRTL) {
                    textLeftMargin += count;
                }
            }

            maxTextWidth = Math.max(AndroidUtilities.dp(12), maxTextWidth);

            try {
                if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                    titleView.setTextColor(currentTitlePaint.getColor());
                    // TextView wants dp here, so the paint's pixel size is divided by density: a
                    // 48px paint at density 3 becomes 16dp.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, currentTitlePaint.getTextSize() / AndroidUtilities.density);
                    titleView.setTypeface(currentTitlePaint.getTypeface());
                    titleView.setText(nativeAd.getTitle());
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            // Just under half the avatar size, giving almost round corners: a 56dp avatar at
            // density 3 is 168px, so the radius is about 79.2px.
            mediaCard.setRadius((float) avatarSize / 2.12f);

            try {
                String string = nativeAd.getCallToAction();
                if (!TextUtils.isEmpty(string)) {
                    // The measured label width, at least 12dp, sets both the pill width and the
                    // space reserved beside it: a 90px label at density 3 reserves 90 + 48 =
                    // 138px.
                    callToActionWidth = Math.max(AndroidUtilities.dp(12), (int) Math.ceil(Theme.dialogs_actionTextPaint.measureText(string)));
                    ctaView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Theme.dialogs_actionTextPaint.getTextSize() / AndroidUtilities.density);
                    ctaView.setTypeface(Theme.dialogs_actionTextPaint.getTypeface());
                    ctaView.setTextColor(Theme.dialogs_actionTextPaint.getColor());
                    ctaView.setText(string);
                    int buttonSpace = callToActionWidth + AndroidUtilities.dp(16);

                    textAvailableWidth -= buttonSpace;
                    if (!LocaleController.isRTL) {
                        // With w 1080px, a 90px label and density 3, buttonLeft is 1080 − 90 − 69
                        // = 921px; onDraw starts the pill 10dp left of this.
                        buttonLeft = w - callToActionWidth - AndroidUtilities.dp(23);
                        buttonRightLeft = AndroidUtilities.dp(23);
                    } else {
                        buttonLeft = AndroidUtilities.dp(23);
                        buttonRightLeft = w - callToActionWidth - AndroidUtilities.dp(23);
                        // In RTL the button sits at the start side, so the content start moves
                        // past it.
                        contentStart += buttonSpace;
                    }
                    hasCallToAction = true;
                } else {
                    // A zero width and the cleared flag stop onDraw from drawing the pill.
                    callToActionWidth = 0;
                    hasCallToAction = false;
                    ctaView.setText("");
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // Keeps a 12dp gap before the button and never lets the width go negative.
            textAvailableWidth = Math.max(0, textAvailableWidth - AndroidUtilities.dp(12));
            try {
                if (!TextUtils.isEmpty(nativeAd.getDescription())) {
                    descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, currentMessagePaint.getTextSize() / AndroidUtilities.density);
                    descriptionView.setTypeface(currentMessagePaint.getTypeface());
                    descriptionView.setTextColor(currentMessagePaint.getColor());
                    descriptionView.setText(nativeAd.getDescription());
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            if (dialogHolder.getModel().isShowCloseIcon()) {
                // The model decides whether the user may close the ad from the row.
                hideButton.setVisibility(VISIBLE);
            } else {
                hideButton.setVisibility(GONE);
            }

            // A throwaway user record carrying the ad title lets AvatarDrawable build its
            // placeholder from the title; it is never stored.
            TLRPC.User textResource = new TLRPC.TL_user();
            textResource.first_name = nativeAd.getTitle();
            textResource.last_name = "";
            textResource.id = 0;
            avatarDrawable.setInfo(textResource);
            iconView.setImageDrawable(avatarDrawable);
            // When the ad has an icon the icon view is shown, otherwise the media view fills the
            // card.
            if (nativeAd.hasIcon()) {
                iconView.setVisibility(VISIBLE);
                mediaView.setVisibility(GONE);
            } else {
                iconView.setVisibility(GONE);
                mediaView.setVisibility(VISIBLE);
            }

            // The sponsored marker shows only while the parent fragment's action state exists and
            // is enabled.
            if (parentFragment != null && parentFragment.actionState != null && parentFragment.actionState.isEnabled()) {
                sponsoredIcon.setVisibility(VISIBLE);
            } else {
                sponsoredIcon.setVisibility(GONE);
            }

            // Margins are in pixels, and only the margin on the gravity side is non-zero, so the
            // same values serve both directions.
            mediaCard.setLayoutParams(LayoutHelper.createFramePx(avatarSize, avatarSize, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, (LocaleController.isRTL ? 0 : contentStartMargin), topMargin, (LocaleController.isRTL ? contentEndMargin : 0), 0));
            sponsoredIcon.setLayoutParams(LayoutHelper.createFramePx(AndroidUtilities.dp(14), -2, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, (LocaleController.isRTL ? 0 : contentStart - AndroidUtilities.dp(16)), AndroidUtilities.dp(2), (LocaleController.isRTL ? contentEnd - AndroidUtilities.dp(16) : 0), 0));
            titleView.setLayoutParams(LayoutHelper.createFramePx(-2, -2, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, (LocaleController.isRTL ? AndroidUtilities.dp(42) : textLeftMargin), AndroidUtilities.dp(10), (LocaleController.isRTL ? textRightMargin : AndroidUtilities.dp(42)), 0));
            adOptionsView.setLayoutParams(LayoutHelper.createFramePx(AndroidUtilities.dp(20), AndroidUtilities.dp(20), (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, (LocaleController.isRTL ? AndroidUtilities.dp(14) : 0), AndroidUtilities.dp(8), (LocaleController.isRTL ? 0 : AndroidUtilities.dp(14)), 0));
            ctaView.setLayoutParams(LayoutHelper.createFramePx(-2, -2, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, (LocaleController.isRTL ? buttonLeft : 0), buttonTop, (!LocaleController.isRTL ? buttonRightLeft : 0), 0));
            // Both branches give the description a width of exactly textAvailableWidth: in LTR, w
            // − contentStart − (w − textAvailableWidth − contentStart) = textAvailableWidth.
            descriptionView.setLayoutParams(LayoutHelper.createFramePx(-2, -2, (!LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, (LocaleController.isRTL ? w - textAvailableWidth - contentEnd : contentStart), descriptionTop, (LocaleController.isRTL ? contentEnd : w - textAvailableWidth - contentStart), 0));
            View[] clickViews = {titleView, descriptionView, ctaView};
            // Registers the container, media, icon and options views, with title, description and
            // button text as click targets; this repeats on every updateLayout call.
            nativeAd.registerViewForInteraction(contentContainer, mediaView, iconView, adOptionsView, Arrays.asList(clickViews));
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

    @Override
    protected void onDraw(Canvas canvas) {
        // An unbound cell draws nothing of its own.
        if (dialogId == 0) {
            return;
        }
        if (hasDivider) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogs_pinnedPaint);
        }
        // Pinned or unread rows get the selected-row fill on top of any divider fill.
        if (hasUnread || isPinned) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogs_tabletSeletedPaint);
        }

        if (hasIcon) {
            // Draws the title icon at the position computed in updateLayout.
            CellDrawHelper.setDrawableBounds(Theme.dialogs_titleIconDrawable, iconLeft, iconTop);
            Theme.dialogs_titleIconDrawable.draw(canvas);
        }

        if (hasCallToAction) {
            // The pill runs from 10dp before buttonLeft to 10dp past the label, and from 4dp above
            // to 23dp below buttonTop: with buttonTop 41dp at density 3 that is 111px to 192px,
            // with 20dp corner radii.
            int left = buttonLeft - AndroidUtilities.dp(10);
            buttonRect.set(left, buttonTop - AndroidUtilities.dp(4), left + callToActionWidth + AndroidUtilities.dp(20), buttonTop + AndroidUtilities.dp(23));
            canvas.drawRoundRect(buttonRect, AndroidUtilities.density * 20, AndroidUtilities.density * 20, buttonActive ? Theme.dialogs_ctaHighlightedPaint : Theme.dialogs_ctaPaint);
        } else if (hasUnread) {
            CellDrawHelper.setDrawableBounds(Theme.dialogs_badgeDrawable, rightIconLeft, rightIconTop);
            Theme.dialogs_badgeDrawable.draw(canvas);
        }

        // Drawn on the last pixel row, which onMeasure reserved by adding one pixel when
        // showDivider is set.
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
        // Runs before super.onLayout so the children are placed with the freshly set layout
        // params; unchanged bounds skip the work.
        if (changed) {
            updateLayout();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is taken as given and the height is fixed: 78dp in three-line mode or 72dp
        // otherwise, plus one pixel for the divider, so 234 or 235px at density 3.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 78 : 72) + (showDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    public void setDialog(NativeAdHolder model) {
        // A null holder, or one without a Bigo ad, leaves the current binding untouched.
        if (model == null) return;
        if (model.getBigoNativeAd() == null) return;
        // An expired ad is handed back to the manager instead of being shown.
        if (model.getBigoNativeAd().isExpired()) {
            AdDialogManager2.getInstance().onAdRequested(model.getModel());
            return;
        }
        // A non-zero id makes onDraw active, and the layout is rebuilt at once rather than waiting
        // for the next layout pass.
        dialogId = model.getModel().getId();
        dialogHolder = model;
        hasDialog = true;

        nativeAd = model.getBigoNativeAd();
        updateLayout();
    }

}
