/*
 * Shows a PAG native ad as a row styled like a chat-list entry, with an avatar, title,
 * description, a call-to-action button, and close and verified badges inside contentFrame.
 * setDialog() takes the ad and listener from a NativeAdHolder, stores the model's id and runs
 * updateLayout(), which also runs whenever the layout bounds change. updateLayout() styles the
 * text from the shared Theme dialog paints and computes pixel offsets for LTR or RTL and for two-
 * or three-line mode. It then applies those offsets as child LayoutParams and registers the views
 * with the ad. onDraw() reads the same cached fields to paint backgrounds, the title icon, the
 * button pill and the divider, and draws nothing while dialogId is 0.
 */
package app.ads3;

import app.ads2.NativeAdHolder;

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

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGImageItem;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Emoji;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Cells.CellDrawHelper;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.DialogsActivity;

public class PangleNativeAdView extends FrameLayout {

    private BackupImageView avatarView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView actionButton;
    private CardView avatarCard;
    private ImageView adBadge;
    private ImageView verifiedBadge;
    private FrameLayout contentFrame;
    /**
     * Holder of the current ad; its model supplies the id and the muted, pinned and close-icon
     * flags read in updateLayout().
     */
    private NativeAdHolder dialog;

    private int currentAccount = UserConfig.selectedAccount;
    /**
     * Pixel geometry written by updateLayout() and read both by the LayoutParams it sets and by
     * onDraw(); in RTL several of these take mirrored meanings, with avatarMargin and contentRight
     * trading roles.
     */
    private int topMargin, nameTop, badgeY, descriptionTop, textStartMargin, avatarMargin;
    private int contentRight, endMargin;
    private int textWidth, maxTextWidth;
    /**
     * Reused placeholder for the avatar, refilled from the ad title on each updateLayout().
     */
    private AvatarDrawable avatarDrawable = new AvatarDrawable();
    private CharSequence pendingDescription = null;
    private long dialogId;

    private int avatarSize;
    private boolean isSelected, highlighted;
    private int buttonLeft, buttonRight, buttonTop, buttonWidth;
    private boolean hasButton, isHighlightedDialog;
    private int themeIndex, iconX, iconLeft, iconRight, iconY;
    private boolean hasDialog, hasBadge, hasIcon, hasAd, hasSponsor;
    private int badgeX;

    /**
     * Adds 1px to the measured height and draws a divider in it, so it must be set before the row
     * is measured.
     */
    public boolean hasBottomDivider = false;
    private RectF buttonRect = new RectF();

    private DialogsActivity hostFragment;
    private int titleStart;

    /**
     * Both are set only through setDialog(); updateLayout() stops before touching the children
     * while nativeAd is null.
     */
    private PAGNativeAd nativeAd;
    private PAGNativeAdInteractionListener interactionListener;

