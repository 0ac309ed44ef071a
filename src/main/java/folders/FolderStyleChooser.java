/*
 * Draws a two-option picker made of two equal-width cards side by side. Each card paints a small
 * mock-up of a chat list with a tab strip, a text label underneath and a radio button. With
 * nameMode the cards differ in the strip's contents, circles on the first and short bars on the
 * second, with both strips at the top. Without nameMode both cards show circles, and the strip
 * sits above the chat rows on the first card and below them on the second. The initial radio state
 * comes from saved preferences, and a tap checks the tapped card and calls the subclass's
 * onSelectionChanged.
 */
package folders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zenmelor.SharedPreferencesManager;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RadioButton;

public abstract class FolderStyleChooser extends LinearLayout {

    private class StyleOptionView extends FrameLayout {
        private RadioButton radio;

        private boolean inTop;
        private boolean showIcons;
        private boolean nameMode;
        private TextPaint textPaint;
        private RectF rect;

        public StyleOptionView(@NonNull Context context, boolean nameMode, boolean isFirst) {
            super(context);
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            rect = new RectF();
            setWillNotDraw(false);
            // In nameMode the two cards differ only in showIcons (true for the first card, false
            // for the second) and both keep the strip on top; otherwise both cards show icons and
            // only inTop differs.
            this.showIcons = !nameMode ? true : isFirst;
            this.inTop = nameMode ? true : isFirst;
            this.nameMode = nameMode;
            textPaint.setTextSize(AndroidUtilities.dp(13));
            textPaint.setTypeface(AndroidUtilities.getTypeface());
            // The whole card is redrawn whenever the radio invalidates, which keeps the card's
            // fades in step with the check animation, because onDraw reads radio.getProgress().
            radio = new RadioButton(context) {
                @Override
                public void invalidate() {
                    super.invalidate();
                    StyleOptionView.this.invalidate();
                }
            };
            radio.setSize(AndroidUtilities.dp(20));
            addView(radio, LayoutHelper.createFrame(22, 22f, Gravity.RIGHT | Gravity.TOP, 0, itemSize / 2 + 26, 10, 0));
            if (nameMode) {
                // The first card starts checked when the saved flag is true and the second card
                // when it is false, so exactly one card is checked.
                radio.setChecked(isFirst == SharedPreferencesManager.getDefaultInstance().isShowFolderIcon(), false);
            } else {
                radio.setChecked(isFirst == SharedPreferencesManager.getDefaultInstance().isFolderOnTop(), false);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {

            int color = Theme.getColor(Theme.N6);

            int redColor = Color.red(color);
            int greenColor = Color.green(color);
            int blueColor = Color.blue(color);

            // animOffset belongs to the chooser and both cards share it, so each draw sets it just
            // before use. A value of 1 puts the strip at the top, and 73 puts it below the two
            // chat rows, which reach 64dp.
            animOffset = inTop ? 1 : 73;

            radio.setColor(Theme.getColor(Theme.h7), Theme.getColor(Theme.i7));
            rect.set(AndroidUtilities.dp(1), AndroidUtilities.dp(1), getMeasuredWidth() - AndroidUtilities.dp(1), AndroidUtilities.dp(itemSize + 73));
            // As the radio checks, the border alpha rises from 0 to 43 while the two fills below
            // fade from 31 to 0. A checked card therefore shows an outline and an unchecked card
            // shows a tint.
            Theme.W1.setColor(Color.argb((int) (43 * radio.getProgress()), redColor, greenColor, blueColor));
            canvas.drawRoundRect(rect, AndroidUtilities.dp(6), AndroidUtilities.dp(6), Theme.W1);


            rect.set(0, 0, getMeasuredWidth(), AndroidUtilities.dp(itemSize + 74));
            Theme.v0.setColor(Color.argb((int) (31 * (1.0f - radio.getProgress())), redColor, greenColor, blueColor));
            canvas.drawRoundRect(rect, AndroidUtilities.dp(6), AndroidUtilities.dp(6), Theme.v0);

            rect.set(0, AndroidUtilities.dp(animOffset - 1), getMeasuredWidth(), AndroidUtilities.dp(animOffset + itemSize + 1));
            Theme.v0.setColor(Color.argb((int) (31 * (1.0f - radio.getProgress())), redColor, greenColor, blueColor));
            canvas.drawRoundRect(rect, AndroidUtilities.dp(6), AndroidUtilities.dp(6), Theme.v0);

            rect.set(AndroidUtilities.dp(1), AndroidUtilities.dp(animOffset), getMeasuredWidth() - AndroidUtilities.dp(1), AndroidUtilities.dp(animOffset + itemSize));
            Theme.v1.setColor(Theme.getColor(Theme.s8));
            canvas.drawRoundRect(rect, AndroidUtilities.dp(6), AndroidUtilities.dp(6), Theme.v1);


            String text;
            if (nameMode) {
                text = LocaleController.getString(showIcons ? "DisplayFolderIcon" : "DisplayFolderName", showIcons ? R.string.DisplayFolderIcon : R.string.DisplayFolderName);
            } else {
                text = LocaleController.getString(inTop ? "DisplayFolderInTop" : "DisplayFolderInBottom", inTop ? R.string.DisplayFolderInTop : R.string.DisplayFolderInBottom);
            }
            // The label is centred using its measured width, with its baseline at itemSize + 96,
            // which is 118dp.
            int textSize = (int) Math.ceil(textPaint.measureText(text));
            textPaint.setColor(Theme.getColor(Theme.H6));
            canvas.drawText(text, (getMeasuredWidth() - textSize) / 2, AndroidUtilities.dp(itemSize + 96), textPaint);

            // Icon mode draws five circles centred at 1/10, 3/10, 5/10, 7/10 and 9/10 of the
            // width. Name mode draws four bars, each 4dp high and a sixth of the width long,
            // centred at 1/8, 3/8, 5/8 and 7/8 of the width. The first item gets a different theme
            // colour from the others.
            for (int a = 0; a < (showIcons ? 5 : 4); a++) {

                int cy = AndroidUtilities.dp(animOffset + itemSize / 2);

                Theme.v0.setColor(Theme.getColor(a == 0 ? Theme.I8 : Theme.J8));
                if (showIcons) {
                    canvas.drawCircle(getMeasuredWidth() * (a * 2 + 1) / 10, cy, AndroidUtilities.dp(itemSize / 4), Theme.v0);
                } else {
                    int cx = getMeasuredWidth() * (a * 2 + 1) / 8;
                    rect.set(cx - getMeasuredWidth() / 12, cy - AndroidUtilities.dp(2), cx + getMeasuredWidth() / 12, cy + AndroidUtilities.dp(2));
                    canvas.drawRoundRect(rect, AndroidUtilities.dp(2), AndroidUtilities.dp(2), Theme.v0);

                }
            }

            for (int a = 0; a < 2; a++) {
                // The rows sit at 21 and 53dp. When the strip is on top they move down by itemSize
                // to 43 and 75dp, which clears the strip spanning 1 to 23dp.
                int startY = AndroidUtilities.dp(a == 0 ? 21 : 53) + (inTop ? AndroidUtilities.dp(itemSize) : 0);

                Theme.v0.setColor(Color.argb(a == 0 ? 204 : 90, redColor, greenColor, blueColor));
                canvas.drawCircle(AndroidUtilities.dp(22), startY, AndroidUtilities.dp(11), Theme.v0);

                for (int b = 0; b < 2; b++) {
                    Theme.v0.setColor(Color.argb(b == 0 ? 204 : 90, redColor, greenColor, blueColor));
                    // For b = 0 the line runs from startY-7 to startY-3dp and ends 72dp from the
                    // right edge. For b = 1 it runs from startY+3 to startY+7dp and ends 48dp from
                    // the right edge.
                    rect.set(AndroidUtilities.dp(41), startY - AndroidUtilities.dp(7 - b * 10), getMeasuredWidth() - AndroidUtilities.dp(b == 0 ? 72 : 48), startY - AndroidUtilities.dp(3 - b * 10));
                    canvas.drawRoundRect(rect, AndroidUtilities.dp(2), AndroidUtilities.dp(2), Theme.v0);
                }
            }
        }
    }

    private StyleOptionView[] options;
    private float animOffset;
    private float itemSize = 22;

    abstract protected void onSelectionChanged(boolean tabsOnTop);


    public FolderStyleChooser(Context context, boolean nameMode) {
        super(context);

        options = new StyleOptionView[2];

        setOrientation(HORIZONTAL);
        setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(10), AndroidUtilities.dp(21), 0);

        for (int a = 0; a < options.length; a++) {
            final boolean isFirst = a == 0;
            options[a] = new StyleOptionView(context, nameMode, isFirst);
            addView(options[a], LayoutHelper.createLinear(-1, -1, 0.5f, a == 1 ? 10 : 0, 0, 0, 0));
            // Checks only the tapped card, with animation, and passes true for the first card or
            // false for the second, in either mode. The handler itself writes no preference.
            options[a].setOnClickListener(v -> {
                for (int a1 = 0; a1 < options.length; a1++) {
                    options[a1].radio.setChecked(options[a1] == v, true);
                }
                onSelectionChanged(isFirst);
            });
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
        for (int a = 0; a < options.length; a++) {
            options[a].invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes the parent's size exactly, and height is fixed at 123 + itemSize, which is
        // 145dp, enough room below the 118dp label baseline.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(123 + itemSize), MeasureSpec.EXACTLY));
    }

}
