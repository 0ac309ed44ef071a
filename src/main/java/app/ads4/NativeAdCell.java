/*
 * Shows one native ad as a row in the chat list, laid out to match the dialog cells around it.
 * setDialog stores the ad holder and its NativeAd and calls bindAd, and onLayout calls bindAd
 * again whenever the bounds change, because every offset is derived from the row width. bindAd
 * picks text sizes and pixel offsets from the layout mode and text direction, then fills the
 * title, domain, call-to-action, sponsored and warning views from the ad assets. It then positions
 * the children and registers them with the ad through NativeAdViewBinder. onDraw paints the
 * background, title icon, call-to-action pill and divider from fields bindAd leaves behind, and
 * onMeasure fixes the row height.
 */
package app.ads4;

import android.util.TypedValue;
import app.ads2.AdDialogManager2;
import app.ads2.NativeAdHolder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CellDrawHelper;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.DialogsActivity;

/**
 * All ad child views live inside the NativeAdView child rather than directly in this layout,
 * because the ad binder is built on that view; this cell itself only draws decorations beneath
 * them.
 */
public class NativeAdCell extends FrameLayout {
    private boolean highlighted;
    /**
     * Top margin of the icon card in pixels: 11dp in the taller layout, 9dp in the compact one.
     */
    private int topPadding;
    private ImageView iconView;
    private boolean hasCallToAction;
    /**
     * Start and end insets, in pixels, of the domain, sponsored and warning lines; in RTL
     * contentStart also grows by the room the call-to-action takes.
     */
    private int contentStart;
    private int contentEnd;
    /**
     * Measured call-to-action text width in pixels, at least 12dp, or 0 when the ad has none;
     * onDraw sizes the pill from it.
     */
    private int ctaWidth;
    /**
     * Side margins of the icon card: contentLeftMargin is used in LTR and contentRightMargin in
     * RTL, and each is 10dp in the direction where it applies.
     */
    private int contentLeftMargin;
    private int contentRightMargin;
    /**
     * Side of the square icon card in pixels, 56dp or 54dp; also the base for its corner radius.
     */
    private int iconSize;
    private NativeAdHolder adItem;
    private int titleLeft;
    /**
     * ctaLeft is where onDraw starts the pill, 10dp before it, and the call-to-action's left
     * margin in RTL; ctaRight is its end margin in LTR; ctaTop is the top offset shared by the
     * view and the pill.
     */
    private int ctaLeft;
    private int ctaTop;
    private int ctaRight;
    /**
     * Top-left corner where onDraw places Theme.dialogs_titleIconDrawable.
     */
    private int iconX;
    private int iconY;
    private int titleTop;
    private int badgeY;
    /**
     * Copied from the model's muted flag; onDraw uses it to choose
     * Theme.dialogs_ctaHighlightedPaint over Theme.dialogs_ctaPaint for the pill.
     */
    private boolean useAltStyle;
    private int accountId;
    private DialogsActivity cellHost;
    /**
     * Reused avatar built from the ad title; shown in iconView until an icon bitmap replaces it.
     */
    private AvatarDrawable placeholderDrawable;
    private NativeAd nativeAd;
    private NativeAdView adView;
    private TextView titleView;
    private TextView domainView;
    private TextView warningView;
    private TextView sponsoredView;
    private TextView ctaView;
    /**
     * Set to true in the constructor, so bindAd and onMeasure take the taller 78dp geometry
     * whatever SharedConfig.useThreeLinesLayout says.
     */
    private boolean useDefaultLayout;
    private ImageView feedbackView;
    private int domainLeft;
    private CardView cardView;
    private MediaView mediaView;
    private boolean hasMediaBadge;
    private boolean showsFeedback;
    /**
     * Room left for text after the title start, the end inset and the reserved icon and feedback
     * space, never below 12dp.
     */
    private int textWidth;
    private boolean hasFeedbackIcon;
    /**
     * Which slot, 0 or 1, of the shared Theme paint arrays bindAd configures and reads.
     */
    private int textStyleIndex;
    private boolean hasIcon;
    private CharSequence title;
    private ImageView infoView;
    private int lineTop;
    private int badgeX;
    private boolean showsBadge;
    private int textLeftMargin;
    /**
     * Pixel width of the domain, sponsored and warning lines; starts at the row width minus 93dp
     * or 95dp, then loses the call-to-action room and a further 12dp.
     */
    private int titleMaxWidth;
    private ImageView closeButton;
    private boolean hasAd;
    /**
     * When true the row is 1px taller and onDraw draws a divider along its bottom pixel row.
     */
    public boolean showDivider;
    /**
     * Model id of the bound ad; 0 until setDialog binds one, and onDraw draws nothing while it is
     * 0.
     */
    private long dialogId;
    /**
     * Reused for the pill bounds so onDraw allocates no RectF per frame.
     */
    private RectF clipRect = new RectF();

