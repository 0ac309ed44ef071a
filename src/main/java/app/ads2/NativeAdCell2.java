/*
 * Shows one native ad as a row in the chat list, drawn to look like a dialog cell. The constructor
 * builds a fixed view tree: a NativeAdView holding a CardView with a generated avatar and an ad
 * icon stacked inside it, plus headline, body and call-to-action text views, a hide button and an
 * info button. bind stores the ad holder and index, then calls updateLayout. updateLayout computes
 * pixel geometry from the three-line setting and text direction, copies the ad's text into the
 * views, picks the icon or the avatar, sets layout params and finally hands the ad to the
 * NativeAdView. onDraw reads the geometry fields updateLayout leaves behind to paint the
 * background, verified mark, call-to-action pill and divider.
 */
package app.ads2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Emoji;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CellDrawHelper;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.RoundedImageView;
import org.telegram.ui.DialogsActivity;

public class NativeAdCell2 extends FrameLayout {
    private boolean selected;
    private boolean highlighted;
    private boolean hasIndicator;
    private int accountId = UserConfig.selectedAccount;
    private DialogsActivity delegate;
    private long dialogId;
    private AvatarDrawable avatarDrawable = new AvatarDrawable();
    private CharSequence cachedTitle = null;
    private RoundedImageView avatarView;
    private ImageView iconView;
    private ImageView hideButtonView;
    private ImageView infoButton;
    public boolean showDivider = false;
    /**
     * Pixel positions and sizes, all recomputed by updateLayout on each call; onDraw reads
     * verifiedX/Y, ctaX, ctaTop, ctaWidth and badgeX/Y, so drawing reflects the most recent layout
     * pass.
     */
    private int textStartX, textEndMargin, adPosition, adIndex, textWidth, topMargin, badgeX, badgeY, ctaX, ctaTop, ctaEndMargin, ctaWidth, textStyleIndex, headerHeight, avatarSize, contentStartMargin, avatarMarginStart, avatarMarginEnd, titleStartMargin, titleEndMargin, verifiedX, verifiedY, bodyTop;
    private boolean useAltColor;
    private boolean showVerified;
    private boolean hasCallToAction;
    private boolean hasBadge;
    private boolean hasData;
    private boolean showBackground;
    private NativeAdView adView;
    private androidx.cardview.widget.CardView cardView;
    private RectF buttonRect = new RectF();
    private TextView bodyView;
    private TextView headlineView;
    private TextView callToActionView;
    private int availableWidth;
    private NativeAdHolder adGroup;

