/*
 * Shows one native ad as a row in the dialogs list, styled like a chat cell. setDialog accepts a
 * holder only if its ad unit has both a native ad and a renderer, stores them and calls
 * updateLayout. onLayout calls updateLayout again whenever the bounds change. updateLayout sets
 * text sizes on the shared theme paints and works out dp offsets for two-line or three-line mode
 * and for RTL; it then fills the title, message, call-to-action and avatar views from the
 * renderer's assets and places them with frame layout params. onDraw paints the highlights, title
 * icon, rounded CTA button and divider from the fields updateLayout leaves behind.
 */
package ads.smaato;

import android.view.ViewGroup;
import android.util.TypedValue;
import android.view.Gravity;
import app.ads2.AdDialogManager2;
import app.ads2.NativeAdHolder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.smaato.sdk.nativead.NativeAd;
import com.smaato.sdk.nativead.NativeAdAssets;
import com.smaato.sdk.nativead.NativeAdRenderer;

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

public class NativeAdCell extends FrameLayout {
    /**
     * Account index read from UserConfig once, at construction.
     */
    private int accountId;
    private RoundedImageView avatarView;
    private AvatarDrawable avatarDrawable;
    private FrameLayout container;
    private CardView cardView;
    private TextView titleView;
    private TextView messageView;
    private TextView ctaView;
    private ImageView statusIcon;
    private ImageView pinnedIcon;
    private CharSequence subtitle;
    /**
     * onDraw reuses this rectangle for the CTA button on every frame, so it needs no new RectF per
     * draw.
     */
    private RectF ctaRect;
    public boolean showDivider;
    private boolean selected;
    private boolean hasCounter;
    private boolean hasBadge;
    /**
     * updateLayout sets this true once it binds assets; onDraw then draws the title icon.
     */
    private boolean hasAd;
    private boolean isPinned;
    private boolean isAlternate;
    /**
     * Stays null until setDialog accepts an ad; while it is null, updateLayout changes no views.
     */
    private NativeAdHolder dialog;
    /**
     * Stays zero until setDialog binds an ad; onDraw draws nothing while it is zero.
     */
    private long dialogId;
    private int paddingTop;
    private int badgeX;
    private int badgeY;
    private int avatarSize;
    private int ctaLeft;
    private int ctaRight;
    private int iconOffsetY;
    private int ctaTop;
    private int iconLeft;
    private int iconTop;
    private int ctaWidth;
    private int titleOffsetY;
    private int textStartX;
    private int textEndMargin;
    private int ellipsisWidth;
    private boolean isOnline;
    private int textMaxWidth;
    private boolean isBound;
    private DialogsActivity fragment;
    private int textSizeIndex;
    private boolean isActive;
    private int ctaStartMargin;
    private int ctaEndMargin;
    private int textStartMargin;
    private int textStartOffset;
    private int textEndOffset;
    /**
     * setDialog takes this and the renderer from the ad unit; updateLayout needs both to be
     * non-null.
     */
    private NativeAd nativeAd;
    private NativeAdRenderer nativeAdRenderer;