    /**
     * Builds the view tree once: the NativeAdView fills the width, a CardView inside it stacks the
     * icon and media views in one square, and text and image views for the other assets follow.
     * Apart from the close button, children get their real layout params only in bindAd, once the
     * width is known.
     */
    public NativeAdCell(DialogsActivity dialogsListener, Context context) {
        super(context);
        this.accountId = UserConfig.selectedAccount;
        this.placeholderDrawable = new AvatarDrawable();
        this.title = null;
        this.showDivider = false;

        // A ViewGroup skips its own onDraw by default; without this the pill, title icon and
        // divider would never be painted.
        this.setWillNotDraw(false);
        // Called before bindAd or onDraw read any of the Theme dialog paints and drawables.
        Theme.createDialogsResources(context);
        this.useDefaultLayout = true;

        this.cellHost = dialogsListener;

        this.adView = new NativeAdView(context);
        this.addView(this.adView, LayoutHelper.createFrame(-1, -2.0f));

        // icon container
        this.cardView = new CardView(context);
        // iconView and mediaView both fill this card at the same size; bindAd shows mediaView only
        // when no icon bitmap was set.
        this.cardView.setCardElevation(0);
        this.adView.addView(this.cardView);

        // icon
        this.iconView = new ImageView(context);
        this.cardView.addView(this.iconView, LayoutHelper.createFrame(-1, -1.0f));

        // media
        this.mediaView = new MediaView(context);
        this.cardView.addView(this.mediaView, LayoutHelper.createFrame(-1, -1.0f));

        // title
        this.titleView = new TextView(context);
        // Gravity is fixed here from the text direction at construction time, while bindAd reads
        // LocaleController.isRTL again on every bind.
        if (!LocaleController.isRTL) {
            this.titleView.setGravity(Gravity.LEFT | Gravity.CENTER);
        } else {
            this.titleView.setGravity(Gravity.RIGHT | Gravity.CENTER);
        }

        // One line, cut with a trailing ellipsis when too long; the call-to-action, sponsored and
        // warning views get the same setup.
        this.titleView.setLines(1);
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setSingleLine(true);
        this.adView.addView(this.titleView);

        // domain
        this.domainView = new TextView(context);
        this.adView.addView(this.domainView);

        // call to action
        this.ctaView = new TextView(context);

        this.ctaView.setLines(1);
        this.ctaView.setMaxLines(1);
        this.ctaView.setEllipsize(TextUtils.TruncateAt.END);
        this.ctaView.setSingleLine(true);
        this.adView.addView(this.ctaView);

        this.feedbackView = new ImageView(context);
        this.adView.addView(this.feedbackView);

        this.sponsoredView = new TextView(context);
        this.sponsoredView.setLines(1);
        this.sponsoredView.setMaxLines(1);
        this.sponsoredView.setEllipsize(TextUtils.TruncateAt.END);
        this.sponsoredView.setSingleLine(true);
        this.adView.addView(this.sponsoredView);

        this.warningView = new TextView(context);
        this.warningView.setLines(1);
        this.warningView.setMaxLines(1);
        this.warningView.setEllipsize(TextUtils.TruncateAt.END);
        this.warningView.setSingleLine(true);
        this.adView.addView(this.warningView);

        this.closeButton = new ImageView(context);
        this.closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.closeButton.setVisibility(View.GONE);
        this.closeButton.setImageDrawable(Theme.closeDrawable);
        // A tap forwards to onCloseClick, which reports the ad as no longer visible.
        this.closeButton.setOnClickListener((view) -> onCloseClick(view));
        // Used as the 14dp width and height of the close button, which sits at the top start
        // corner with no margins.
        int padding = AndroidUtilities.dp(14);
        this.adView.addView(this.closeButton, LayoutHelper.createFramePx(padding, padding, Gravity.TOP | (!LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT), 0, 0, 0.0f, 0.0f));

        this.infoView = new ImageView(context);
        this.infoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.infoView.setVisibility(View.GONE);
        this.infoView.setImageDrawable(Theme.sponsoredDrawable);
        this.adView.addView(this.infoView);
    }