    /**
     * setWillNotDraw(false) is required because a FrameLayout skips onDraw by default, and this
     * cell paints its pill, icons and divider there. createDialogsResources runs first so the
     * Theme paints and drawables read in updateLayout and onDraw already exist.
     */
    public NativeAdCell2(DialogsActivity delegate, Context context) {
        super(context);
        setWillNotDraw(false);
        Theme.createDialogsResources(context);

        this.delegate = delegate;
        adView = new NativeAdView(context);
        addView(adView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cardView = new androidx.cardview.widget.CardView(context);
        cardView.setCardElevation(0);
        // The card gets no size here; updateLayout later gives it avatarSize square params and a
        // corner radius.
        adView.addView(cardView);

        avatarView = new RoundedImageView(context);
        // Avatar and icon both fill the card; updateLayout makes exactly one of them visible,
        // depending on whether the ad supplies a usable icon.
        cardView.addView(avatarView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iconView = new ImageView(context);
        cardView.addView(iconView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        headlineView = new TextView(context);
        // Headline alignment follows the text direction so it hugs the side next to the avatar.
        if (!LocaleController.isRTL) {
            headlineView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            headlineView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
        headlineView.setLines(1);
        headlineView.setMaxLines(1);
        headlineView.setSingleLine(true);
        adView.addView(headlineView);
        bodyView = new TextView(context);
        adView.addView(bodyView);

        callToActionView = new TextView(context);
        callToActionView.setLines(1);
        callToActionView.setMaxLines(1);
        callToActionView.setSingleLine(true);
        adView.addView(callToActionView);
        hideButtonView = new ImageView(context);
        hideButtonView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        hideButtonView.setVisibility(View.GONE);
        hideButtonView.setImageDrawable(Theme.closeDrawable);
        // The close icon stays GONE until updateLayout sees that the model asks for it; a tap then
        // goes through onHideClicked.
        hideButtonView.setOnClickListener(this::onHideClicked);

        // The hide button is a 14dp square pinned to the top corner on the avatar side, with no
        // margins.
        final int px = AndroidUtilities.dp(14);
        adView.addView(hideButtonView, LayoutHelper.createFramePx(px, px, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, 0, 0, 0, 0));

        infoButton = new ImageView(context);
        infoButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        infoButton.setVisibility(View.GONE);
        infoButton.setImageDrawable(Theme.sponsoredDrawable);
        // Hidden until updateLayout finds the delegate's action state enabled; its position is set
        // there too.
        adView.addView(infoButton);
    }



    /**
     * Reuses the backing bitmap when given a BitmapDrawable that has one; in every other case it
     * renders the drawable into a new ARGB_8888 bitmap of its intrinsic size, falling back to 1x1
     * when either dimension is zero or negative.
     */
    public static android.graphics.Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof android.graphics.drawable.BitmapDrawable) {
            android.graphics.drawable.BitmapDrawable bitmapDrawable = (android.graphics.drawable.BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        android.graphics.Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            // If width/height is invalid, create a safe 1x1 pixel bitmap.
            bitmap = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
        } else {
            // If dimensions are valid, create the bitmap with those dimensions.
            bitmap = android.graphics.Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        }

        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        // Bounds are stretched to the whole canvas so the drawable fills the bitmap; this changes
        // the bounds of the drawable that was passed in.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Reports the bound model as no longer visible to the AdDialogManager2 singleton; before bind,
     * adGroup is null and the tap does nothing.
     */
    private void onHideClicked(View view) {
        if (adGroup != null) {
            AdDialogManager2.getInstance().onAdVisibilityChanged(adGroup.getModel(), false);
        }
    }

    /**
     * The whole body runs inside one try, so any exception is sent to Crashlytics and the
     * remaining steps are skipped, leaving the views as the previous pass set them. Geometry is
     * computed before the null checks on the ad data, so an unbound cell still gets valid
     * positions.
     */
    public void updateLayout() {
        TextPaint namePaint, messagePaint;
        try {
            // These calls resize the shared Theme dialog paints, not copies, so every other user
            // of those arrays sees the new sizes. Index 1 holds the three-line style and index 0
            // the two-line style; textStyleIndex remembers which one applies.
            if (SharedConfig.useThreeLinesLayout) {
                Theme.dialogs_namePaint[1].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_nameEncryptedPaint[1].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_messagePaint[1].setTextSize(AndroidUtilities.dp(15));
                Theme.dialogs_messagePrintingPaint[1].setTextSize(AndroidUtilities.dp(15));
                Theme.dialogs_messagePaint[1].linkColor = Theme.getColor(Theme.key_chats_message_threeLines);
                Theme.dialogs_messagePaint[1].setColor(Theme.dialogs_messagePaint[1].linkColor);
                textStyleIndex = 1;
            } else {
                Theme.dialogs_namePaint[0].setTextSize(AndroidUtilities.dp(17));
                Theme.dialogs_nameEncryptedPaint[0].setTextSize(AndroidUtilities.dp(17));
                Theme.dialogs_messagePaint[0].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_messagePrintingPaint[0].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_messagePaint[0].linkColor = Theme.getColor(Theme.key_chats_message);
                Theme.dialogs_messagePaint[0].setColor(Theme.dialogs_messagePaint[0].linkColor);
                textStyleIndex = 0;
            }
            // Width basis for every right-side position: the global dialog width, or this cell's
            // measured width when that is zero. Before the first measure both can be zero, and the
            // later clamps keep the text widths at 12dp.
            int paddingRight = AndroidUtilities.dialogWith;
            if (paddingRight == 0) {
                paddingRight = getMeasuredWidth();
            }

            if (SharedConfig.useThreeLinesLayout) {
                topMargin = AndroidUtilities.dp(11);
                headerHeight = AndroidUtilities.dp(32);
                badgeY = AndroidUtilities.dp(43);
                ctaTop = AndroidUtilities.dp(45);

                if (!LocaleController.isRTL) {
                    contentStartMargin = titleStartMargin = AndroidUtilities.dp(72 + 6);
                    contentStartMargin = titleEndMargin = AndroidUtilities.dp(16);
                    avatarMarginStart = AndroidUtilities.dp(10);
                    // In RTL the avatar sits at the right, so its offset is the width minus 66dp;
                    // at density 3 and 1080px that is 1080 - 198 = 882px.
                    avatarMarginEnd = paddingRight - AndroidUtilities.dp(66);
                } else {
                    contentStartMargin = titleStartMargin = AndroidUtilities.dp(16);
                    contentStartMargin = titleEndMargin = AndroidUtilities.dp(72 + 6);
                    avatarMarginStart = paddingRight - AndroidUtilities.dp(66);
                    avatarMarginEnd = AndroidUtilities.dp(10);
                }

                if (!LocaleController.isRTL) {
                    contentStartMargin = titleStartMargin = AndroidUtilities.dp(72 + 6);
                    avatarMarginStart = AndroidUtilities.dp(10);
                } else {
                    contentStartMargin = titleStartMargin = AndroidUtilities.dp(16);
                    avatarMarginStart = paddingRight - AndroidUtilities.dp(66);
                }

                verifiedY = AndroidUtilities.dp(16.5f);
                if (!LocaleController.isRTL) {
                    verifiedX = AndroidUtilities.dp(72 + 6);
                    // The headline starts after the verified mark drawn at verifiedX, so the title
                    // icon's intrinsic width is added to the start offset; in RTL the same width
                    // goes into textEndMargin instead.
                    textStartX = AndroidUtilities.dp(76 + 6) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    textEndMargin = AndroidUtilities.dp(16 + 6);
                } else {
                    verifiedX = paddingRight - AndroidUtilities.dp(72 + 6) - Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    textStartX = AndroidUtilities.dp(16 + 6);
                    textEndMargin = AndroidUtilities.dp(76 + 6) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                }
                bodyTop = AndroidUtilities.dp(32);
                // Body text width is the cell width minus the avatar column and both paddings; a
                // call-to-action reduces it further below.
                textWidth = paddingRight - AndroidUtilities.dp(72 + 21);
                avatarSize = AndroidUtilities.dp(56);
            } else {
                topMargin = AndroidUtilities.dp(9);
                headerHeight = AndroidUtilities.dp(31);
                badgeY = AndroidUtilities.dp(39);
                ctaTop = AndroidUtilities.dp(41);
                if (!LocaleController.isRTL) {
                    contentStartMargin = titleStartMargin = AndroidUtilities.dp(66 + 10);
                    contentStartMargin = titleEndMargin = AndroidUtilities.dp(12 + 10);
                    avatarMarginStart = AndroidUtilities.dp(10);
                    avatarMarginEnd = paddingRight - AndroidUtilities.dp(64);
                } else {
                    contentStartMargin = titleStartMargin = AndroidUtilities.dp(12 + 10);
                    contentStartMargin = titleEndMargin = AndroidUtilities.dp(66 + 10);
                    avatarMarginStart = paddingRight - AndroidUtilities.dp(64);
                    avatarMarginEnd = AndroidUtilities.dp(10);
                }
                verifiedY = AndroidUtilities.dp(17.5f);
                if (!LocaleController.isRTL) {
                    verifiedX = AndroidUtilities.dp(66 + 10);
                    textStartX = AndroidUtilities.dp(8 + 72) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    textEndMargin = AndroidUtilities.dp(8 + 10);
                } else {
                    verifiedX = paddingRight - AndroidUtilities.dp(66 + 10) - Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    textStartX = AndroidUtilities.dp(8 + 10);
                    textEndMargin = AndroidUtilities.dp(8 + 72) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                }
                bodyTop = AndroidUtilities.dp(29 + 10);
                textWidth = paddingRight - AndroidUtilities.dp(73 + 22);
                avatarSize = AndroidUtilities.dp(54);
            }
            namePaint = Theme.dialogs_namePaint[textStyleIndex];
            messagePaint = Theme.dialogs_messagePaint[textStyleIndex];
            CharSequence caption;

            CharSequence flatHeadline;
            // Cleared before the early returns so a cell without ad data never draws the pinned
            // highlight left over from an earlier binding.
            highlighted = false;

            if (adGroup == null || adView == null) {
                return;
            }
            // If the list is shorter than adIndex, get throws here and the outer catch records it
            // instead of these returns.
            if (adGroup.getExtraAds() == null) {
                return;
            }
            if (adGroup.getExtraAds().get(adIndex) == null) {
                return;
            }

            // Set unconditionally, so onDraw always draws the title icon and its width is always
            // reserved from the headline.
            showVerified = true;

            // The three-line layout lets the body wrap to a second line; the two-line layout
            // forces a single line and relies on the ellipsizing below.
            if (SharedConfig.useThreeLinesLayout) {
                bodyView.setLines(1);
                bodyView.setMaxLines(2);
            } else {
                bodyView.setLines(1);
                bodyView.setMaxLines(1);
                bodyView.setSingleLine(true);
            }
            hasIndicator = false;

            // Muted selects the highlighted pill paint in onDraw; pinned turns on the full-row
            // highlight.
            useAltColor = adGroup.getModel().isMuted();
            highlighted = adGroup.getModel().isPinned();

            String body = adGroup.getExtraAds().get(adIndex).getBody();
            String headline = adGroup.getExtraAds().get(adIndex).getHeadline();

            // Emoji are swapped in using the current message paint's font metrics so they size
            // with the body text.
            caption = Emoji.replaceEmoji(body, Theme.dialogs_messagePaint[textStyleIndex].getFontMetricsInt(), false);

            String cta = adGroup.getExtraAds().get(adIndex).getCallToAction();

            availableWidth = 0;
            // Example with density 3, width 1080 and a 48px title icon in two-line LTR: textStartX
            // = 240 + 48 = 288, so availableWidth = 1080 - 288 - 42 = 750px, before the status
            // icon widths are taken off.
            if (!LocaleController.isRTL) {
                availableWidth = paddingRight - textStartX - AndroidUtilities.dp(14);
            } else {
                availableWidth = paddingRight - textStartX - AndroidUtilities.dp(AndroidUtilities.leftBaseline);
                textStartX += 0;
            }

            if (showVerified) {
                availableWidth -= AndroidUtilities.dp(4) + Theme.dialogs_statusDrawable.getIntrinsicWidth();
            }

            // A badge or indicator takes its icon width plus 6dp from the headline; in RTL the
            // headline's start offset also moves past it.
            if (hasBadge && !hasIndicator) {
                int statusIconWidth = AndroidUtilities.dp(6) + Theme.dialogs_statusDrawable.getIntrinsicWidth();
                availableWidth -= statusIconWidth;
                if (LocaleController.isRTL) {
                    textStartX += statusIconWidth;
                }
            } else if (hasIndicator) {
                int statusIconWidth = AndroidUtilities.dp(6) + Theme.dialogs_secondaryStatusDrawable.getIntrinsicWidth();
                availableWidth -= statusIconWidth;
                if (LocaleController.isRTL) {
                    textStartX += statusIconWidth;
                }
            }
            // Clamped to at least 12dp so the ellipsize width below, availableWidth minus 12dp,
            // never goes negative.
            availableWidth = Math.max(AndroidUtilities.dp(12), availableWidth);
            // Newlines become spaces first so the single-line headline truncates on width rather
            // than breaking.
            flatHeadline = headline.replace('\n', ' ');
            CharSequence ellipsizedHeadline;

            ellipsizedHeadline = TextUtils.ellipsize(flatHeadline, namePaint, availableWidth - AndroidUtilities.dp(12), TextUtils.TruncateAt.END);

            try {
                headlineView.setTextColor(namePaint.getColor());
                // Paint sizes are in pixels, so dividing by density converts them back to dip
                // units and the view matches the dialog name text.
                headlineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, namePaint.getTextSize() / AndroidUtilities.density);
                headlineView.setTypeface(namePaint.getTypeface());

                // Registering the view with the NativeAdView marks it as the headline asset for
                // the ads SDK; the text is set through the registered view.
                adView.setHeadlineView(headlineView);
                ((TextView) adView.getHeadlineView()).setText(ellipsizedHeadline);
            } catch (Exception ignore) {
                FirebaseCrashlytics.getInstance().recordException(ignore);
            }

            // A radius just under half the side makes the card an almost round avatar; 54dp at
            // density 3 is 162px, radius about 76px.
            cardView.setRadius(avatarSize / 2.12f);

            if (!TextUtils.isEmpty(cta)) {
                // The button text width is measured with the action paint and rounded up, with a
                // 12dp minimum; onDraw sizes the pill from it.
                ctaWidth = (int) Math.ceil(Theme.dialogs_actionTextPaint.measureText(cta));
                ctaWidth = Math.max(AndroidUtilities.dp(12), ctaWidth);

                callToActionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Theme.dialogs_actionTextPaint.getTextSize() / AndroidUtilities.density);
                callToActionView.setTypeface(Theme.dialogs_actionTextPaint.getTypeface());
                callToActionView.setTextColor(Theme.dialogs_actionTextPaint.getColor());

                adView.setCallToActionView(callToActionView);
                ((TextView) adView.getCallToActionView()).setText(cta);

                // The body loses the button width plus 16dp so its text stops before the pill.
                int width = ctaWidth + AndroidUtilities.dp(16);
                hasCallToAction = true;

                textWidth -= width;
                if (!LocaleController.isRTL) {
                    // In LTR the button sits 23dp from the right edge: width 1080, ctaWidth 150,
                    // density 3 gives ctaX = 1080 - 150 - 69 = 861, and onDraw paints the pill
                    // from 831 to 1041.
                    ctaX = paddingRight - ctaWidth - AndroidUtilities.dp(23);
                    ctaEndMargin = AndroidUtilities.dp(23);
                } else {
                    ctaX = AndroidUtilities.dp(23);
                    ctaEndMargin = paddingRight - ctaWidth - AndroidUtilities.dp(23);
                    // In RTL the pill sits at the left, so the body's start margin grows by the
                    // reserved width.
                    titleStartMargin += width;
                }
            } else {
                // Without a call-to-action, hasCallToAction false makes onDraw skip the pill and
                // draw the selection badge instead.
                ctaWidth = 0;
                hasCallToAction = false;
                callToActionView.setText("");
            }
            // Same 12dp floor as the headline, so the body ellipsize width minus 12dp stays
            // non-negative.
            textWidth = Math.max(AndroidUtilities.dp(12), textWidth);
            if (caption != null) {
                // Only the two-line layout ellipsizes the body to one line; in three-line mode the
                // TextView's two-line limit does the cutting.
                if (SharedConfig.useThreeLinesLayout) {
                    caption = caption;
                } else {
                    caption = TextUtils.ellipsize(caption, messagePaint, textWidth - AndroidUtilities.dp(12), TextUtils.TruncateAt.END);
                }
            }

            if (caption != null) {
                try {
                    bodyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messagePaint.getTextSize() / AndroidUtilities.density);
                    bodyView.setTypeface(messagePaint.getTypeface());
                    bodyView.setTextColor(messagePaint.getColor());

                    adView.setBodyView(bodyView);
                    ((TextView) adView.getBodyView()).setText(caption);
                } catch (Exception ignore) {
                    FirebaseCrashlytics.getInstance().recordException(ignore);
                }
            }

            // The model decides whether the close icon appears; hiding it is left to
            // onHideClicked.
            if (adGroup.getModel().isShowCloseIcon()) {
                hideButtonView.setVisibility(View.VISIBLE);
            } else {
                hideButtonView.setVisibility(View.GONE);
            }

            // A throwaway user whose first name is the headline gives AvatarDrawable letters to
            // draw, so an ad without an icon still shows an avatar.
            TLRPC.User tl = new TLRPC.TL_user();
            tl.first_name = adGroup.getExtraAds().get(adIndex).getHeadline();
            tl.last_name = "";
            tl.id = 0;
            avatarDrawable.setInfo(tl);

            avatarView.setImageDrawable(avatarDrawable);

            // The icon view is registered as the icon asset whether or not it ends up visible.
            adView.setIconView(iconView);

            // Preference order is drawable, then URI; a null icon, an icon with neither, or any
            // exception while loading shows the generated avatar instead.
            try {
                if (adGroup.getExtraAds().get(adIndex).getIcon() == null) {
                    adView.getIconView().setVisibility(GONE);
                    avatarView.setVisibility(VISIBLE);
                } else if (adGroup.getExtraAds().get(adIndex).getIcon().getDrawable() != null) {
                    ((ImageView) adView.getIconView()).setImageBitmap(drawableToBitmap(adGroup.getExtraAds().get(adIndex).getIcon().getDrawable()));
                    adView.getIconView().setVisibility(VISIBLE);
                    avatarView.setVisibility(GONE);
                } else if (adGroup.getExtraAds().get(adIndex).getIcon().getUri() != null) {
                    ((ImageView) adView.getIconView()).setImageURI(adGroup.getExtraAds().get(adIndex).getIcon().getUri());
                    adView.getIconView().setVisibility(VISIBLE);
                    avatarView.setVisibility(GONE);
                } else {
                    adView.getIconView().setVisibility(GONE);
                    avatarView.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                adView.getIconView().setVisibility(GONE);
                avatarView.setVisibility(VISIBLE);
            }

            // The info button appears only when a delegate exists, has an action state, and that
            // state reports enabled.
            if (!(delegate == null || delegate.actionState == null) && delegate.actionState.isEnabled()) {
                infoButton.setVisibility(View.VISIBLE);
            } else {
                infoButton.setVisibility(GONE);
            }

            // LAYOUT LOGIC
            cardView.setLayoutParams(LayoutHelper.createFramePx(avatarSize, avatarSize, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 0 : avatarMarginStart, topMargin, LocaleController.isRTL ? avatarMarginEnd : 0, 0));
            // The info icon sits 16dp before the headline's start margin, 2dp from the top, on
            // whichever side the text direction puts it.
            infoButton.setLayoutParams(LayoutHelper.createFramePx(AndroidUtilities.dp(14), ViewGroup.LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 0 : titleStartMargin - AndroidUtilities.dp(16), AndroidUtilities.dp(2), LocaleController.isRTL ? titleEndMargin - AndroidUtilities.dp(16) : 0, 0));
            headlineView.setLayoutParams(LayoutHelper.createFramePx(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? AndroidUtilities.dp(14) : textStartX, AndroidUtilities.dp(10), LocaleController.isRTL ? textEndMargin : AndroidUtilities.dp(14), 0));
            // The call-to-action uses the opposite gravity to the other views, so it anchors to
            // the side away from the avatar.
            callToActionView.setLayoutParams(LayoutHelper.createFramePx(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, LocaleController.isRTL ? ctaX : 0, ctaTop, LocaleController.isRTL ? 0 : ctaEndMargin, 0));
            // The side opposite the start margin gets width minus textWidth minus the start
            // margin, so the body box is exactly textWidth wide.
            bodyView.setLayoutParams(LayoutHelper.createFramePx(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? paddingRight - textWidth - titleEndMargin : titleStartMargin, bodyTop, LocaleController.isRTL ? titleEndMargin : paddingRight - textWidth - titleStartMargin, 0));

            // The ad is handed over last, after all asset views have been registered and filled,
            // so the SDK binds to the final views.
            adView.setNativeAd(adGroup.getExtraAds().get(adIndex));
        } catch (Exception ignore) {
            FirebaseCrashlytics.getInstance().recordException(ignore);
        }
    }


    /**
     * Stores the holder, the wrapped ad index and the list position, then lays the cell out at
     * once, so the views show the new ad before the next draw.
     */
    public void bind(NativeAdHolder holder, int index, int position) {
        // Reads the holder before any null check, so a null holder throws here rather than inside
        // updateLayout's guarded block.
        this.dialogId = holder.getModel().getId();

        adGroup = holder;
        hasData = true;
        // The index wraps by the ad count, so any non-negative index maps onto an existing ad;
        // for 3 ads, index 7 becomes 1. An empty ad list makes this a division by zero, and a
        // negative index stays negative.
        adIndex = index % holder.getExtraAds().size();
        adPosition = position;
        // Called synchronously, so if the cell has not been measured yet and the global dialog
        // width is zero, geometry is based on zero until onLayout runs again.
        updateLayout();
    }

    /**
     * Returns the model id captured in bind; an unbound cell reports 0.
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
    /**
     * A dialogId of 0 means nothing has been bound, so nothing is painted. Layers are drawn in
     * order: background, highlight, verified mark, pill or badge, divider.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (dialogId == 0) {
            return;
        }

        if (showBackground) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogs_pinnedPaint);
        }
        // Selected and pinned share the same overlay paint, drawn over the pinned background if
        // both apply.
        if (selected || highlighted) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogs_tabletSeletedPaint);
        }
        if (showVerified) {
            CellDrawHelper.setDrawableBounds(Theme.dialogs_titleIconDrawable, verifiedX, verifiedY);
            Theme.dialogs_titleIconDrawable.draw(canvas);
        }
        // The pill extends 10dp beyond the text on each side and from 4dp above to 23dp below
        // ctaTop, with a 20dp corner radius.
        if (hasCallToAction) {
            int l = ctaX - AndroidUtilities.dp(10);
            buttonRect.set(l, ctaTop - AndroidUtilities.dp(4), l + ctaWidth + AndroidUtilities.dp(20), ctaTop + AndroidUtilities.dp(23));
            canvas.drawRoundRect(buttonRect, AndroidUtilities.density * 20, AndroidUtilities.density * 20, useAltColor ? Theme.dialogs_ctaHighlightedPaint : Theme.dialogs_ctaPaint
            );
        } else {
            // The badge is drawn only when selected and there is no call-to-action, since both
            // would occupy the same corner.
            if (selected) {
                CellDrawHelper.setDrawableBounds(Theme.dialogs_badgeDrawable, badgeX, badgeY);
                Theme.dialogs_badgeDrawable.draw(canvas);
            }
        }

        // The divider runs along the last pixel row, which onMeasure adds when showDivider is set,
        // and stops short by leftBaseline on the avatar side.
        if (showDivider) {
            if (LocaleController.isRTL) {
                canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth() - AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, Theme.dividerPaint);
            } else {
                canvas.drawLine(AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
            }
        }
    }
    /**
     * Geometry depends on the cell width when the global dialog width is zero, so it is recomputed
     * only when the bounds change, before the children are positioned with the new params.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (changed) {

            updateLayout();
        }
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Width comes exactly from the parent; height is fixed at 72dp, or 78dp for three lines, plus
     * one pixel for the divider. At density 3 in three-line mode with a divider that is 234 + 1 =
     * 235px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 78 : 72) + (showDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }


    /**
     * The passed dialog is not read; the call only reruns updateLayout with the ad already bound.
     */
    public void setDialog(DialogInfo dialog) {
        updateLayout();
    }

    /**
     * An empty marker type; in the code shown it serves only as setDialog's parameter type.
     */
    public abstract static class DialogInfo {}
}
