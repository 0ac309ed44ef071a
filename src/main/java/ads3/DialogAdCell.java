/*
 * Shows one native ad campaign as a row in the chat list, styled like a dialog cell. setDialog
 * takes the holder, keeps its native handler and campaign list, and calls updateLayout.
 * updateLayout sizes the shared dialog paints for the two- or three-line mode, fills the title,
 * description and call-to-action text, loads the icon into a rounded card, places each child with
 * pixel margins mirrored for right-to-left, and registers the views with the native handler.
 * onLayout repeats updateLayout when the bounds change, and onMeasure fixes the row height. onDraw
 * paints the highlight backgrounds, the title icon, the call-to-action pill and the divider
 * beneath the children.
 */
package ads3;

import app.ads2.AdDialogManager2;
import app.ads2.NativeAdHolder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Emoji;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CellDrawHelper;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.DialogsActivity;

public class DialogAdCell extends FrameLayout {

    /**
     * Holder given to setDialog; updateLayout returns early while it is null, and the close button
     * reads its model.
     */
    private NativeAdHolder dialog;
    private DialogsActivity fragment;
    private AvatarDrawable avatarDrawable;
    private BackupImageView avatarView;
    private MBAdChoice adChoiceView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView callToActionView;
    /**
     * Copied from the model id in setDialog; onDraw paints nothing while it is 0.
     */
    private long dialogId;

    /**
     * Pixel margins recomputed by each updateLayout call; their left and right roles swap when
     * LocaleController.isRTL is set.
     */
    private int textTopMargin;
    private int contentStartMargin;
    private int contentEndMargin;
    private int adChoiceStartMargin;
    private int rightMargin;

    private int avatarMarginTop;
    private int textStartMargin;

    private int nameTop;

    /**
     * Width left for the description: the cell width minus 93dp or 95dp, then minus the
     * call-to-action width plus 16dp, and never below 12dp.
     */
    private int textMaxWidth;
    private int titleMaxWidth;
    private int titleStart;
    private int titleEnd;
    private int badgeTop;
    private int iconLeft;
    private int adCallTop;
    private int leftIconX;

    /**
     * Measured pixel width of the call-to-action text, at least 12dp; onDraw widens it by 20dp for
     * the pill.
     */
    private int adCallWidth;
    private int adCallLeft;
    private int adCallRight;

    /**
     * Taken from the model's pinned flag; onDraw then paints the tablet-selected background over
     * the whole cell.
     */
    private boolean highlighted;
    private boolean hasCampaign;
    private boolean hasSecondaryBadge;
    /**
     * Holds the model's muted flag; onDraw uses it to pick the highlighted pill paint.
     */
    private boolean isVerified;

    /**
     * Top-left corner in pixels where onDraw places Theme.dialogs_titleIconDrawable.
     */
    private int iconX, iconY;
    private boolean hasIcon;
    private boolean hasBadge;
    private boolean hasAdCall;

    /**
     * Comes from the ad provider in setDialog; updateLayout registers the container and text views
     * with it.
     */
    private MBNativeHandler nativeHandler;
    /**
     * Raw list from the ad provider; setDialog admits it only when it is non-empty, and only
     * element 0 is shown.
     */
    private List campaigns;

    private boolean showLeftIcon;
    private boolean selected;
    private int selectedAccount = UserConfig.selectedAccount;

    /**
     * 0 for the two-line layout and 1 for the three-line layout; it indexes the Theme paint
     * arrays.
     */
    private int textStyleIndex;
    private CardView cardView;
    private CharSequence descriptionText = null;
    /**
     * Reused by onDraw on each frame for the call-to-action pill bounds.
     */
    private RectF callToActionRect = new RectF();
    private ImageView closeButton;
    private ImageView sponsoredBadge;
    /**
     * When set, onMeasure adds one pixel to the height and onDraw draws a line across that bottom
     * row.
     */
    public boolean showDivider = false;
    /**
     * Parent of every child view; it is also the view registered with the native handler for
     * clicks.
     */
    private FrameLayout container;