    /**
     * Reports the bound model to the AdDialogManager2 singleton with visibility false; a tap
     * before any ad is bound does nothing.
     */
    private void onCloseClick(View view) {
        if (this.adItem != null) {
            AdDialogManager2.getInstance().onAdVisibilityChanged(this.adItem.getModel(), false);
        }
    }

    /**
     * Recomputes every offset and refills every view on each call, from setDialog and from
     * onLayout. The order matters: paints are sized first, then geometry, then the early return
     * when nothing is bound, then width budgets, asset text, layout params, binding and finally
     * media visibility. Each asset read has its own try so one failing field leaves the others
     * filled, and anything else that throws goes to Crashlytics instead of escaping into layout.
     */
    public void bindAd() {
        try {
            int addWidth;
            int addWidth2;
            // Slot 0 is the compact style with 17dp names and 16dp messages; slot 1 serves the
            // three-line and default layouts with 15dp messages and 16dp or 17dp names. These are
            // shared static Theme paints, so the sizes and colors set here apply to every reader
            // of the same slot.
            if (!SharedConfig.useThreeLinesLayout && !this.useDefaultLayout) {
                Theme.dialogs_namePaint[0].setTextSize(AndroidUtilities.dp(17));
                Theme.dialogs_nameEncryptedPaint[0].setTextSize(AndroidUtilities.dp(17));
                Theme.dialogs_messagePaint[0].setTextSize(AndroidUtilities.dp(16));
                Theme.dialogs_messagePrintingPaint[0].setTextSize(AndroidUtilities.dp(16));
                TextPaint[] textPaintArr = Theme.dialogs_messagePaint;
                textPaintArr[0].linkColor = Theme.getColor(Theme.key_chats_message);
                textPaintArr[0].setColor(textPaintArr[0].linkColor);
                this.textStyleIndex = 0;
            } else {
                Theme.dialogs_namePaint[1].setTextSize(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 16 : 17));
                Theme.dialogs_nameEncryptedPaint[1].setTextSize(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 16 : 17));
                Theme.dialogs_messagePaint[1].setTextSize(AndroidUtilities.dp(15));
                Theme.dialogs_messagePrintingPaint[1].setTextSize(AndroidUtilities.dp(15));
                TextPaint[] textPaintArr2 = Theme.dialogs_messagePaint;
                textPaintArr2[1].linkColor = Theme.getColor(Theme.key_chats_message_threeLines);
                textPaintArr2[1].setColor(textPaintArr2[1].linkColor);
                this.textStyleIndex = 1;
            }
            // Before the first measure both sources can be 0, giving offsets built from a zero
            // width; onLayout rebinds once the cell has real bounds.
            int width = AndroidUtilities.dialogWith;
            if (width == 0) {
                width = getMeasuredWidth();
            }
            // Taller geometry for the 78dp row with a 56dp icon.
            if (SharedConfig.useThreeLinesLayout || this.useDefaultLayout) {
                this.topPadding = AndroidUtilities.dp(11);
                this.titleTop = AndroidUtilities.dp(32);
                this.badgeY = AndroidUtilities.dp(43);
                this.ctaTop = AndroidUtilities.dp(45);
                // In both branches only contentEnd and contentRightMargin from this block carry
                // through, because the next block sets textLeftMargin, contentStart and
                // contentLeftMargin again; in LTR the chained assignment makes contentEnd and
                // textLeftMargin both 16dp.
                if (!LocaleController.isRTL) {
                    int dp = AndroidUtilities.dp(78);
                    this.textLeftMargin = dp;
                    this.contentStart = dp;
                    this.contentEnd = this.textLeftMargin = AndroidUtilities.dp(16);
                    this.contentLeftMargin = AndroidUtilities.dp(10);
                    this.contentRightMargin = width - AndroidUtilities.dp(66);
                } else {
                    this.contentStart = AndroidUtilities.dp(16);
                    int dp2 = AndroidUtilities.dp(78);
                    this.textLeftMargin = dp2;
                    this.contentEnd = dp2;
                    this.contentLeftMargin = width - AndroidUtilities.dp(66);
                    this.contentRightMargin = AndroidUtilities.dp(10);
                }
                // Final start values: in LTR content starts 78dp in with the card 10dp from the
                // left; in RTL content starts 16dp in and contentLeftMargin becomes the width
                // minus 66dp.
                if (!LocaleController.isRTL) {
                    int dp3 = AndroidUtilities.dp(78);
                    this.textLeftMargin = dp3;
                    this.contentStart = dp3;
                    this.contentLeftMargin = AndroidUtilities.dp(10);
                } else {
                    int dp4 = AndroidUtilities.dp(16);
                    this.textLeftMargin = dp4;
                    this.contentStart = dp4;
                    this.contentLeftMargin = width - AndroidUtilities.dp(66);
                }
                this.iconY = AndroidUtilities.dp(16.5f);
                if (!LocaleController.isRTL) {
                    this.iconX = AndroidUtilities.dp(78);
                    // In LTR the title starts after an 82dp offset plus the width of the Theme.dialogs_titleIconDrawable
                    // drawable. In RTL that same sum becomes domainLeft instead.
                    addWidth2 = AndroidUtilities.dp(82);
                    this.titleLeft = addWidth2 + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    this.domainLeft = AndroidUtilities.dp(22);
                } else {
                    // RTL mirrors the icon so its right edge sits 78dp from the right edge; with a
                    // 720px row at density 2 and a 40px drawable, iconX is 720 - 156 - 40 = 524.
                    this.iconX = (width - AndroidUtilities.dp(78)) - Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    this.titleLeft = AndroidUtilities.dp(22);
                    addWidth2 = AndroidUtilities.dp(82);
                    this.domainLeft = addWidth2 + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                }
                this.lineTop = AndroidUtilities.dp(32);
                // The width minus 93dp is the starting budget for the secondary text lines, cut
                // further by the call-to-action below.
                this.titleMaxWidth = width - AndroidUtilities.dp(93);
                this.iconSize = AndroidUtilities.dp(56);
            } else {
                // Compact geometry for the 72dp row with a 54dp icon; it mirrors the block above
                // with slightly smaller offsets and has no second override pass.
                this.topPadding = AndroidUtilities.dp(9);
                this.titleTop = AndroidUtilities.dp(31);
                this.badgeY = AndroidUtilities.dp(39);
                this.ctaTop = AndroidUtilities.dp(41);
                if (!LocaleController.isRTL) {
                    int dp5 = AndroidUtilities.dp(76);
                    this.textLeftMargin = dp5;
                    this.contentStart = dp5;
                    this.contentEnd = this.textLeftMargin = AndroidUtilities.dp(22);
                    this.contentLeftMargin = AndroidUtilities.dp(10);
                    this.contentRightMargin = width - AndroidUtilities.dp(64);
                } else {
                    this.contentStart = AndroidUtilities.dp(22);
                    int dp6 = AndroidUtilities.dp(76);
                    this.textLeftMargin = dp6;
                    this.contentEnd = dp6;
                    this.contentLeftMargin = width - AndroidUtilities.dp(64);
                    this.contentRightMargin = AndroidUtilities.dp(10);
                }
                this.iconY = AndroidUtilities.dp(17.5f);
                if (!LocaleController.isRTL) {
                    this.iconX = AndroidUtilities.dp(76);
                    addWidth = AndroidUtilities.dp(80);
                    this.titleLeft = addWidth + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    this.domainLeft = AndroidUtilities.dp(18);
                } else {
                    this.iconX = (width - AndroidUtilities.dp(76)) - Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    this.titleLeft = AndroidUtilities.dp(18);
                    addWidth = AndroidUtilities.dp(80);
                    this.domainLeft = addWidth + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                }
                this.lineTop = AndroidUtilities.dp(39);
                this.titleMaxWidth = width - AndroidUtilities.dp(95);
                this.iconSize = AndroidUtilities.dp(54);
            }
            // The name paint styles the title and the message paint styles domain, sponsored and
            // warning text, both from the slot chosen above.
            final TextPaint textPaint = Theme.dialogs_namePaint[this.textStyleIndex];
            final TextPaint textPaint2 = Theme.dialogs_messagePaint[this.textStyleIndex];
            this.showsBadge = false;
            int iconShown = 0;
            // With no holder, view or ad, only the paints and geometry fields are updated and
            // showsBadge is cleared; the views keep their previous content.
            if (this.adItem == null || this.adView == null || this.nativeAd == null) {
                return;
            }
            // hasIcon is always true here, so the icon room is always reserved below. The Theme.dialogs_titleIconDrawable
            // icon is always drawn in onDraw.
            this.hasIcon = true;
            this.hasFeedbackIcon = false;