    public NativeAdCell(DialogsActivity dialogsActivity, Context context) {
        super(context);
        this.subtitle = null;
        this.showDivider = false;
        this.ctaRect = new RectF();
        this.accountId = UserConfig.selectedAccount;
        this.avatarDrawable = new AvatarDrawable();
        // A FrameLayout skips onDraw by default; without this call, the highlights, CTA button and
        // divider would never be painted.
        this.setWillNotDraw(false);
        // Makes sure the shared Theme dialog paints and drawables exist before updateLayout and
        // onDraw read them.
        Theme.createDialogsResources(context);
        this.fragment = dialogsActivity;
        this.container = new FrameLayout(context);
        this.addView(this.container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.cardView = new CardView(context);
        this.cardView.setCardElevation(0.0F);
        this.container.addView(this.cardView);
        this.avatarView = new RoundedImageView(context);

        // The avatar fills the card, so the corner radius set in updateLayout clips it to a
        // rounded shape.
        this.cardView.addView(this.avatarView, LayoutHelper.createFrame(-1, -1.0F));

        this.titleView = new TextView(context);
        // Title alignment follows the layout direction read here, once; updateLayout does not
        // change the gravity later.
        if (!LocaleController.isRTL) {
            this.titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            this.titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }

        this.titleView.setLines(1);
        this.titleView.setMaxLines(1);
        this.titleView.setSingleLine(true);
        this.container.addView(this.titleView);

        this.messageView = new TextView(context);
        this.container.addView(this.messageView);
        this.ctaView = new TextView(context);
        this.ctaView.setLines(1);
        this.ctaView.setMaxLines(1);
        this.ctaView.setSingleLine(true);
        this.container.addView(this.ctaView);

        this.pinnedIcon = new ImageView(context);
        this.pinnedIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Stays hidden until updateLayout finds that the model asks for a close icon.
        this.pinnedIcon.setVisibility(View.GONE);
        this.pinnedIcon.setImageDrawable(Theme.closeDrawable);
        // A tap reports the ad as no longer visible. The icon is made visible only inside
        // updateLayout's bound branch, so this.dialog is set whenever the icon can be tapped.
        this.pinnedIcon.setOnClickListener((v) -> {
            this.onInfoClick(v);
        });
        // A 14dp square pinned to the start-top corner of the container, with no margins.
        int size = AndroidUtilities.dp(14.0F);
        int gravity = LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT;
        this.container.addView(this.pinnedIcon, LayoutHelper.createFramePx(size, size, gravity | Gravity.TOP, 0.0F, 0.0F, 0.0F, 0.0F));

        this.statusIcon = new ImageView(context);
        this.statusIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.statusIcon.setVisibility(View.GONE);
        // Shown only while the fragment's action state is enabled; updateLayout gives it its
        // position.
        this.statusIcon.setImageDrawable(Theme.sponsoredDrawable);
        this.container.addView(this.statusIcon);
    }

    private void onInfoClick(View v) {
        // Passes false as the visibility flag for the bound model.
        AdDialogManager2.getInstance().onAdVisibilityChanged(this.dialog.getModel(), false);
    }

    /**
     * Recomputes all geometry and rebinds the ad assets. Any exception goes to Crashlytics and is
     * swallowed, so the views keep whatever they showed last. Without a bound dialog, ad and
     * renderer, it still changes the shared theme paints and the geometry fields but touches no
     * views.
     */
    public void updateLayout() {
        try {
            // Text sizes are written onto shared Theme paint arrays, slot 1 for three-line mode
            // and slot 0 for two-line mode, so every user of those paints sees the same sizes.
            // textSizeIndex records which slot this cell reads.
            if (SharedConfig.useThreeLinesLayout) {
                Theme.dialogs_namePaint[1].setTextSize((float) AndroidUtilities.dp(16.0F));
                Theme.dialogs_nameEncryptedPaint[1].setTextSize((float) AndroidUtilities.dp(16.0F));
                Theme.dialogs_messagePaint[1].setTextSize((float) AndroidUtilities.dp(15.0F));
                Theme.dialogs_messagePrintingPaint[1].setTextSize((float) AndroidUtilities.dp(15.0F));
                Theme.dialogs_messagePaint[1].linkColor = Theme.getColor(Theme.key_chats_message_threeLines);
                Theme.dialogs_messagePaint[1].setColor(Theme.dialogs_messagePaint[1].linkColor);
                this.textSizeIndex = 1;
            } else {
                Theme.dialogs_namePaint[0].setTextSize((float) AndroidUtilities.dp(17.0F));
                Theme.dialogs_nameEncryptedPaint[0].setTextSize((float) AndroidUtilities.dp(17.0F));
                Theme.dialogs_messagePaint[0].setTextSize((float) AndroidUtilities.dp(16.0F));
                Theme.dialogs_messagePrintingPaint[0].setTextSize((float) AndroidUtilities.dp(16.0F));
                Theme.dialogs_messagePaint[0].linkColor = Theme.getColor(Theme.key_chats_message);
                Theme.dialogs_messagePaint[0].setColor(Theme.dialogs_messagePaint[0].linkColor);
                this.textSizeIndex = 0;
            }

            // A nonzero dialogWith overrides the measured width, so layout can run before
            // measurement. If both are 0, every width-relative offset below starts from 0.
            int width = AndroidUtilities.dialogWith != 0 ? AndroidUtilities.dialogWith : this.getMeasuredWidth();
            int textLeft;
            if (SharedConfig.useThreeLinesLayout) {
                this.paddingTop = AndroidUtilities.dp(11.0F);
                this.iconTop = AndroidUtilities.dp(32.0F);
                this.badgeY = AndroidUtilities.dp(43.0F);
                this.ctaTop = AndroidUtilities.dp(45.0F);
                // textStartMargin is scratch here: its first value goes to textEndOffset and its
                // second to textStartOffset. In LTR, textEndOffset is the 78dp avatar-side inset
                // and textStartOffset the 16dp far inset; RTL swaps them.
                if (!LocaleController.isRTL) {
                    this.textStartMargin = AndroidUtilities.dp(78.0F);
                    this.textEndOffset = this.textStartMargin;
                    this.textStartMargin = AndroidUtilities.dp(16.0F);
                    this.textStartOffset = this.textStartMargin;
                    this.ctaStartMargin = AndroidUtilities.dp(10.0F);
                    // The card uses ctaStartMargin as its left margin in LTR and ctaEndMargin as
                    // its right margin in RTL, so the avatar sits 10dp from the start edge either
                    // way.
                    this.ctaEndMargin = width - AndroidUtilities.dp(66.0F);
                } else {
                    this.textStartMargin = AndroidUtilities.dp(16.0F);
                    this.textEndOffset = this.textStartMargin;
                    this.textStartMargin = AndroidUtilities.dp(78.0F);
                    this.textStartOffset = this.textStartMargin;
                    this.ctaStartMargin = width - AndroidUtilities.dp(66.0F);
                    this.ctaEndMargin = AndroidUtilities.dp(10.0F);
                }
                if (!LocaleController.isRTL) {
                    this.textStartMargin = AndroidUtilities.dp(78.0F);
                    this.textEndOffset = this.textStartMargin;
                    this.ctaStartMargin = AndroidUtilities.dp(10.0F);
                } else {
                    this.textStartMargin = AndroidUtilities.dp(16.0F);
                    this.textEndOffset = this.textStartMargin;
                    this.ctaStartMargin = width - AndroidUtilities.dp(66.0F);
                }
                // Vertical offset of the title icon. iconLeft puts the icon at the 78dp
                // avatar-side inset, mirrored in RTL. In LTR, textStartX adds 4dp past the icon's
                // width.
                this.iconOffsetY = AndroidUtilities.dp(16.5F);
                if (!LocaleController.isRTL) {
                    this.iconLeft = AndroidUtilities.dp(78.0F);
                    this.textStartX = AndroidUtilities.dp(82.0F) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    this.textEndMargin = AndroidUtilities.dp(22.0F);
                } else {
                    this.iconLeft = width - AndroidUtilities.dp(78.0F) - Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    this.textStartX = AndroidUtilities.dp(22.0F);
                    this.textEndMargin = AndroidUtilities.dp(82.0F) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                }

                this.titleOffsetY = AndroidUtilities.dp(32.0F);
                // Starts as the width minus 93dp and later shrinks by the CTA room. For example,
                // 1080px at density 3 gives 1080 - 279 = 801px.
                this.textMaxWidth = width - AndroidUtilities.dp(93.0F);
                this.avatarSize = AndroidUtilities.dp(56.0F);
            } else {
                // Two-line mode uses the same scheme with smaller vertical offsets, a 76dp
                // avatar-side inset, 22dp on the far side and a 54dp avatar.
                this.paddingTop = AndroidUtilities.dp(9.0F);
                this.iconTop = AndroidUtilities.dp(31.0F);
                this.badgeY = AndroidUtilities.dp(39.0F);
                this.ctaTop = AndroidUtilities.dp(41.0F);
                if (!LocaleController.isRTL) {
                    this.textStartMargin = AndroidUtilities.dp(76.0F);
                    this.textEndOffset = this.textStartMargin;
                    this.textStartMargin = AndroidUtilities.dp(22.0F);
                    this.textStartOffset = this.textStartMargin;
                    this.ctaStartMargin = AndroidUtilities.dp(10.0F);
                    this.ctaEndMargin = width - AndroidUtilities.dp(64.0F);
                } else {
                    this.textStartMargin = AndroidUtilities.dp(22.0F);
                    this.textEndOffset = this.textStartMargin;
                    this.textStartMargin = AndroidUtilities.dp(76.0F);
                    this.textStartOffset = this.textStartMargin;
                    this.ctaStartMargin = width - AndroidUtilities.dp(64.0F);
                    this.ctaEndMargin = AndroidUtilities.dp(10.0F);
                }

                this.iconOffsetY = AndroidUtilities.dp(17.5F);
                if (!LocaleController.isRTL) {
                    this.iconLeft = AndroidUtilities.dp(76.0F);
                    this.textStartX = AndroidUtilities.dp(80.0F) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    this.textEndMargin = AndroidUtilities.dp(18.0F);
                } else {
                    this.iconLeft = width - AndroidUtilities.dp(76.0F) - Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    this.textStartX = AndroidUtilities.dp(18.0F);
                    this.textEndMargin = AndroidUtilities.dp(80.0F) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                }

                this.titleOffsetY = AndroidUtilities.dp(39.0F);
                this.textMaxWidth = width - AndroidUtilities.dp(95.0F);
                this.avatarSize = AndroidUtilities.dp(54.0F);
            }

            // Both paints come from the slot chosen above, so the measured ellipsis widths match
            // the text sizes just set.
            TextPaint nameTextPaint = Theme.dialogs_namePaint[this.textSizeIndex];
            TextPaint currentMessagePaint = Theme.dialogs_messagePaint[this.textSizeIndex];
            // Reset before the bind check, so a cell with no ad does not keep the pinned
            // background in onDraw.
            this.isPinned = false;
            if (this.dialog != null && this.container != null && this.nativeAd != null && this.nativeAdRenderer != null) {
                // Both registrations use the whole container, so the entire row counts for
                // impressions and clicks, not just the CTA view.
                this.nativeAdRenderer.registerForImpression(this.container);
                this.nativeAdRenderer.registerForClicks(this.container);
                NativeAdAssets assets = this.nativeAdRenderer.getAssets();
                this.hasAd = true;
                if (SharedConfig.useThreeLinesLayout) {
                    // In three-line mode the message may run to two lines; in two-line mode it is
                    // forced onto one line and ellipsized further down.
                    this.messageView.setLines(1);
                    this.messageView.setMaxLines(2);
                } else {
                    this.messageView.setLines(1);
                    this.messageView.setMaxLines(1);
                    this.messageView.setSingleLine(true);
                }

                this.isAlternate = false;
                // isOnline comes from the model's muted flag and picks the highlighted CTA paint
                // in onDraw; isPinned picks the tablet-selected background.
                this.isOnline = this.dialog.getModel().isMuted();
                this.isPinned = this.dialog.getModel().isPinned();
                String title = assets.title();
                // Emoji in the body text are replaced with images sized to the message paint's
                // font metrics.
                CharSequence message = Emoji.replaceEmoji(assets.text(), Theme.dialogs_messagePaint[this.textSizeIndex].getFontMetricsInt(), false);
                String cta = assets.cta();
                this.ellipsisWidth = 0;
                // Room for the title. In LTR it is the space right of textStartX minus 14dp; in
                // RTL, leftBaseline dp takes the place of the 14dp.
                if (!LocaleController.isRTL) {
                    this.ellipsisWidth = width - this.textStartX - AndroidUtilities.dp(14.0F);
                } else {
                    this.ellipsisWidth = width - this.textStartX - AndroidUtilities.dp(AndroidUtilities.leftBaseline);
                    textLeft = this.textStartX;
                    this.textStartX = textLeft;
                }

                // hasAd was set true just above, so this branch always reserves room for the
                // status drawable plus 4dp.
                if (this.hasAd) {
                    this.ellipsisWidth -= AndroidUtilities.dp(4.0F) + Theme.dialogs_statusDrawable.getIntrinsicWidth();
                }

                // isAlternate is false at this point, so only the hasCounter branch can run. It
                // takes the status drawable width plus 6dp off the title width and, in RTL, moves
                // the title start by the same amount.
                if (this.hasCounter && !this.isAlternate) {
                    textLeft = AndroidUtilities.dp(6.0F) + Theme.dialogs_statusDrawable.getIntrinsicWidth();
                    this.ellipsisWidth -= textLeft;
                    if (LocaleController.isRTL) {
                        this.textStartX += textLeft;
                    }
                } else if (this.isAlternate) {
                    textLeft = AndroidUtilities.dp(6.0F) + Theme.dialogs_secondaryStatusDrawable.getIntrinsicWidth();
                    this.ellipsisWidth -= textLeft;
                    if (LocaleController.isRTL) {
                        this.textStartX += textLeft;
                    }
                }

                // Floors the title width at 12dp, so the ellipsize width below, which is 12dp
                // less, is never negative.
                this.ellipsisWidth = Math.max(AndroidUtilities.dp(12.0F), this.ellipsisWidth);
                if (title != null) {
                    // Newlines become spaces, so the single-line title is ellipsized by its real
                    // length.
                    title = title.replace('\n', ' ');
                    CharSequence name = TextUtils.ellipsize(title, nameTextPaint, (float) (this.ellipsisWidth - AndroidUtilities.dp(12.0F)), TextUtils.TruncateAt.END);

                    try {
                        this.titleView.setTextColor(nameTextPaint.getColor());
                        // TextView sizes are given in dip, so the paint's pixel size is divided by
                        // density; 48px at density 3 gives 16dip.
                        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, nameTextPaint.getTextSize() / AndroidUtilities.density);
                        this.titleView.setTypeface(nameTextPaint.getTypeface());
                        this.titleView.setText(name);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                // The radius is the avatar size divided by 2.12, just under half, so the avatar
                // looks almost round; a 168px avatar gets about 79px.
                this.cardView.setRadius((float) this.avatarSize / 2.12F);
                if (!TextUtils.isEmpty(cta)) {
                    // CTA width is the measured text width rounded up, with a floor of 12dp. That
                    // width plus 16dp is taken off the message width.
                    this.ctaWidth = Math.max(AndroidUtilities.dp(12.0F), (int) Math.ceil((double) Theme.dialogs_actionTextPaint.measureText(cta)));
                    this.ctaView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Theme.dialogs_actionTextPaint.getTextSize() / AndroidUtilities.density);
                    this.ctaView.setTypeface(Theme.dialogs_actionTextPaint.getTypeface());
                    this.ctaView.setTextColor(Theme.dialogs_actionTextPaint.getColor());
                    this.ctaView.setText(cta);
                    textLeft = AndroidUtilities.dp(16.0F);
                    int cta_offset = this.ctaWidth + textLeft;
                    this.textMaxWidth -= cta_offset;
                    // Example in LTR with width 1080, density 3 and a 150px CTA: ctaLeft = 1080 -
                    // 150 - 69 = 861 and ctaRight = 69.
                    if (!LocaleController.isRTL) {
                        // ctaLeft is also the button's left edge in onDraw; ctaRight is the CTA view's
                        // right margin.
                        this.ctaLeft = width - this.ctaWidth - AndroidUtilities.dp(23.0F);
                        this.ctaRight = AndroidUtilities.dp(23.0F);
                    } else {
                        this.ctaLeft = AndroidUtilities.dp(23.0F);
                        this.ctaRight = width - this.ctaWidth - AndroidUtilities.dp(23.0F);
                        this.textEndOffset += cta_offset;
                    }

                    // hasBadge tells onDraw to paint the CTA button. With no CTA the text is
                    // cleared and no button is drawn.
                    this.hasBadge = true;
                } else {
                    this.ctaWidth = 0;
                    this.hasBadge = false;
                    this.ctaView.setText("");
                }

                // Same 12dp floor as the title, so the message ellipsize width below is never
                // negative.
                this.textMaxWidth = Math.max(AndroidUtilities.dp(12.0F), this.textMaxWidth);
                // Only two-line mode ellipsizes here; in three-line mode the TextView's own line
                // limits govern the text.
                if (message != null && !SharedConfig.useThreeLinesLayout) {
                    message = TextUtils.ellipsize(message, currentMessagePaint, (float) (this.textMaxWidth - AndroidUtilities.dp(12.0F)), TextUtils.TruncateAt.END);
                }

                if (message != null) {
                    try {
                        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, currentMessagePaint.getTextSize() / AndroidUtilities.density);
                        this.messageView.setTypeface(currentMessagePaint.getTypeface());
                        this.messageView.setTextColor(currentMessagePaint.getColor());
                        this.messageView.setText(message);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                if (this.dialog.getModel().isShowCloseIcon()) {
                    this.pinnedIcon.setVisibility(View.VISIBLE);
                } else {
                    this.pinnedIcon.setVisibility(View.GONE);
                }

                // A placeholder user named after the ad title feeds the avatar drawable, which is
                // shown before the ad icon and in its absence.
                TLRPC.User anonymousUser = new TLRPC.TL_user();
                anonymousUser.first_name = assets.title();
                anonymousUser.last_name = "";
                anonymousUser.id = 0L;
                this.avatarDrawable.setInfo(anonymousUser);
                this.avatarView.setImageDrawable(this.avatarDrawable);

                try {
                    // A ready drawable from the assets is used first; otherwise the icon URI is
                    // loaded with the placeholder shown meanwhile. Any exception here is ignored
                    // and layout goes on.
                    if (assets.icon() != null) {
                        if (assets.icon().drawable() != null) {
                            this.avatarView.setImageDrawable(assets.icon().drawable());
                        } else {
                            this.avatarView.setImage(assets.icon().uri().toString(), "100_100", this.avatarDrawable);
                        }
                    }
                } catch (Exception e) {
                }

                if (this.fragment != null && this.fragment.actionState != null && this.fragment.actionState.isEnabled()) {
                    this.statusIcon.setVisibility(View.VISIBLE);
                } else {
                    this.statusIcon.setVisibility(View.GONE);
                }

                // The card sits at the start-top: 10dp from the start edge (ctaStartMargin in LTR,
                // ctaEndMargin in RTL) and paddingTop from the top.
                this.cardView.setLayoutParams(LayoutHelper.createFramePx(this.avatarSize, this.avatarSize, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 0.0F : (float) this.ctaStartMargin, (float) this.paddingTop, LocaleController.isRTL ? (float) this.ctaEndMargin: 0.0F, 0.0F));
                // Status icon: 14dp wide, 2dp from the top, and 16dp inside the avatar-side inset.
                // That puts it 62dp from the start edge in three-line mode and 60dp in two-line
                // mode, in either direction.
                this.statusIcon.setLayoutParams(LayoutHelper.createFramePx(AndroidUtilities.dp(14.0F), -2.0F, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 0.0F : (float) (this.textEndOffset - AndroidUtilities.dp(16.0F)), (float) AndroidUtilities.dp(2.0F), LocaleController.isRTL ? (float) (this.textStartOffset - AndroidUtilities.dp(16.0F)) : 0.0F, 0.0F));
                // In LTR the title starts at textStartX with 14dp at the end; RTL mirrors this,
                // with textEndMargin on the right.
                this.titleView.setLayoutParams(LayoutHelper.createFramePx(-2, -2.0F, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? (float) AndroidUtilities.dp(14.0F) : (float) this.textStartX, (float) AndroidUtilities.dp(10.0F), LocaleController.isRTL ? (float) this.textEndMargin : (float) AndroidUtilities.dp(14.0F), 0.0F));
                // Gravity is reversed here: the CTA sits at the end edge, inset by ctaRight in LTR or
                // ctaLeft in RTL.
                this.ctaView.setLayoutParams(LayoutHelper.createFramePx(-2, -2.0F, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, LocaleController.isRTL ? (float) this.ctaLeft : 0.0F, (float) this.ctaTop, !LocaleController.isRTL ? (float) this.ctaRight : 0.0F, 0.0F));
                // The message sits titleOffsetY below the top. Its far margin is the width minus
                // textMaxWidth minus the near inset, so the view spans exactly textMaxWidth, which
                // already leaves room for the CTA.
                this.messageView.setLayoutParams(LayoutHelper.createFramePx(-2, -2.0F, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? (float) (width - this.textMaxWidth - this.textStartOffset) : (float) this.textEndOffset, (float) this.titleOffsetY, LocaleController.isRTL ? (float) this.textStartOffset : (float) (width - this.textMaxWidth - this.textEndOffset), 0.0F));
                return;
            }
            return;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Stays zero until setDialog has bound an ad.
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

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn, not even the divider, until setDialog binds an ad.
        if (this.dialogId == 0L) return;

        int left;
        if (this.selected) {
            canvas.drawRect(0.0F, 0.0F, (float) this.getMeasuredWidth(), (float) this.getMeasuredHeight(), Theme.dialogs_pinnedPaint);
        }

        // Drawn after the selected fill, so this fill lies on top when both apply.
        if (this.isActive || this.isPinned) {
            canvas.drawRect(0.0F, 0.0F, (float) this.getMeasuredWidth(), (float) this.getMeasuredHeight(), Theme.dialogs_tabletSeletedPaint);
        }

        if (this.hasAd) {
            // Uses iconLeft and iconOffsetY as computed by updateLayout.
            CellDrawHelper.setDrawableBounds(Theme.dialogs_titleIconDrawable, this.iconLeft, this.iconOffsetY);
            Theme.dialogs_titleIconDrawable.draw(canvas);
        }

        if (this.hasBadge) {
            // The button extends 10dp past the CTA text on each side and runs from ctaTop - 4dp to
            // ctaTop + 23dp; a 150px CTA at density 3 gives a 210px by 81px rectangle.
            left = this.ctaLeft - AndroidUtilities.dp(10.0F);
            this.ctaRect.set((float) left, (float) (this.ctaTop - AndroidUtilities.dp(4.0F)), (float) (left + this.ctaWidth + AndroidUtilities.dp(20.0F)), (float) (this.ctaTop + AndroidUtilities.dp(23.0F)));
            RectF rect = this.ctaRect;
            // The corner radius is 20 times density, which is 20dp; at density 3 that is 60px.
            float radiusX = AndroidUtilities.density;
            float radiusY = AndroidUtilities.density;
            Paint buttonPaint;
            if (this.isOnline) {
                buttonPaint = Theme.dialogs_ctaHighlightedPaint;
            } else {
                buttonPaint = Theme.dialogs_ctaPaint;
            }

            canvas.drawRoundRect(rect, radiusX * 20.0F, radiusY * 20.0F, buttonPaint);
        } else if (this.isActive) {
            CellDrawHelper.setDrawableBounds(Theme.dialogs_badgeDrawable, this.badgeX, this.badgeY);
            Theme.dialogs_badgeDrawable.draw(canvas);
        }

        // The divider is inset by leftBaseline dp on the start side and lies in the extra pixel
        // row that onMeasure adds for it.
        if (this.showDivider) {
            if (LocaleController.isRTL) {
                canvas.drawLine(0.0F, (float) (this.getMeasuredHeight() - 1), (float) (this.getMeasuredWidth() - AndroidUtilities.dp((float) AndroidUtilities.leftBaseline)), (float) (this.getMeasuredHeight() - 1), Theme.dividerPaint);
            } else {
                canvas.drawLine((float) AndroidUtilities.dp((float) AndroidUtilities.leftBaseline), (float) (this.getMeasuredHeight() - 1), (float) this.getMeasuredWidth(), (float) (this.getMeasuredHeight() - 1), Theme.dividerPaint);
            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Geometry depends on the width, so it is recomputed only when the bounds change, and
        // before the children are laid out with the new params.
        if (changed) {
            this.updateLayout();
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given width is forced to be exact; the height is fixed at 78dp or 72dp whatever the
        // content. In two-line mode at density 3 with a divider, that is 216 + 1 = 217px.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        // one extra pixel leaves room for the divider line
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 78.0F : 72.0F) + (this.showDivider ? 1 : 0), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDialog(NativeAdHolder dialog) {
        // A holder whose ad unit lacks the ad or the renderer is ignored, and any earlier binding
        // and id stay in place.
        ads.smaato.NativeAdHolder unit = dialog.getAdUnit();
        if (unit != null && unit.getNativeAd() != null && unit.getRenderer() != null) {
            this.dialogId = dialog.getModel().getId();
            this.dialog = dialog;
            this.isBound = true;
            this.nativeAd = unit.getNativeAd();
            this.nativeAdRenderer = unit.getRenderer();
            // Lays out at once. If the cell is unmeasured and dialogWith is 0, the width-based
            // offsets start from 0 until onLayout runs this again.
            this.updateLayout();
        }
    }
}