    /**
     * Builds the child views once with no positions; updateLayout gives them their sizes, text and
     * margins later.
     */
    public DialogAdCell(final DialogsActivity fragment, final Context context) {
        super(context);
        // FrameLayout skips onDraw by default, and onDraw paints the backgrounds and pill here.
        setWillNotDraw(false);
        // Makes sure the Theme dialog paints and drawables read by updateLayout and onDraw exist
        // before first use.
        Theme.createDialogsResources(context);

        this.fragment = fragment;

        avatarDrawable = new AvatarDrawable();

        container = new FrameLayout(context);
        addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cardView = new CardView(context);
        // Zero elevation keeps the rounded avatar card flat against the row.
        cardView.setCardElevation(0);
        container.addView(cardView);

        avatarView = new BackupImageView(context);
        // The avatar fills the card, so the card's corner radius clips it.
        cardView.addView(avatarView, LayoutHelper.createFrame(-1, -1));

        titleView = new TextView(context);
        if (!LocaleController.isRTL) {
            titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            titleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        container.addView(titleView);

        descriptionView = new TextView(context);
        container.addView(descriptionView);

        callToActionView = new TextView(context);
        callToActionView.setLines(1);
        callToActionView.setMaxLines(1);
        callToActionView.setSingleLine(true);
        container.addView(callToActionView);

        adChoiceView = new MBAdChoice(context);
        // Pinned to the top corner opposite the text start; updateLayout later replaces its size
        // with the campaign's ad-choice size.
        container.addView(adChoiceView, LayoutHelper.createFrame(-1, 50, (LocaleController.isRTL ? Gravity.LEFT:Gravity.RIGHT)|Gravity.TOP));

        // Hidden until updateLayout finds that the model asks for a close icon.
        closeButton = new ImageView(context);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeButton.setVisibility(View.GONE);
        closeButton.setImageDrawable(Theme.closeDrawable);

        closeButton.setOnClickListener(this::onCloseClicked);

        // A 14dp square at the top of the start edge.
        container.addView(closeButton, LayoutHelper.createFramePx(AndroidUtilities.dp(14), AndroidUtilities.dp(14), (LocaleController.isRTL ? Gravity.RIGHT:Gravity.LEFT) | Gravity.TOP, 0, 0,0,0));

        sponsoredBadge = new ImageView(context);
        sponsoredBadge.setScaleType(ImageView.ScaleType.FIT_CENTER);
        sponsoredBadge.setVisibility(View.GONE);
        sponsoredBadge.setImageDrawable(Theme.sponsoredDrawable);
        container.addView(sponsoredBadge);
    }

    /**
     * Reports this ad's model as no longer visible to the ad dialog manager; the cell itself
     * changes nothing here.
     */
    private void onCloseClicked(View view) {
        AdDialogManager2.getInstance().onAdVisibilityChanged(dialog.getModel(), false);
    }

    /**
     * Runs the whole computation inside one try, so an exception at any step is sent to
     * Crashlytics and the rest of that pass is skipped.
     */
    public void updateLayout() {
        try {
            // Sets text sizes and colour on the shared Theme paints, so the change reaches every
            // other user of those paint arrays too.
            if (SharedConfig.useThreeLinesLayout) {
                Theme.dialogs_namePaint[1].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_nameEncryptedPaint[1].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_messagePaint[1].setTextSize(AndroidUtilities.dp(15));
                Theme.dialogs_messagePrintingPaint[1].setTextSize(AndroidUtilities.dp(15));
                Theme.dialogs_messagePaint[1].setColor(Theme.dialogs_messagePaint[1].linkColor = Theme.getColor(Theme.key_chats_message_threeLines));

                textStyleIndex = 1;
            } else {
                Theme.dialogs_namePaint[0].setTextSize(AndroidUtilities.dp(17));
                Theme.dialogs_nameEncryptedPaint[0].setTextSize(AndroidUtilities.dp(17));
                Theme.dialogs_messagePaint[0].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_messagePrintingPaint[0].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_messagePaint[0].setColor(Theme.dialogs_messagePaint[0].linkColor = Theme.getColor(Theme.key_chats_message));

                textStyleIndex = 0;
            }

            // AndroidUtilities.dialogWith wins when it is nonzero; otherwise the measured width is
            // used, which is 0 before the first measure, so the derived widths then go negative
            // until the 12dp clamps.
            int width = AndroidUtilities.dialogWith == 0 ? getMeasuredWidth() : AndroidUtilities.dialogWith;

            // Three-line mode: larger top offsets and a 78dp start column; the else branch uses
            // 76dp with smaller offsets.
            if (SharedConfig.useThreeLinesLayout) {
                textTopMargin = AndroidUtilities.dp(11);
                avatarMarginTop = AndroidUtilities.dp(32);
                badgeTop = AndroidUtilities.dp(43);
                adCallTop = AndroidUtilities.dp(45);
                if (!LocaleController.isRTL) {
                    textStartMargin = contentStartMargin = AndroidUtilities.dp(78);
                    textStartMargin = contentEndMargin = AndroidUtilities.dp(16);
                    adChoiceStartMargin = AndroidUtilities.dp(10);
                    rightMargin = width - AndroidUtilities.dp(66);
                } else {
                    textStartMargin = contentStartMargin = AndroidUtilities.dp(16);
                    textStartMargin = contentEndMargin = AndroidUtilities.dp(78);
                    adChoiceStartMargin = width - AndroidUtilities.dp(66);
                    rightMargin = AndroidUtilities.dp(10);
                }
                // After this block contentStartMargin is 78dp from the left (16dp in RTL),
                // contentEndMargin keeps the 16dp or 78dp set above, and textStartMargin equals
                // contentStartMargin.
                if (!LocaleController.isRTL) {
                    textStartMargin = contentStartMargin = AndroidUtilities.dp(78);
                    adChoiceStartMargin = AndroidUtilities.dp(10);
                } else {
                    textStartMargin = contentStartMargin = AndroidUtilities.dp(16);
                    adChoiceStartMargin = width - AndroidUtilities.dp(66);
                }
                // The title icon sits 78dp from the start edge, and the title begins 4dp past it;
                // at density 3 with a 48px icon and width 1080, the RTL iconX is 1080 - 234 - 48 =
                // 798.
                iconY = AndroidUtilities.dp(16.5f);
                if (!LocaleController.isRTL) {
                    iconX = AndroidUtilities.dp(78);
                    titleStart = AndroidUtilities.dp(82) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    titleEnd = AndroidUtilities.dp(22);
                } else {
                    iconX = width - AndroidUtilities.dp(78) - Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    titleStart = AndroidUtilities.dp(22);
                    titleEnd = AndroidUtilities.dp(82) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                }
                nameTop = AndroidUtilities.dp(32);
                // For example, width 1080 at density 3 gives 1080 - 279 = 801px before the
                // call-to-action is subtracted.
                textMaxWidth = width - AndroidUtilities.dp(93);
                // Side length of the square avatar card, also used to derive its corner radius.
                iconLeft = AndroidUtilities.dp(56);
            } else {
                textTopMargin = AndroidUtilities.dp(9);
                avatarMarginTop = AndroidUtilities.dp(31);
                badgeTop = AndroidUtilities.dp(39);
                adCallTop = AndroidUtilities.dp(41);
                if (!LocaleController.isRTL) {
                    textStartMargin = contentStartMargin = AndroidUtilities.dp(76);
                    textStartMargin = contentEndMargin = AndroidUtilities.dp(22);
                    adChoiceStartMargin = AndroidUtilities.dp(10);
                    rightMargin = width - AndroidUtilities.dp(64);
                } else {
                    textStartMargin = contentStartMargin = AndroidUtilities.dp(22);
                    textStartMargin = contentEndMargin = AndroidUtilities.dp(76);
                    adChoiceStartMargin = width - AndroidUtilities.dp(64);
                    rightMargin = AndroidUtilities.dp(10);
                }

                iconY = AndroidUtilities.dp(17.5f);
                if (!LocaleController.isRTL) {
                    iconX = AndroidUtilities.dp(76);
                    titleStart = AndroidUtilities.dp(80) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    titleEnd = AndroidUtilities.dp(18);
                } else {
                    iconX = width - AndroidUtilities.dp(76) - Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    titleStart = AndroidUtilities.dp(18);
                    titleEnd = AndroidUtilities.dp(80) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                }
                nameTop = AndroidUtilities.dp(39);
                textMaxWidth = width - AndroidUtilities.dp(95);
                iconLeft = AndroidUtilities.dp(54);
            }

            TextPaint namePaint = Theme.dialogs_namePaint[textStyleIndex];
            TextPaint messagePaint = Theme.dialogs_messagePaint[textStyleIndex];

            // Cleared before the early returns, so a cell without data does not keep the pinned
            // background.
            highlighted = false;

            // Null until setDialog has succeeded; setDialog stores dialog and campaigns together.
            if (dialog == null)
                return;

            if (container == null)
                return;

            // setDialog only accepts a non-empty list, so index 0 exists once dialog is set.
            Campaign campaign = (Campaign) campaigns.get(0);

            if (campaign == null)
                return;

            // Always true here, so the title icon is drawn and its width is always taken from the
            // title.
            hasIcon = true;

            // Three-line mode lets the description wrap to two lines; two-line mode forces a
            // single line.
            if (SharedConfig.useThreeLinesLayout) {
                descriptionView.setLines(1);
                descriptionView.setMaxLines(2);
            } else {
                descriptionView.setLines(1);
                descriptionView.setMaxLines(1);
                descriptionView.setSingleLine(true);
            }

            hasSecondaryBadge = false;

            isVerified = dialog.getModel().isMuted();
            highlighted = dialog.getModel().isPinned();

            String nameString = campaign.getAppName();
            // Emoji are sized to the message paint's font metrics so they line up with the
            // description text.
            final CharSequence messageString = Emoji.replaceEmoji(campaign.getAppDesc(), Theme.dialogs_messagePaint[textStyleIndex].getFontMetricsInt(), false);
            String adCallText = campaign.getAdCall();


            // LTR: the title width is the cell width minus the title start minus 14dp; e.g. 1080 -
            // (246 + 48) - 42 = 744px, then the 4dp plus status-drawable reserve below comes off
            // as well.
            if (!LocaleController.isRTL) {
                titleMaxWidth = width - titleStart - AndroidUtilities.dp(14);
            } else {
                titleMaxWidth = width - titleStart - AndroidUtilities.dp(AndroidUtilities.leftBaseline);
                titleStart = titleStart;
            }
            if (hasIcon) {
                titleMaxWidth -= AndroidUtilities.dp(4) + Theme.dialogs_statusDrawable.getIntrinsicWidth();
            }
            // A badge reserves 6dp plus its drawable width; in RTL the title start also shifts by
            // that amount.
            if (hasBadge && !hasSecondaryBadge) {
                int badge = AndroidUtilities.dp(6) + Theme.dialogs_statusDrawable.getIntrinsicWidth();
                titleMaxWidth -= badge;
                if (LocaleController.isRTL) {
                    titleStart += badge;
                }
            } else if (hasSecondaryBadge) {
                int badge = AndroidUtilities.dp(6) + Theme.dialogs_secondaryStatusDrawable.getIntrinsicWidth();
                titleMaxWidth -= badge;
                if (LocaleController.isRTL) {
                    titleStart += badge;
                }
            }

            // The 12dp floor keeps the width passed to ellipsize, which is 12dp less, from going
            // negative.
            titleMaxWidth = Math.max(AndroidUtilities.dp(12), titleMaxWidth);

            if (nameString != null) {
                // Newlines become spaces so the name stays on the title's single line, and the
                // tail is cut with an ellipsis.
                CharSequence ellipsizedName = TextUtils.ellipsize(nameString.replace('\n', ' '), namePaint, titleMaxWidth - AndroidUtilities.dp(12), TextUtils.TruncateAt.END);
                try {
                    titleView.setTextColor(namePaint.getColor());
                    // TextView sizes are set in dip, so the paint's pixel size is divided by
                    // density: 48px at density 3 gives 16.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, namePaint.getTextSize() / AndroidUtilities.density);
                    titleView.setTypeface(namePaint.getTypeface());
                    titleView.setText(ellipsizedName);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            // Radius is a little under half the side: 56dp at density 3 is 168px, giving about
            // 79px against a half of 84px.
            cardView.setRadius(iconLeft / (float) 2.12);

            // With a call-to-action, its text width plus 16dp comes off the description width: a
            // 120px label at density 3 reserves 168px, taking 801 down to 633.
            if (!TextUtils.isEmpty(adCallText)) {
                adCallWidth = Math.max(AndroidUtilities.dp(12), (int) Math.ceil(Theme.dialogs_actionTextPaint.measureText(adCallText)));
                callToActionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Theme.dialogs_actionTextPaint.getTextSize() / AndroidUtilities.density);
                callToActionView.setTypeface(Theme.dialogs_actionTextPaint.getTypeface());
                callToActionView.setTextColor(Theme.dialogs_actionTextPaint.getColor());
                callToActionView.setText(adCallText);

                int s1 = adCallWidth + AndroidUtilities.dp(16);
                textMaxWidth -= s1;

                // LTR: adCallLeft = 1080 - 120 - 69 = 891, matching the text view's right margin
                // of 69, and onDraw's pill then spans 861 to 1041.
                if (!LocaleController.isRTL) {
                    adCallLeft = width - adCallWidth - AndroidUtilities.dp(23);
                    adCallRight = AndroidUtilities.dp(23);
                } else {
                    adCallLeft = AndroidUtilities.dp(23);
                    adCallRight = width - adCallWidth - AndroidUtilities.dp(23);
                    contentStartMargin += s1;
                }
                hasAdCall = true;
            } else {
                // Clears the label so a reused cell does not show an earlier campaign's text.
                adCallWidth = 0;
                hasAdCall = false;
                callToActionView.setText("");
            }

            textMaxWidth = Math.max(AndroidUtilities.dp(12), textMaxWidth);

            CharSequence messageNameString;

            // Only the two-line layout ellipsizes by hand; in three-line mode the TextView's
            // two-line limit governs the text.
            if (messageString != null) {
                messageNameString = messageString;
                if (!SharedConfig.useThreeLinesLayout) {
                    messageNameString = TextUtils.ellipsize(messageString, messagePaint, textMaxWidth - AndroidUtilities.dp(12), TextUtils.TruncateAt.END);
                }
            } else {
                messageNameString = messageString;
            }

            if (messageNameString != null) {
                try {
                    descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messagePaint.getTextSize() / AndroidUtilities.density);
                    descriptionView.setTypeface(messagePaint.getTypeface());
                    descriptionView.setTextColor(messagePaint.getColor());
                    descriptionView.setText(messageNameString);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            // The model decides whether the close icon is shown.
            if (dialog.getModel().isShowCloseIcon())
                closeButton.setVisibility(VISIBLE);
            else
                closeButton.setVisibility(GONE);

            TLRPC.User adText = new TLRPC.TL_user();

            adText.first_name = campaign.getAppName();
            adText.last_name = "";
            adText.id = 0;

            avatarDrawable.setInfo(adText);
            avatarView.setImageDrawable(avatarDrawable);
            // Prefers the icon URL, then the icon drawable, then the main image URL; the container
            // is registered with the handler only when one of them exists.
            try{
                if (!TextUtils.isEmpty(campaign.getIconUrl())) {
                    avatarView.setImage(campaign.getIconUrl(), "100_100", avatarDrawable);
                    nativeHandler.registerView(container, campaign);
                } else {
                    if (campaign.getIconDrawable() != null) {
                        avatarView.setImageDrawable(campaign.getIconDrawable());
                        nativeHandler.registerView(container, campaign);
                    } else {
                        if (!TextUtils.isEmpty(campaign.getImageUrl())) {
                            avatarView.setImage(campaign.getImageUrl(), "100_100", avatarDrawable);
                            nativeHandler.registerView(container, campaign);
                        }
                    }
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // The sponsored badge shows only while the fragment's actionState exists and is
            // enabled.
            if(this.fragment != null && this.fragment.actionState != null && this.fragment.actionState.isEnabled()) {
                sponsoredBadge.setVisibility(VISIBLE);
            }else{
                sponsoredBadge.setVisibility(GONE);
            }
            try{
                // Sizes the ad-choice view from the campaign before handing the campaign to it.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adChoiceView.getLayoutParams();
                params.height = campaign.getAdchoiceSizeHeight();
                params.width = campaign.getAdchoiceSizeWidth();
                adChoiceView.setLayoutParams(params);
                adChoiceView.setCampaign(campaign);
            }catch(Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);
            }


            // The avatar card is an iconLeft square, 10dp from the start edge in both directions,
            // at textTopMargin from the top.
            cardView.setLayoutParams(LayoutHelper.createFramePx(iconLeft, iconLeft, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 0 : adChoiceStartMargin, textTopMargin, LocaleController.isRTL ? rightMargin : 0, 0));
            // The badge sits 16dp before the content start, 2dp from the top.
            sponsoredBadge.setLayoutParams(LayoutHelper.createFramePx(AndroidUtilities.dp(14), ViewGroup.LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 0:contentStartMargin - AndroidUtilities.dp(16), AndroidUtilities.dp(2), LocaleController.isRTL ? contentEndMargin - AndroidUtilities.dp(16):0, 0));
            titleView.setLayoutParams(LayoutHelper.createFramePx(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? (AndroidUtilities.dp(14)):titleStart, AndroidUtilities.dp(10), LocaleController.isRTL ? titleEnd : AndroidUtilities.dp(14), 0));
            callToActionView.setLayoutParams(LayoutHelper.createFramePx(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, LocaleController.isRTL ? adCallLeft : (0), adCallTop, LocaleController.isRTL ? (0) : adCallRight, 0));
            // The side margins leave a box exactly textMaxWidth wide: LTR right margin = 1080 -
            // 633 - 234 = 213px.
            descriptionView.setLayoutParams(LayoutHelper.createFramePx(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? width - textMaxWidth - contentEndMargin :  contentStartMargin, nameTop, LocaleController.isRTL ? contentEndMargin : width - textMaxWidth - contentStartMargin, 0));
            // The final registration makes the container and all three text views clickable for
            // the campaign.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(container);
            clickableViews.add(titleView);
            clickableViews.add(descriptionView);
            clickableViews.add(callToActionView);
            nativeHandler.registerView(container,clickableViews,campaign);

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

    /**
     * Nothing is painted until dialogId is nonzero, so the cell stays blank before setDialog
     * succeeds.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        boolean drawCount = dialogId != 0;

        if (drawCount) {
            // Full-cell backgrounds are painted first; FrameLayout draws its children after
            // onDraw, so the text stays on top.
            if (selected) {
                canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogs_pinnedPaint);
            }
            if (showLeftIcon || highlighted) {
                canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogs_tabletSeletedPaint);
            }
            if (hasIcon) {
                CellDrawHelper.setDrawableBounds(Theme.dialogs_titleIconDrawable, iconX, iconY);
                Theme.dialogs_titleIconDrawable.draw(canvas);
            }

            // In LTR the pill sits 10dp left of adCallLeft and reaches past the label's right edge
            // by another 10dp.
            if (hasAdCall) {
                int s = adCallLeft - AndroidUtilities.dp(10);
                // The rounded pill surrounds the button text with 10dp on each side, running
                // vertically from adCallTop-4dp to adCallTop+23dp. Its paint changes when the model
                // is verified.
                callToActionRect.set(s, adCallTop - AndroidUtilities.dp(4), s + adCallWidth + AndroidUtilities.dp(20), adCallTop + AndroidUtilities.dp(23));
                canvas.drawRoundRect(callToActionRect, 20 * AndroidUtilities.density, 20 * AndroidUtilities.density, isVerified ? Theme.dialogs_ctaHighlightedPaint : Theme.dialogs_ctaPaint);
            } else {
                // The left badge is drawn only when showLeftIcon is set and there is no
                // call-to-action.
                if (showLeftIcon) {
                    CellDrawHelper.setDrawableBounds(Theme.dialogs_badgeDrawable, leftIconX, badgeTop);
                    Theme.dialogs_badgeDrawable.draw(canvas);
                }
            }

            // The divider starts at leftBaseline dp from the start edge and uses the extra pixel
            // row reserved by onMeasure.
            if (showDivider) {
                if (LocaleController.isRTL) {
                    canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth() - AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, Theme.dividerPaint);
                } else {
                    canvas.drawLine(AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
                }
            }
        }
    }

    /**
     * Recomputes margins only when the bounds change, before the superclass positions children
     * with them.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            updateLayout();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * The width is taken exactly from the parent; the height is fixed at 78dp (three-line) or
     * 72dp, plus one pixel when showDivider is set.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 78 : 72) + (showDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    /**
     * Ignores the holder when its provider has no campaigns or no native handler, keeping the
     * previous content; otherwise stores everything and lays out at once.
     */
    public void setDialog(NativeAdHolder dialog) {
        MintegralAdWrapper ad = dialog.getAdProvider();
        if (ad == null || ad.getCampaigns() == null || ad.getCampaigns().size() == 0)
            return;

        if (ad.getNativeHandler() == null)
            return;

        this.dialogId = dialog.getModel().getId();
        this.dialog = dialog;
        this.hasCampaign = true;
        this.nativeHandler = ad.getNativeHandler();
        this.campaigns = ad.getCampaigns();
        updateLayout();
    }
}