            // A muted model switches the pill to the highlighted paint; a pinned model makes
            // onDraw fill the row with Theme.dialogs_tabletSeletedPaint.
            this.useAltStyle = this.adItem.getModel().isMuted();
            this.showsBadge = this.adItem.getModel().isPinned();

            this.textWidth = 0;
            // Text room is the width after the title start, minus 48dp in LTR or
            // AndroidUtilities.leftBaseline dp in RTL; for a 720px row at density 2 with titleLeft
            // 204, LTR gives 720 - 204 - 96 = 420.
            if (!LocaleController.isRTL) {
                int dp9 = AndroidUtilities.dp(48);
                int i2 = this.titleLeft;
                int i3 = width - i2;
                this.textWidth = i3 - dp9;
            } else {
                int i4 = width - this.titleLeft;
                this.textWidth = i4 - AndroidUtilities.dp(AndroidUtilities.leftBaseline);
            }
            // Takes 4dp plus the width of Theme.dialogs_statusDrawable off the text for the icon, then 6dp plus the
            // width of a drawable for feedback. The final width never drops below 12dp.
            if (this.hasIcon) {
                this.textWidth -= AndroidUtilities.dp(4) + Theme.dialogs_statusDrawable.getIntrinsicWidth();
            }
            if (this.showsFeedback && !this.hasFeedbackIcon) {
                int dp10 = AndroidUtilities.dp(6) + Theme.dialogs_statusDrawable.getIntrinsicWidth();
                this.textWidth -= dp10;
                if (LocaleController.isRTL) {
                    this.titleLeft += dp10;
                }
            } else if (this.hasFeedbackIcon) {
                int dp11 = AndroidUtilities.dp(6) + Theme.dialogs_secondaryStatusDrawable.getIntrinsicWidth();
                this.textWidth -= dp11;
                if (LocaleController.isRTL) {
                    this.titleLeft += dp11;
                }
            }
            this.textWidth = Math.max(AndroidUtilities.dp(12), this.textWidth);