    public PangleNativeAdView(DialogsActivity fragment, Context context) {
        super(context);
        // FrameLayout skips onDraw by default; clearing this flag lets the backgrounds and button
        // pill drawn in onDraw() appear.
        setWillNotDraw(false);
        // Called before Theme.closeDrawable and Theme.sponsoredDrawable are read further down.
        Theme.createDialogsResources(context);
        hostFragment = fragment;

        // Every child goes into this frame, which is the container later passed to
        // registerViewForInteraction.
        contentFrame = new FrameLayout(context);
        addView(contentFrame, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		avatarCard = new CardView(context);
        avatarCard.setCardElevation(0);
        contentFrame.addView(avatarCard);

        avatarView = new BackupImageView(context);
        avatarCard.addView(avatarView, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        if (!LocaleController.isRTL) {
            titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        contentFrame.addView(titleView);

        descriptionView = new TextView(context);
        contentFrame.addView(descriptionView);

        actionButton = new TextView(context);
        actionButton.setLines(1);
        actionButton.setMaxLines(1);
        actionButton.setSingleLine(true);
        contentFrame.addView(actionButton);

        // A 14dp close badge pinned to the start-top corner; updateLayout() sets its visibility
        // from the model and passes it to the ad registration.
        adBadge = new ImageView(context);
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
        adBadge.setScaleType(scaleType);
        adBadge.setImageDrawable(Theme.closeDrawable);
        int imageSize = AndroidUtilities.dp(14);
        contentFrame.addView(adBadge, LayoutHelper.createFramePx(imageSize, imageSize, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, 0, 0, 0, 0));

        verifiedBadge = new ImageView(context);
        verifiedBadge.setScaleType(scaleType);
        verifiedBadge.setVisibility(View.GONE);
        verifiedBadge.setImageDrawable(Theme.sponsoredDrawable);
        contentFrame.addView(verifiedBadge);

    }

    /**
     * Must run after setDialog() to fill the children; before that it still updates the shared
     * paints and geometry fields, then returns. The outer and inner catch blocks only record to
     * Crashlytics, so a failure part-way leaves the row partly filled instead of throwing.
     */
    public void updateLayout() {
        try {
            // These are the global Theme paint arrays, so the sizes and colour set here change
            // every view that draws with index 1 (three-line) or 0 (two-line); themeIndex picks
            // the matching slot below.
            if (SharedConfig.useThreeLinesLayout) {
                Theme.dialogs_namePaint[1].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_nameEncryptedPaint[1].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_messagePaint[1].setTextSize(AndroidUtilities.dp(15));
                Theme.dialogs_messagePrintingPaint[1].setTextSize(AndroidUtilities.dp(15));
                Theme.dialogs_messagePaint[1].setColor(Theme.dialogs_messagePaint[1].linkColor = Theme.getColor(Theme.key_chats_message_threeLines));

                themeIndex = 1;
            } else {

                Theme.dialogs_namePaint[0].setTextSize(AndroidUtilities.dp(17));
                Theme.dialogs_nameEncryptedPaint[0].setTextSize(AndroidUtilities.dp(17));
                Theme.dialogs_messagePaint[0].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_messagePrintingPaint[0].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_messagePaint[0].setColor(Theme.dialogs_messagePaint[0].linkColor = Theme.getColor(Theme.key_chats_message));

                themeIndex = 0;
            }
            // Before the first measure both sources can be 0; the widths then go negative and the
            // dp(12) floors further down take over.
            int width = AndroidUtilities.dialogWith;
            if (width == 0) {
                width = getMeasuredWidth();
            }
            if (SharedConfig.useThreeLinesLayout) {
                topMargin = AndroidUtilities.dp(11);
                nameTop = AndroidUtilities.dp(32);
                badgeY = AndroidUtilities.dp(43);
                buttonTop = AndroidUtilities.dp(45);

                // In LTR the avatar gets avatarMargin as its left margin, and in RTL it gets
                // contentRight as its right margin, so each branch fills the unused field with the
                // mirrored edge.
                if (!LocaleController.isRTL) {
                    titleStart = textStartMargin = AndroidUtilities.dp(78);
                    endMargin = textStartMargin = AndroidUtilities.dp(16);
                    avatarMargin = AndroidUtilities.dp(10);
                    contentRight = width - AndroidUtilities.dp(66);

                } else {
                    textStartMargin = titleStart = AndroidUtilities.dp(16);
                    endMargin = textStartMargin = AndroidUtilities.dp(78);
                    avatarMargin = width - AndroidUtilities.dp(66);
                    contentRight = AndroidUtilities.dp(10);
                }

                if (!LocaleController.isRTL) {
                    titleStart = textStartMargin = AndroidUtilities.dp(78);
                    avatarMargin = AndroidUtilities.dp(10);
                } else {
                    textStartMargin = titleStart = AndroidUtilities.dp(16);
                    avatarMargin = width - AndroidUtilities.dp(66);
                }

                // iconX and iconY position Theme.dialogs_titleIconDrawable when it is drawn in onDraw. iconLeft is the
                // LTR title start, which sits 4dp past that drawable (82dp minus 78dp). In RTL,
                // iconX is mirrored from the right edge and iconRight holds the title's offset.
                iconY = AndroidUtilities.dp(16.5f);
                if (!LocaleController.isRTL) {
                    iconX = AndroidUtilities.dp(78);
                    iconLeft = AndroidUtilities.dp(82) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    iconRight = AndroidUtilities.dp(22);
                } else {
                    iconX = width - AndroidUtilities.dp(78) - Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    iconLeft = AndroidUtilities.dp(22);
                    iconRight = AndroidUtilities.dp(82) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                }
                // Worked example at density 3 with a 1080px row: textWidth = 1080 - 279 = 801px
                // before the button's share is taken off, and the avatar is 168px square.
                descriptionTop = AndroidUtilities.dp(32);
                textWidth = width - AndroidUtilities.dp(93);
                avatarSize = AndroidUtilities.dp(56);
            } else {
                // Two-line mode uses the same scheme with 76dp and 22dp text insets, a 54dp
                // avatar, and a text width reduced by 95dp.
                topMargin = AndroidUtilities.dp(9);
                nameTop = AndroidUtilities.dp(31);
                badgeY = AndroidUtilities.dp(39);
                buttonTop = AndroidUtilities.dp(41);

                if (!LocaleController.isRTL) {
					titleStart = textStartMargin = AndroidUtilities.dp(76);
					endMargin = textStartMargin = AndroidUtilities.dp(22);
					avatarMargin = AndroidUtilities.dp(10);
      				contentRight = width - AndroidUtilities.dp(64);

                } else {
                    textStartMargin = titleStart = AndroidUtilities.dp(22);
                    endMargin = textStartMargin = AndroidUtilities.dp(76);
                    avatarMargin = width - AndroidUtilities.dp(64);
                    contentRight = AndroidUtilities.dp(10);
	
                }

                iconY = AndroidUtilities.dp(17.5f);
                if (!LocaleController.isRTL) {
                    iconX = AndroidUtilities.dp(76);
                    iconLeft = AndroidUtilities.dp(80) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    iconRight = AndroidUtilities.dp(18);
                } else {
                    iconX = width - AndroidUtilities.dp(76) - Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    iconLeft = AndroidUtilities.dp(18);
                    iconRight = AndroidUtilities.dp(80) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                }
                descriptionTop = AndroidUtilities.dp(39);
                textWidth = width - AndroidUtilities.dp(95);
                avatarSize = AndroidUtilities.dp(54);
            }

            TextPaint currentNamePaint = Theme.dialogs_namePaint[themeIndex];
            TextPaint currentMessagePaint = Theme.dialogs_messagePaint[themeIndex];

            // Cleared first so that an early return below leaves the pinned background off.
            hasSponsor = false;

            CharSequence description = null;

            try {
                // These returns skip every child update, so the children keep whatever they last
                // showed.
                if (dialog == null) return;
                if (contentFrame == null) return;

                if (nativeAd == null || nativeAd.getNativeAdData() == null) return;

                PAGNativeAdData nativeAdData = nativeAd.getNativeAdData();

                // hasAd turns on the title icon in onDraw() and takes the status drawable's width
                // off the title below.
                hasAd = true;
                // Three-line mode lets the description take up to two lines, while two-line mode
                // holds it to one.
                if (SharedConfig.useThreeLinesLayout) {
                    descriptionView.setLines(1);
                    descriptionView.setMaxLines(2);
                } else {
                    descriptionView.setLines(1);
                    descriptionView.setMaxLines(1);
                    descriptionView.setSingleLine(true);
                }

                hasBadge = false;


                // Muted switches the button pill to the highlighted paint, and pinned draws the
                // selected background in onDraw().
                isHighlightedDialog = dialog.getModel().isMuted();
                hasSponsor = dialog.getModel().isPinned();

                String name = nativeAdData.getTitle();
                String cta = nativeAdData.getButtonText();
                // Emoji are replaced using the font metrics of the message paint for the current
                // mode.
                description = Emoji.replaceEmoji(nativeAdData.getDescription(), Theme.dialogs_messagePaint[themeIndex].getFontMetricsInt(), false);

                // This is the title's available width. The row width is reduced by iconLeft, then
                // by the end inset, then by 4dp plus Theme.dialogs_statusDrawable's width because an ad is shown. At
                // the 12dp floor, the ellipsize width below becomes 0.
                maxTextWidth = 0;
                if (!LocaleController.isRTL) {
                    // Worked example for LTR three-line mode at density 3, with a 1080px row and a
                    // title icon W px wide: iconLeft = 246 + W, so maxTextWidth = 1080 - (246 + W)
                    // - 42 = 792 - W before the status drawable is taken off.
                    maxTextWidth = width - iconLeft - AndroidUtilities.dp(14);
                } else {
                    maxTextWidth = width - iconLeft - AndroidUtilities.dp(AndroidUtilities.leftBaseline);
                }
                if (hasAd) {
                    maxTextWidth -= AndroidUtilities.dp(4) + Theme.dialogs_statusDrawable.getIntrinsicWidth();
                }
                if (hasIcon && !hasBadge) {
                    int width1 = AndroidUtilities.dp(6) + Theme.dialogs_statusDrawable.getIntrinsicWidth();
                    maxTextWidth -= width1;
                    if (LocaleController.isRTL) {
                        iconLeft += width1;
                    }
                } else if (hasBadge) {
                    int width1 = AndroidUtilities.dp(6) + Theme.dialogs_secondaryStatusDrawable.getIntrinsicWidth();
                    maxTextWidth -= width1;
                    if (LocaleController.isRTL) {
                        iconLeft += width1;
                    }
                }
                maxTextWidth = Math.max(AndroidUtilities.dp(12), maxTextWidth);

                CharSequence nameString = name;
                if (!TextUtils.isEmpty(nameString)) {
                    // Newlines become spaces for the single-line title, and the text is cut 12dp
                    // short of maxTextWidth with a trailing ellipsis.
                    nameString = TextUtils.ellipsize(name.replace('\n', ' '), currentNamePaint, maxTextWidth - AndroidUtilities.dp(12), TextUtils.TruncateAt.END);

                    try {
                        titleView.setTextColor(currentNamePaint.getColor());
                        // TypedValue expects dp here while the paint holds pixels, so the size is
                        // divided by density; a 48px paint at density 3 gives 16.
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, currentNamePaint.getTextSize() / AndroidUtilities.density);
                        titleView.setTypeface(currentNamePaint.getTypeface());
                        titleView.setText(nameString);

                    } catch (Exception ex) {
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }

                }

				// Dividing by 2.12 instead of 2 gives a rounded square rather than a circle: a
				// 168px avatar gets a radius of about 79px, not 84.
				avatarCard.setRadius(avatarSize / 2.12f);

                // Reset first so that an ad without call-to-action text shows no button and draws
                // no pill.
                buttonWidth = 0;
                hasButton = false;
                actionButton.setText("");
                if (!TextUtils.isEmpty(cta)) {
                    // The width is at least 12dp, otherwise the measured width of the text rounded
                    // up.
                    buttonWidth = Math.max(AndroidUtilities.dp(12), (int) Math.ceil(Theme.dialogs_actionTextPaint.measureText(cta)));
                    actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Theme.dialogs_actionTextPaint.getTextSize() / AndroidUtilities.density);
                    actionButton.setTypeface(Theme.dialogs_actionTextPaint.getTypeface());
                    actionButton.setTextColor(Theme.dialogs_actionTextPaint.getColor());
                    actionButton.setText(cta);
                    int width1 = buttonWidth + AndroidUtilities.dp(16);
                    // The button's width plus 16dp comes off the description width; textWidth is
                    // reassigned at the top of each call, so repeated calls do not keep shrinking
                    // it.
                    textWidth -= width1;
                    if (!LocaleController.isRTL) {
						// In LTR, buttonRight is the button's right margin and buttonLeft is the
						// left edge that onDraw() draws the pill from. In RTL, buttonLeft serves
						// as both its left margin and that edge.
						buttonLeft = width - buttonWidth - AndroidUtilities.dp(23);
                        buttonRight = AndroidUtilities.dp(23);
                    } else {
                        buttonLeft = AndroidUtilities.dp(23);
                        buttonRight = width - buttonWidth - AndroidUtilities.dp(23);
                        titleStart += width1;
                    }
                    hasButton = true;
                }
                textWidth = Math.max(AndroidUtilities.dp(12), textWidth);

                if (description != null) {
                    // Only two-line mode is ellipsized here; three-line mode leaves the length to
                    // descriptionView's two-line limit.
                    if (!SharedConfig.useThreeLinesLayout) {
                        description = TextUtils.ellipsize(description, currentMessagePaint, textWidth - AndroidUtilities.dp(12), TextUtils.TruncateAt.END);
                    }
                }
                if (description != null) {
                    try {
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, currentMessagePaint.getTextSize() / AndroidUtilities.density);
                        descriptionView.setTypeface(currentMessagePaint.getTypeface());
                        descriptionView.setTextColor(currentMessagePaint.getColor());
                        descriptionView.setText(description);
                    } catch (Exception ex) {
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }

                }

                // The close badge's visibility comes from the holder's model, not from the ad.
                if (dialog.getModel().isShowCloseIcon())
                    adBadge.setVisibility(View.VISIBLE);
                else {
                    adBadge.setVisibility(View.GONE);
                }

                // A user object with the ad title as its first name and id 0 gives AvatarDrawable
                // something to derive the placeholder from.
                TLRPC.User text = new TLRPC.TL_user();
                text.first_name = nativeAdData.getTitle();
                text.last_name = "";
                text.id = 0;

                avatarDrawable.setInfo(text);
                avatarView.setImageDrawable(avatarDrawable);


                try{
                    // The icon URL is loaded with the "100_100" filter over the placeholder; a
                    // missing URL or any exception leaves the placeholder in place.
                    PAGImageItem pagImageItem = nativeAdData.getIcon();

                    if (pagImageItem != null && !TextUtils.isEmpty(pagImageItem.getImageUrl()))
                        avatarView.setImage(pagImageItem.getImageUrl(), "100_100", avatarDrawable);
                }catch(Exception exception){

                }


                // The verified badge depends only on hostFragment.actionState.isEnabled(), not on the ad.
                if ((hostFragment != null) && (hostFragment.actionState != null) && (hostFragment.actionState.isEnabled())) {
                    verifiedBadge.setVisibility(View.VISIBLE);
                } else {
                    verifiedBadge.setVisibility(View.GONE);
                }

                // The avatar margins follow the mirrored fields above: a left margin of
                // avatarMargin in LTR, a right margin of contentRight in RTL, and topMargin from
                // the top.
                avatarCard.setLayoutParams(LayoutHelper.createFramePx(avatarSize, avatarSize, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 0 : avatarMargin, topMargin, LocaleController.isRTL ? contentRight : 0, 0));

                verifiedBadge.setLayoutParams(LayoutHelper.createFramePx(AndroidUtilities.dp(14), LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 0 : titleStart - AndroidUtilities.dp(16), AndroidUtilities.dp(2), LocaleController.isRTL ? endMargin - AndroidUtilities.dp(16) : 0, 0));

                // In LTR the title starts at iconLeft, past the title icon drawn in onDraw(); in
                // RTL it keeps iconRight as its right margin.
                titleView.setLayoutParams(LayoutHelper.createFramePx(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? AndroidUtilities.dp(14) : iconLeft, AndroidUtilities.dp(10), LocaleController.isRTL ? iconRight : AndroidUtilities.dp(14), 0));

               actionButton.setLayoutParams(LayoutHelper.createFramePx(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, LocaleController.isRTL ? buttonLeft : 0, buttonTop, LocaleController.isRTL ? 0 : buttonRight, 0));

                // The margins hold the description to textWidth: in LTR with a 1080px row, a
                // titleStart of 234 and a textWidth of 801, the right margin is 1080 - 801 - 234 =
                // 45px.
                descriptionView.setLayoutParams(LayoutHelper.createFramePx(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? width - textWidth - endMargin : titleStart, descriptionTop, LocaleController.isRTL ? endMargin : width - textWidth - titleStart, 0));

                // All four views are passed as ad views, but only actionButton is passed as a
                // click view; adBadge and the holder's listener go in the remaining arguments.
                // This registration repeats on every updateLayout() call.
                List<View> adViews = new ArrayList<>();
                adViews.add(avatarView);
                adViews.add(titleView);
                adViews.add(descriptionView);
                adViews.add(actionButton);
                List<View> clickViews = new ArrayList<>();
                clickViews.add(actionButton);

                nativeAd.registerViewForInteraction(contentFrame, adViews, clickViews, adBadge, interactionListener);


            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }catch(Exception e ){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The model id from the last accepted setDialog(), or 0 before any.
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
        // Nothing is drawn until setDialog() has stored a nonzero id.
        if (dialogId == 0) {
            return;
        }

        if (highlighted) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogs_pinnedPaint);
        }
        // hasSponsor holds the model's pinned flag, so pinned rows get the selected background.
        if (isSelected || hasSponsor) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogs_tabletSeletedPaint);
        }

        if (hasAd) {
            CellDrawHelper.setDrawableBounds(Theme.dialogs_titleIconDrawable, iconX, iconY);
            Theme.dialogs_titleIconDrawable.draw(canvas);
        }
        if (hasButton) {
            // The pill extends 10dp past the text on each side, and runs from 4dp above buttonTop
            // to 23dp below it. At density 3 with buttonLeft 700, buttonWidth 150 and buttonTop
            // 135, it spans x 670 to 880 and y 123 to 204, with 60px corners.
            buttonRect.set((buttonLeft - AndroidUtilities.dp(10)), buttonTop - AndroidUtilities.dp(4), (buttonLeft - AndroidUtilities.dp(10)) + buttonWidth + AndroidUtilities.dp(20), buttonTop + AndroidUtilities.dp(23));
            canvas.drawRoundRect(buttonRect, 20 * AndroidUtilities.density, 20 * AndroidUtilities.density, isHighlightedDialog ? Theme.dialogs_ctaHighlightedPaint : Theme.dialogs_ctaPaint);
        } else if (isSelected) {
            CellDrawHelper.setDrawableBounds(Theme.dialogs_badgeDrawable, badgeX, badgeY);
            Theme.dialogs_badgeDrawable.draw(canvas);
        }
        // The divider lies in the extra 1px row that onMeasure() adds and is inset by leftBaseline
        // dp on the start side.
        if (hasBottomDivider) {
            if (LocaleController.isRTL) {
                canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth() - AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, Theme.dividerPaint);
            } else {
                canvas.drawLine(AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // updateLayout() runs only when the bounds change, and before super.onLayout(), so
        // FrameLayout places the children with the LayoutParams it has just set.
        if (changed) {
            updateLayout();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken as given; the height is fixed at 78dp in three-line mode or 72dp
        // otherwise, plus 1px for the divider, for example 216 + 1 = 217px at density 3.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 78 : 72) + (hasBottomDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    /**
     * A holder with no ad source, ad or listener is ignored, and the view keeps its previous ad.
     * Otherwise the id, holder, ad and listener are all replaced before updateLayout() fills the
     * row.
     */
    public void setDialog(NativeAdHolder holder) {
        PangleNativeAdHolder nativeAdHolder = holder.getAdSource();
        if (nativeAdHolder == null || nativeAdHolder.getNativeAd() == null || nativeAdHolder.getListener() == null)
            return;

        dialogId = holder.getModel().getId();

        dialog = holder;

        hasDialog = true;

        nativeAd = nativeAdHolder.getNativeAd();
        interactionListener = nativeAdHolder.getListener();

        updateLayout();
    }
}
