/*
 * Shows an InMobi native ad as a row styled like a chat-list entry. The constructor builds the
 * child views once: a rounded card holding the avatar image, a title, a body, a call-to-action
 * button, a close icon and a sponsored badge. setDialog() binds only a holder whose native ad is
 * ready, then bindLayout() copies the theme's dialog paints, works out left-to-right or
 * right-to-left positions from the row width, fills in text and icon, and attaches the SDK's
 * primary view. onLayout() reruns bindLayout() whenever the bounds change, onDraw() paints the
 * background, title icon, call-to-action pill and divider behind the children, and onMeasure()
 * fixes the row height.
 */
package ads4;

import android.view.ViewGroup;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.inmobi.ads.InMobiNative;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CellDrawHelper;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.DialogsActivity;

public class NativeAdCell extends FrameLayout {

    private CardView cardView;
    private BackupImageView avatarView;
    private AvatarDrawable avatarDrawable = new AvatarDrawable();
    private TextView titleView;
    private Button ctaButton;
    private TextView bodyView;
    private FrameLayout contentLayout;
    private View primaryView;
    private boolean showBadge;
    private boolean showSecondaryBadge;
    private boolean hasIcon;
    private boolean showFallbackIcon;
    private boolean highlighted;
    private boolean hasCta;
    private boolean hasBackground;
    /**
     * Reused on each draw to hold the call-to-action pill's bounds.
     */
    private RectF ctaRect = new RectF();
    /**
     * Index into the Theme dialog paint arrays: 1 in three-line mode, 0 otherwise.
     */
    private  int textStyleIndex;
    private  int topMargin;
    private int iconSize;
    private  int accountId = UserConfig.selectedAccount;
    /**
     * Stays 0 until setDialog() binds a ready ad; onDraw() draws nothing of its own while it is 0.
     */
    private  long dialogId;
    private  int textWidth;
    private  int startMargin;
    private  int primaryX;
    private  int messageTop;
    private  int iconX;
    private  int iconY;
    private  int badgeX;
    private  int badgeY;
    private  int ctaX;
    private  int ctaY;
    private  int adStartMargin;
    private  int adEndMargin;
    private  int bodyStart;
    private  int bodyEnd;
    private  int ctaWidth;
    private  int ctaMargin;
    private  int descY;
    private  int textMaxWidth;
    private  int secondaryMargin;
    private boolean selected;
    private boolean bound;
    private CharSequence pendingText = null;
    public boolean showDivider = false;
    private ImageView adBadgeView, infoIconView;
    private NativeAdHolder adItem;
    private DialogsActivity parentFragment;
    private InMobiNative nativeAd;