            try {
                // Each asset is applied only when non-empty, so a missing title leaves the
                // previous text in place.
                if (!TextUtils.isEmpty(this.nativeAd.getAdAssets().getTitle())) {
                    this.titleView.setTextColor(textPaint.getColor());
                    // setTextSize in DIP expects dp, so the paint's pixel size is divided by
                    // density: 34px at density 2 becomes 17dp.
                    this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textPaint.getTextSize() / AndroidUtilities.density);
                    this.titleView.setTypeface(textPaint.getTypeface());
                    this.titleView.setText(this.nativeAd.getAdAssets().getTitle());
                }
            } catch (Exception ignore) {}

            // The divisor 2.12 gives a radius just under half the side, close to a circle: a 56dp
            // card at density 2 is 112px and gets about 52.8px.
            this.cardView.setRadius((float) this.iconSize / 2.12f);

            try {
            String callToAction = this.nativeAd.getAdAssets().getCallToAction();
            if (!TextUtils.isEmpty(callToAction)) {
                // The call-to-action width is measured with Theme.dialogs_actionTextPaint, the same paint applied to
                // ctaView. onDraw sizes the rounded pill from this width, so the two must stay in
                // step.
                this.ctaWidth = Math.max(AndroidUtilities.dp(12), (int) Math.ceil(Theme.dialogs_actionTextPaint.measureText(callToAction)));
                this.ctaView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Theme.dialogs_actionTextPaint.getTextSize() / AndroidUtilities.density);
                this.ctaView.setTypeface(Theme.dialogs_actionTextPaint.getTypeface());
                this.ctaView.setTextColor(Theme.dialogs_actionTextPaint.getColor());
                this.ctaView.setText(callToAction);

                // The call-to-action takes its text width plus 16dp from the secondary text width;
                // a 90px label at density 2 removes 122px.
                int ctaPadding = this.ctaWidth + AndroidUtilities.dp(16);
                this.titleMaxWidth -= ctaPadding;

                if (!LocaleController.isRTL) {

                    // In LTR the label's left x is the row width minus its width and a 23dp end
                    // margin: 720 - 90 - 46 = 584, so onDraw spans the pill from 564 to 694.
                    this.ctaLeft = (width - this.ctaWidth) - AndroidUtilities.dp(23);
                    this.ctaRight = AndroidUtilities.dp(23);
                } else {

                    // RTL mirrors this, keeping the label 23dp from the left edge and moving
                    // contentStart past the reserved room.
                    this.ctaLeft = AndroidUtilities.dp(23);
                    this.ctaRight = (width - this.ctaWidth) - AndroidUtilities.dp(23);
                    this.contentStart += ctaPadding;
                }
                this.hasCallToAction = true;
            } else {
                // Clearing the text keeps a reused cell from showing an old label, and the false
                // flag stops onDraw painting the pill.
                this.ctaWidth = 0;
                this.hasCallToAction = false;
                this.ctaView.setText("");
            }

            } catch (Exception ignore) {}

            // A further 12dp margin, floored at 0 so narrow rows cannot produce negative widths.
            this.titleMaxWidth = Math.max(0, this.titleMaxWidth - AndroidUtilities.dp(12));

            try {

            if (!TextUtils.isEmpty(this.nativeAd.getAdAssets().getDomain())) {
                this.domainView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textPaint2.getTextSize() / AndroidUtilities.density);
                this.domainView.setTypeface(textPaint2.getTypeface());
                this.domainView.setTextColor(textPaint2.getColor());
                this.domainView.setText(this.nativeAd.getAdAssets().getDomain());
            }

            } catch (Exception ignore) {}

            try {
                if (!TextUtils.isEmpty(this.nativeAd.getAdAssets().getSponsored())) {
                    // dp(14) divided by density is 14, so sponsored and warning text is always
                    // 14dp, independent of the chosen paint slot.
                    this.sponsoredView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AndroidUtilities.dp(14) / AndroidUtilities.density);
                    this.sponsoredView.setTypeface(textPaint2.getTypeface());
                    this.sponsoredView.setTextColor(textPaint2.getColor());
                    this.sponsoredView.setText(this.nativeAd.getAdAssets().getSponsored());
                }
            } catch (Exception ignore) {}

            try {
                if (!TextUtils.isEmpty(this.nativeAd.getAdAssets().getWarning())) {
                    this.warningView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AndroidUtilities.dp(14) / AndroidUtilities.density);
                    this.warningView.setTypeface(textPaint2.getTypeface());
                    this.warningView.setTextColor(textPaint2.getColor());
                    this.warningView.setText(this.nativeAd.getAdAssets().getWarning());
                }
            } catch (Exception ignore) {}

            // Close button visibility follows the model on every bind.
            if (this.adItem.getModel().isShowCloseIcon()) {
                this.closeButton.setVisibility(View.VISIBLE);
            } else {
                this.closeButton.setVisibility(View.GONE);
            }

            // A throwaway user with the ad title as first name and id 0 feeds the placeholder
            // avatar.
            TLRPC.User textObj = new TLRPC.TL_user();
            textObj.first_name = this.nativeAd.getAdAssets().getTitle();
            textObj.last_name = "";
            textObj.id = 0;

            this.placeholderDrawable.setInfo(textObj);
            // The placeholder is set first so it stays when the icon is absent or reading it
            // throws.
            this.iconView.setImageDrawable(this.placeholderDrawable);

            try {
                // iconShown becomes 1 only when a bitmap was actually set; the end of bindAd uses
                // it to hide mediaView.
                if (this.nativeAd.getAdAssets().getIcon() != null && this.nativeAd.getAdAssets().getIcon().getBitmap() != null) {
                    this.iconView.setImageBitmap(this.nativeAd.getAdAssets().getIcon().getBitmap());
                    iconShown = 1;
                }
            } catch (Exception ignore) {}

            // Each link of the chain is null-checked; infoView shows only while the host's
            // actionState exists and is enabled.
            if (this.cellHost != null && this.cellHost.actionState != null && this.cellHost.actionState.isEnabled()) {
                this.infoView.setVisibility(View.VISIBLE);
            } else {
                this.infoView.setVisibility(View.GONE);
            }

            // The icon card is pinned to the top start corner: left margin contentLeftMargin in
            // LTR, right margin contentRightMargin in RTL, and topPadding from the top.
            this.cardView.setLayoutParams(LayoutHelper.createFramePx(this.iconSize, this.iconSize, Gravity.TOP | (!LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT), !LocaleController.isRTL ? this.contentLeftMargin : 0, this.topPadding, !LocaleController.isRTL ? 0 : this.contentRightMargin, 0.0f));

            // infoView is 14dp wide, 2dp from the top and 16dp before contentStart in LTR or
            // before contentEnd in RTL.
            this.infoView.setLayoutParams(LayoutHelper.createFramePx(AndroidUtilities.dp(14), -2.0f, Gravity.TOP | (!LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT), !LocaleController.isRTL ? this.contentStart - AndroidUtilities.dp(16) : 0, AndroidUtilities.dp(2), !LocaleController.isRTL ? 0 : this.contentEnd - AndroidUtilities.dp(16), 0.0f));

            // The title sits 10dp from the top between titleLeft and a 48dp end margin in LTR; in
            // RTL it runs from 48dp to domainLeft, which holds the mirrored title start.
            this.titleView.setLayoutParams(LayoutHelper.createFramePx(-2, -2.0f, Gravity.TOP | (!LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT), !LocaleController.isRTL ? this.titleLeft : AndroidUtilities.dp(48), AndroidUtilities.dp(10), !LocaleController.isRTL ? AndroidUtilities.dp(48) : this.domainLeft, 0.0f));

            // The feedback view is a 25dp square 8dp down at the end corner, 14dp in from that
            // edge.
            this.feedbackView.setLayoutParams(LayoutHelper.createFramePx(AndroidUtilities.dp(25), AndroidUtilities.dp(25), Gravity.TOP | (!LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), !LocaleController.isRTL ? 0 : AndroidUtilities.dp(14), AndroidUtilities.dp(8), !LocaleController.isRTL ? AndroidUtilities.dp(14) : 0, 0.0f));

            // The call-to-action sits on the end side at ctaTop, inset by ctaRight in LTR or
            // ctaLeft in RTL, which lines it up with the pill onDraw paints beneath it.
            this.ctaView.setLayoutParams(LayoutHelper.createFramePx(-2, -2.0f, Gravity.TOP | (!LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), !LocaleController.isRTL ? 0 : this.ctaLeft, this.ctaTop, !LocaleController.isRTL ? this.ctaRight : 0, 0.0f));

            // The margins leave exactly titleMaxWidth between them in both directions: in LTR the
            // span is width - contentStart - (width - titleMaxWidth - contentStart) =
            // titleMaxWidth, and RTL swaps contentStart for contentEnd.
            this.domainView.setLayoutParams(LayoutHelper.createFramePx(-2, -2.0f, Gravity.TOP | (!LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT), !LocaleController.isRTL ? this.contentStart : width - this.titleMaxWidth - this.contentEnd, this.lineTop, !LocaleController.isRTL ? width - this.titleMaxWidth - this.contentStart : this.contentEnd, 0.0f));

            // Sponsored text uses the same span, 20dp below the domain line.
            this.sponsoredView.setLayoutParams(LayoutHelper.createFramePx(-2, -2.0f, Gravity.TOP | (!LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT), !LocaleController.isRTL ? this.contentStart : width - this.titleMaxWidth - this.contentEnd, this.lineTop + AndroidUtilities.dp(20), !LocaleController.isRTL ? width - this.titleMaxWidth - this.contentStart : this.contentEnd, 0.0f));

            // warningView gets a 1 by 1 size at the sponsored position while still being bound as
            // the warning view below.
            this.warningView.setLayoutParams(LayoutHelper.createFramePx(1, 1.0f, Gravity.TOP | (!LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT), !LocaleController.isRTL ? this.contentStart : width - this.titleMaxWidth - this.contentEnd, this.lineTop + AndroidUtilities.dp(20), !LocaleController.isRTL ? width - this.titleMaxWidth - this.contentStart : this.contentEnd, 0.0f));

            // The binder maps each view to its asset role on adView; it is built after text and
            // layout params are set and is rebuilt on every bind.
            NativeAdViewBinder build =  new NativeAdViewBinder.Builder(adView)
                    .setCallToActionView(this.ctaView)
                    .setDomainView(this.domainView)
                    .setFeedbackView(this.feedbackView)
                    .setIconView(this.iconView)
                    .setMediaView(this.mediaView)
                    .setSponsoredView(this.sponsoredView)
                    .setTitleView(this.titleView)
                    .setWarningView(this.warningView)
                    .build();

            // Binding runs on each bindAd call, including every onLayout with changed bounds.
            this.nativeAd.bindNativeAd(build);


            // the media view is hidden once the icon bitmap is shown, and shown again otherwise
            if (iconShown != 0) {
                this.mediaView.setVisibility(View.GONE);
            } else {
                this.mediaView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Recorded rather than rethrown, so a failure midway leaves the cell partly updated
            // instead of crashing layout.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns the model id set by setDialog, or 0 before any ad is bound.
     */
    public long getDialogId() {
        return this.dialogId;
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
     * Paints decorations beneath the ad views: background fills first, then the title icon, then
     * either the call-to-action pill or the badge, then the divider.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (this.dialogId == 0) {
            return;
        }
        if (this.highlighted) {
            canvas.drawRect(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogs_pinnedPaint);
        }
        if (this.hasMediaBadge || this.showsBadge) {
            canvas.drawRect(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogs_tabletSeletedPaint);
        }
        if (this.hasIcon) {
            CellDrawHelper.setDrawableBounds(Theme.dialogs_titleIconDrawable, this.iconX, this.iconY);
            Theme.dialogs_titleIconDrawable.draw(canvas);
        }
        if (this.hasCallToAction) {
            int dp = this.ctaLeft - AndroidUtilities.dp(10);
            // The pill reaches 10dp before and 10dp after the label, from 4dp above ctaTop to 23dp
            // below it, with 20dp corners.
            this.clipRect.set((float) dp, (float) (this.ctaTop - AndroidUtilities.dp(4)), (float) (dp + this.ctaWidth + AndroidUtilities.dp(20)), (float) (this.ctaTop + AndroidUtilities.dp(23)));
            RectF rectF = this.clipRect;
            float f = (float) 20;
            canvas.drawRoundRect(rectF, AndroidUtilities.density * f, AndroidUtilities.density * f, this.useAltStyle ? Theme.dialogs_ctaHighlightedPaint : Theme.dialogs_ctaPaint);
        } else if (this.hasMediaBadge) {
            CellDrawHelper.setDrawableBounds(Theme.dialogs_badgeDrawable, this.badgeX, this.badgeY);
            Theme.dialogs_badgeDrawable.draw(canvas);
        }
        // The line sits on the last pixel row, the one onMeasure adds when showDivider is true,
        // and is inset by AndroidUtilities.leftBaseline dp on the start side.
        if (this.showDivider) {
            if (!LocaleController.isRTL) {
                canvas.drawLine((float) AndroidUtilities.dp(AndroidUtilities.leftBaseline), (float) (getMeasuredHeight() - 1), (float) getMeasuredWidth(), (float) (getMeasuredHeight() - 1), Theme.dividerPaint);
            } else {
                canvas.drawLine(0.0f, (float) (getMeasuredHeight() - 1), (float) (getMeasuredWidth() - AndroidUtilities.dp(AndroidUtilities.leftBaseline)), (float) (getMeasuredHeight() - 1), Theme.dividerPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Rebinds only when the bounds change, because the offsets depend on the width; it runs
        // before super.onLayout so the children are positioned with the margins bindAd just set.
        if (changed) {
            bindAd();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken exactly from the parent; height is 72dp in the compact style or 78dp
        // otherwise, plus 1px for the divider, so at density 2 a default row with a divider is
        // 157px.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(!SharedConfig.useThreeLinesLayout && !this.useDefaultLayout ? 72 : 78) + (this.showDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    /**
     * A null holder or one without a native ad is ignored and the previous ad stays bound;
     * otherwise the id, holder and ad are stored before bindAd runs.
     */
    public void setDialog(NativeAdHolder adItem) {
        if (adItem != null) {
            if (adItem.getYandexNativeAd() != null) {
                this.dialogId = adItem.getModel().getId();
                this.adItem = adItem;
                this.hasAd = true;

                this.nativeAd = adItem.getYandexNativeAd();
                bindAd();
            }
        }
    }
}