    public NativeAdCell(DialogsActivity parentActivityFragment, Context context) {
        super(context);
        // A FrameLayout normally skips onDraw, and this row paints its background, icon, pill and
        // divider there.
        setWillNotDraw(false);
        // bindLayout() and onDraw() read Theme.dialogs_* paints and drawables, so the dialog
        // resources are created before any of them run.
        Theme.createDialogsResources(context);
        parentFragment = parentActivityFragment;
        contentLayout = new FrameLayout(context);
        addView(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cardView = new CardView(context);
        cardView.setCardElevation(0);
        contentLayout.addView(cardView);

        avatarView = new BackupImageView(context);

        cardView.addView(avatarView, LayoutHelper.createFrame(-1, -1f));
        // Avatar, title, body and call-to-action clicks all make the same SDK call, which reports
        // the click and opens the landing page; each one does nothing until an ad is bound.
        avatarView.setOnClickListener((v) -> {
            onAvatarClick(v);
        });

        titleView = new TextView(context);
        if (!LocaleController.isRTL) {
            titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            titleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine(true);
        contentLayout.addView(titleView);
        titleView.setOnClickListener((v) -> {
            onTitleClick(v);
        });

        bodyView = new TextView(context);
        bodyView.setEllipsize(TextUtils.TruncateAt.END);
        contentLayout.addView(bodyView);
        bodyView.setOnClickListener((v) -> {
            onBodyClick(v);
        });

        ctaButton = new Button(context);
        ctaButton.setLines(1);
        ctaButton.setMaxLines(1);
        ctaButton.setSingleLine(true);
        // The button loses its background, state animator, elevation, padding and minimum sizes so
        // it shrinks to its text; the rounded pill behind it is drawn in onDraw at ctaX and ctaY.
        ctaButton.setBackgroundColor(Color.TRANSPARENT);
        ctaButton.setStateListAnimator(null);
        ctaButton.setElevation(0);
        ctaButton.setPadding(0, 0, 0, 0);
        ctaButton.setMinHeight(0);
        ctaButton.setMinimumHeight(0);
        ctaButton.setMinWidth(0);
        ctaButton.setMinimumWidth(0);

        contentLayout.addView(ctaButton);
        ctaButton.setOnClickListener((v) -> {
            onCtaClick(v);
        });


        infoIconView = new ImageView(context);
        infoIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Hidden until bindLayout() finds the model's show-close flag set.
        infoIconView.setVisibility(GONE);
        infoIconView.setImageDrawable(Theme.closeDrawable);
        infoIconView.setOnClickListener((v) -> {
            onInfoClick(v);
        });

        int infoDp = AndroidUtilities.dp((float) 14);
        // A 14dp square pinned to the top corner on the start side for the text direction.
        contentLayout.addView(infoIconView, LayoutHelper.createFramePx(infoDp, infoDp, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, 0, 0, 0, 0));

        adBadgeView = new ImageView(context);
        adBadgeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Made visible by bindLayout() only while the parent fragment's action state is enabled.
        adBadgeView.setVisibility(GONE);
        adBadgeView.setImageDrawable(Theme.sponsoredDrawable);

        contentLayout.addView(adBadgeView);
    }

    private void onAvatarClick(View v) {
        if (nativeAd != null) {
            nativeAd.reportAdClickAndOpenLandingPage();
        }
    }

    private void onTitleClick(View v) {
        if (nativeAd != null) {
            nativeAd.reportAdClickAndOpenLandingPage();
        }
    }

    private void onBodyClick(View v) {
        if (nativeAd != null) {
            nativeAd.reportAdClickAndOpenLandingPage();
        }
    }

    private void onCtaClick(View v) {
        if (nativeAd != null) {
            nativeAd.reportAdClickAndOpenLandingPage();
        }
    }

    private void onInfoClick(View v) {
        if (adItem != null) {
            // Closing reports the model as no longer visible to the dialog manager; the cell
            // itself keeps its binding.
            AdDialogManager2.getInstance().onAdVisibilityChanged(adItem.getModel(), false);
        }
    }

    public void bindLayout() {
        // Runs in stages: text sizes and geometry, which depend only on layout mode, text
        // direction and width, then, only when an ad is bound, content, visibility and layout
        // params. Any exception is recorded to Crashlytics instead of thrown, so a bind that fails
        // partway keeps the values set before the failure.
        try {
            // These sizes and colors are written into shared static Theme paints, so every other
            // reader of the same index sees them too.
            if (SharedConfig.useThreeLinesLayout) {
                Theme.dialogs_namePaint[1].setTextSize(AndroidUtilities.dp((float) 16));
                Theme.dialogs_nameEncryptedPaint[1].setTextSize(AndroidUtilities.dp((float) 16));
                Theme.dialogs_messagePaint[1].setTextSize(AndroidUtilities.dp((float) 15));
                Theme.dialogs_messagePrintingPaint[1].setTextSize(AndroidUtilities.dp((float) 15));
                Theme.dialogs_messagePaint[1].linkColor = Theme.getColor(Theme.key_chats_message_threeLines);
                Theme.dialogs_messagePaint[1].setColor(Theme.dialogs_messagePaint[1].linkColor);
                textStyleIndex = 1;
            } else {
                Theme.dialogs_namePaint[0].setTextSize(AndroidUtilities.dp((float) 17));
                Theme.dialogs_nameEncryptedPaint[0].setTextSize(AndroidUtilities.dp((float) 17));
                Theme.dialogs_messagePaint[0].setTextSize(AndroidUtilities.dp((float) 16));
                Theme.dialogs_messagePrintingPaint[0].setTextSize(AndroidUtilities.dp((float) 16));
                Theme.dialogs_messagePaint[0].linkColor = Theme.getColor(Theme.key_chats_message);
                Theme.dialogs_messagePaint[0].setColor(Theme.dialogs_messagePaint[0].linkColor);
                textStyleIndex = 0;
            }
            // A nonzero AndroidUtilities.dialogWith wins over the measured width; before the first
            // measure the measured width is 0, so in two-line left-to-right mode adEndMargin comes
            // out as -dp(64).
            int w = AndroidUtilities.dialogWith != 0 ? AndroidUtilities.dialogWith : getMeasuredWidth();
            if (SharedConfig.useThreeLinesLayout) {
                // At density 2 the three-line mode gives topMargin 22px, iconSize 112px and
                // textWidth = w - 186, so w = 1080 leaves 894px before the call-to-action is
                // subtracted.
                topMargin = AndroidUtilities.dp((float) 11);
                messageTop = AndroidUtilities.dp((float) 32);
                badgeY = AndroidUtilities.dp((float) 43);
                ctaY = AndroidUtilities.dp((float) 45);
                if (!LocaleController.isRTL) {
                    bodyStart = startMargin = AndroidUtilities.dp((float) 78);
                    bodyEnd = startMargin = AndroidUtilities.dp((float) 16);
                    adStartMargin = AndroidUtilities.dp(10);
                    // The far-side margin of the avatar card counts from the right edge: w = 1080
                    // at density 2 gives 1080 - 132 = 948.
                    adEndMargin = w - AndroidUtilities.dp((float) 66);
                } else {
                    bodyStart = startMargin = AndroidUtilities.dp((float) 16);
                    bodyEnd = startMargin = AndroidUtilities.dp((float) 78);
                    adStartMargin = w - AndroidUtilities.dp((float) 66);
                    adEndMargin = AndroidUtilities.dp(10);
                }

                if (!LocaleController.isRTL) {
                    bodyStart = startMargin = AndroidUtilities.dp((float) 78);
                    adStartMargin = AndroidUtilities.dp(10);
                } else {
                    bodyStart = startMargin = AndroidUtilities.dp((float) 16);
                    adStartMargin = w - AndroidUtilities.dp((float) 66);
                }

                iconY = AndroidUtilities.dp(16.5f);

                if (!LocaleController.isRTL) {
                    iconX = AndroidUtilities.dp((float) 78);
                    // In left-to-right mode the title starts past the title icon: at density 2
                    // with an icon 36px wide, primaryX = 164 + 36 = 200.
                    primaryX = AndroidUtilities.dp((float) 82) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    secondaryMargin = AndroidUtilities.dp((float) 22);
                } else {
                    // In right-to-left mode the icon's x counts back from the right edge so the
                    // icon ends 78dp from it, and the title's end margin takes the icon width
                    // instead.
                    iconX = w - AndroidUtilities.dp((float) 78) - Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    primaryX = AndroidUtilities.dp((float) 22);
                    secondaryMargin = AndroidUtilities.dp((float) 82) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                }

                descY = AndroidUtilities.dp((float) 32);
                textWidth = w - AndroidUtilities.dp((float) 93);
                iconSize = AndroidUtilities.dp((float) 56);
            } else {
                topMargin = AndroidUtilities.dp((float) 9);
                messageTop = AndroidUtilities.dp((float) 31);
                badgeY = AndroidUtilities.dp((float) 39);
                ctaY = AndroidUtilities.dp((float) 41);

                if (!LocaleController.isRTL) {
                    bodyStart = startMargin = AndroidUtilities.dp((float) 76);
                    bodyEnd = startMargin = AndroidUtilities.dp((float) 22);
                    adStartMargin = AndroidUtilities.dp(10);
                    adEndMargin = w - AndroidUtilities.dp((float) 64);
                } else {
                    bodyStart = startMargin = AndroidUtilities.dp((float) 22);
                    bodyEnd = startMargin = AndroidUtilities.dp((float) 76);
                    adStartMargin = w - AndroidUtilities.dp((float) 64);
                    adEndMargin = AndroidUtilities.dp(10);
                }

                iconY = AndroidUtilities.dp(17.5f);


                if (!LocaleController.isRTL) {
                    iconX = AndroidUtilities.dp((float) 76);
                    primaryX = AndroidUtilities.dp((float) 80) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    secondaryMargin = AndroidUtilities.dp((float) 18);

                } else {
                    iconX = w - AndroidUtilities.dp((float) 76) - Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                    primaryX = AndroidUtilities.dp((float) 18);
                    secondaryMargin = AndroidUtilities.dp((float) 80) + Theme.dialogs_titleIconDrawable.getIntrinsicWidth();
                }

                descY = AndroidUtilities.dp((float) 39);
                textWidth = w - AndroidUtilities.dp((float) 95);
                iconSize = AndroidUtilities.dp((float) 54);
            }

            Paint namePaint = Theme.dialogs_namePaint[textStyleIndex];
            Paint messagePaint = Theme.dialogs_messagePaint[textStyleIndex];
            hasBackground = false;
            // Geometry and shared paints are updated even without a bound ad; everything below
            // needs adItem and nativeAd, so an unbound cell keeps whatever content it had.
            if (adItem == null || contentLayout == null || nativeAd == null) {
                return;
            }

            hasIcon = true;
            // Three-line mode lets the body wrap to two lines; two-line mode forces a single line.
            if (SharedConfig.useThreeLinesLayout) {
                bodyView.setLines(1);
                bodyView.setMaxLines(2);
            } else {
                bodyView.setLines(1);
                bodyView.setMaxLines(1);
                bodyView.setSingleLine(true);
            }
            showSecondaryBadge = false;
            // The model's muted flag picks the highlighted pill paint in onDraw, and its pinned
            // flag turns on the background fill.
            highlighted = adItem.getModel().isMuted();
            hasBackground = adItem.getModel().isPinned();

            textMaxWidth = 0;
            if (!LocaleController.isRTL) {
                // With w = 1080, primaryX = 200 and density 2, the left-to-right width is 1080 -
                // 200 - 96 = 784; the status icon allowance comes off next, and the result is
                // never allowed below 12dp.
                textMaxWidth = (w - primaryX) - AndroidUtilities.dp((float) 48);
            } else {
                textMaxWidth = (w - primaryX) - AndroidUtilities.dp((float) AndroidUtilities.leftBaseline);
                primaryX = primaryX;
            }
            if (hasIcon) {
                textMaxWidth -= AndroidUtilities.dp(4) + Theme.dialogs_statusDrawable.getIntrinsicWidth();
            }
            if (showBadge && !showSecondaryBadge) {
                int v = AndroidUtilities.dp(6) + Theme.dialogs_statusDrawable.getIntrinsicWidth();
                textMaxWidth -= v;
                if (LocaleController.isRTL) {
                    primaryX += v;
                }
            } else if (showSecondaryBadge) {
                int v = AndroidUtilities.dp(6) + Theme.dialogs_secondaryStatusDrawable.getIntrinsicWidth();
                textMaxWidth -= v;
                if (LocaleController.isRTL) {
                    primaryX += v;
                }
            }
            textMaxWidth = Math.max(AndroidUtilities.dp((float) 12), textMaxWidth);
            try {
                // An empty title leaves the previous text. The paint's pixel size divided by
                // density gives a dp value for setTextSize: 32px at density 2 becomes 16dp.
                if (!TextUtils.isEmpty(nativeAd.getAdTitle())) {
                    titleView.setTextColor(namePaint.getColor());
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, namePaint.getTextSize() / AndroidUtilities.density);
                    titleView.setTypeface(namePaint.getTypeface());
                    titleView.setText(nativeAd.getAdTitle());
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            // A radius of half the icon size makes the card a circle: 112px across gives a radius
            // of 56.
            cardView.setRadius(iconSize / 2f);
            try {
                String ctaText = nativeAd.getAdCtaText();
                if (!TextUtils.isEmpty(ctaText)) {
                    // ctaWidth is the measured text width, at least 12dp, and the text area gives
                    // up ctaWidth + 16dp. With text measuring 80px at density 2 and w = 1080,
                    // textWidth loses 112, and in left-to-right mode ctaX = 1080 - 80 - 46 = 954;
                    // in right-to-left mode the body start moves by the same 112.
                    ctaWidth = Math.max(AndroidUtilities.dp((float) 12), (int) Math.ceil(Theme.dialogs_actionTextPaint.measureText(ctaText)));
                    ctaButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Theme.dialogs_actionTextPaint.getTextSize() / AndroidUtilities.density);
                    ctaButton.setTypeface(Theme.dialogs_actionTextPaint.getTypeface());
                    ctaButton.setTextColor(Theme.dialogs_actionTextPaint.getColor());
                    ctaButton.setText(ctaText);
                    int v = ctaWidth + AndroidUtilities.dp((float) 16);
                    textWidth -= v;
                    if (!LocaleController.isRTL) {
                        ctaX = w - ctaWidth - AndroidUtilities.dp((float) 23);
                        ctaMargin = AndroidUtilities.dp((float) 23);
                    } else {
                        ctaX = AndroidUtilities.dp((float) 23);
                        ctaMargin = w - ctaWidth - AndroidUtilities.dp((float) 23);
                        bodyStart += v;
                    }
                    hasCta = true;
                } else {
                    // Without call-to-action text, onDraw skips the pill and the button is
                    // emptied.
                    ctaWidth = 0;
                    hasCta = false;
                    ctaButton.setText("");
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // A further 12dp comes off the text width, and any negative result is clamped to 0.
            textWidth = Math.max(0, textWidth - AndroidUtilities.dp(12));

            try {
                // An empty description leaves the previous body text in place.
                if (!TextUtils.isEmpty(nativeAd.getAdDescription())) {
                    bodyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messagePaint.getTextSize() / AndroidUtilities.density);
                    bodyView.setTypeface(messagePaint.getTypeface());
                    bodyView.setTextColor(messagePaint.getColor());
                    bodyView.setText(nativeAd.getAdDescription());
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            if (adItem.getModel().isShowCloseIcon()) {
                infoIconView.setVisibility(VISIBLE);
            } else {
                infoIconView.setVisibility(GONE);
            }
            // A temporary user object carries the ad title so AvatarDrawable can build its
            // placeholder from it; that placeholder is passed to setImage along with the ad's icon
            // URL.
            TLRPC.User adText = new TLRPC.TL_user();
            adText.first_name = nativeAd.getAdTitle();
            adText.last_name = "";
            adText.id = 0;
            avatarDrawable.setInfo(adText);
            avatarView.setImageDrawable(avatarDrawable);
            avatarView.setImage(nativeAd.getAdIconUrl(), null, avatarDrawable);

            DialogsActivity.ActionState dialogActionState = null;
            if (parentFragment != null) {
                dialogActionState = parentFragment.actionState;
            }

            // The sponsored badge follows the parent fragment's action state; with no fragment it
            // stays hidden.
            if (dialogActionState != null && dialogActionState.isEnabled()) {
                adBadgeView.setVisibility(VISIBLE);
            } else {
                adBadgeView.setVisibility(GONE);
            }


            // All params are in pixels, with each view anchored on the start side for the text
            // direction, except the call-to-action button, which uses the opposite side. The
            // body's far margin, w - textWidth - bodyStart, leaves it exactly textWidth wide: w =
            // 1080, bodyStart = 152 and textWidth = 700 give a margin of 228.
            cardView.setLayoutParams(LayoutHelper.createFramePx(iconSize, iconSize, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 0 : adStartMargin, topMargin, LocaleController.isRTL ? adEndMargin : 0, 0));
            adBadgeView.setLayoutParams(LayoutHelper.createFramePx(AndroidUtilities.dp((float) 14), -2, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? 0 : bodyStart - AndroidUtilities.dp(16), AndroidUtilities.dp(2), LocaleController.isRTL ? bodyEnd - AndroidUtilities.dp(16) : 0, 0));
            titleView.setLayoutParams(LayoutHelper.createFramePx(-2, -2, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? AndroidUtilities.dp(42) : primaryX, AndroidUtilities.dp((float) 10), LocaleController.isRTL ? secondaryMargin : AndroidUtilities.dp(42), 0));
            ctaButton.setLayoutParams(LayoutHelper.createFramePx(-2, -2, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP, LocaleController.isRTL ? ctaX : 0, ctaY, LocaleController.isRTL ? 0 : ctaMargin, 0));
            bodyView.setLayoutParams(LayoutHelper.createFramePx(-2, -2, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, LocaleController.isRTL ? w - textWidth - bodyEnd : bodyStart, descY, LocaleController.isRTL ? bodyEnd : w - textWidth - bodyStart, 0));

            // The previous bind's primary view is replaced, so a rebind or a new width keeps one.
            removeView(primaryView);
            // The primary view is added to the cell itself at the top right, not inside
            // contentLayout, so removeView on this cell is what detaches it on the next bind.
            primaryView = nativeAd.getPrimaryViewOfWidth(ApplicationLoader.applicationContext, contentLayout, this, 25);
            addView(primaryView, LayoutHelper.createFrame(-2, -2, Gravity.RIGHT | Gravity.TOP));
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
        // A zero id means no ad was ever bound, so no custom drawing happens.
        if (dialogId == 0) {
            return;
        }
        if (selected) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogs_pinnedPaint);
        }
        // A pinned model's fill is drawn after, and so over, the selection fill.
        if (showFallbackIcon || hasBackground) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogs_tabletSeletedPaint);
        }
        if (hasIcon) {
            CellDrawHelper.setDrawableBounds(Theme.dialogs_titleIconDrawable, iconX, iconY);
            Theme.dialogs_titleIconDrawable.draw(canvas);
        }
        if (hasCta) {
            // The pill runs from 10dp before ctaX to 10dp past the text, and from 4dp above ctaY
            // to 23dp below it: at density 2 with ctaX 954, ctaWidth 80 and ctaY 90 the rect is
            // (934, 82, 1054, 136), with a corner radius of 40px.
            int x = ctaX - AndroidUtilities.dp((float) 10);
            ctaRect.set(x, ctaY - AndroidUtilities.dp((float) 4), x + ctaWidth + AndroidUtilities.dp((float) 20), ctaY + AndroidUtilities.dp((float) 23));
            canvas.drawRoundRect(ctaRect, AndroidUtilities.density * 20, AndroidUtilities.density * 20, highlighted ? Theme.dialogs_ctaHighlightedPaint : Theme.dialogs_ctaPaint);
        } else if (showFallbackIcon) {
            CellDrawHelper.setDrawableBounds(Theme.dialogs_badgeDrawable, badgeX, badgeY);
            Theme.dialogs_badgeDrawable.draw(canvas);
        }

        // The divider starts leftBaseline in from the start edge and sits on the last pixel row,
        // which onMeasure reserves by adding 1px.
        if (showDivider) {
            if (LocaleController.isRTL) {
                canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth() - AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, Theme.dividerPaint);
            } else {
                canvas.drawLine(AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rebinding on every bounds change recomputes positions for the new width and replaces the
        // SDK primary view each time.
        if (changed) {
            bindLayout();
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        // The height is fixed at 78dp in three-line mode or 72dp otherwise, plus 1px for the
        // divider: two-line mode at density 2 with a divider gives 145px.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 78 : 72) + (showDivider ? 1 : 0), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDialog(NativeAdHolder ad) {
        // A null holder, or one without an InMobi native ad, is ignored; an ad that is not ready
        // yet is reported to the dialog manager as requested, and the cell keeps any earlier
        // binding.
        if (ad == null || ad.getInMobiNative() == null) return;
        if (!ad.getInMobiNative().isReady()) {
            AdDialogManager2.getInstance().onAdRequested(ad.getModel());
            return;
        }

        // These fields must be set before bindLayout(), whose content stage returns early while
        // adItem or nativeAd is null.
        dialogId = ad.getModel().getId();
        adItem = ad;
        bound = true;
        nativeAd = ad.getInMobiNative();
        bindLayout();
    }
}
