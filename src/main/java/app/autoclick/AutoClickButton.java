/*
 * A floating, draggable pill control: a round 52dp main icon that, when tapped, widens to reveal a
 * play/pause button and, when more than one slot is configured, an add-sticker button. A tap on
 * the main icon goes through toggleAutoClick, which starts animateExpand. Each animation frame
 * stores expandProgress and requests layout, and onMeasure turns that progress into the container
 * width. Every child button routes touches through onDragTouch, so dragging moves the whole
 * control while short taps still reach the click listeners. Expand, pause and add-sticker events
 * go to an optional AutoClickListener set through setDelegate.
 */
package app.autoclick;

import android.view.ViewGroup;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenmelor.Models.InfoListConfig;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class AutoClickButton extends FrameLayout {
    /**
     * Holds the running expand or collapse animation so that a new toggle can cancel it first.
     */
    private AnimatorSet expandAnimator;
    /**
     * Flipped only in onAnimationEnd, so during the 300 ms animation it still reports the state
     * being left.
     */
    private boolean expanded;
    /**
     * Set by setAutoClickInfo; when true, the expanded width reserves two 68dp slots instead of
     * one and the add-sticker button is shown.
     */
    private boolean multipleSlots;
    /**
     * Reset to false through togglePaused whenever the control collapses.
     */
    private boolean paused;
    private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private FrameLayout container = new FrameLayout(getContext());
    private RectF circleRect = new RectF();
    /**
     * 0 means collapsed and 1 fully expanded; values in between exist only while expandAnimator
     * runs, and onMeasure scales the container width by this value.
     */
    private float expandProgress = 0.0f;
    /**
     * True from onAnimationStart until onAnimationEnd.
     */
    private boolean animating = false;
    /**
     * Fills the container. The 28dp corner radius is more than half the 52dp height, so the ends
     * are fully rounded and the collapsed 52x52 container shows a round shape.
     */
    private View backgroundView = new View(getContext()) {
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            AutoClickButton.this.circlePaint.setColor(Theme.getColor(Theme.O9));
            AutoClickButton.this.circleRect.set(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawRoundRect(AutoClickButton.this.circleRect, AndroidUtilities.dp(28.0f), AndroidUtilities.dp(28.0f), AutoClickButton.this.circlePaint);
        }
    };
    private LinearLayout buttonRow = new LinearLayout(getContext());
    private LinearLayout extraButtons = new LinearLayout(getContext());
    private ImageView mainIcon = new ImageView(getContext());
    private ImageButton playPauseButton = new ImageButton(getContext());
    private ImageButton addStickerButton = new ImageButton(getContext());
    /**
     * Raw screen coordinates of the last touch-down, compared with the release point to tell a tap
     * from a drag.
     */
    private float downRawX = 0.0f;
    private float downRawY = 0.0f;
    /**
     * Difference between this view's position and the finger at touch-down, added to each move so
     * the view keeps the spot where it was grabbed.
     */
    private float offsetX = 0.0f;
    private float offsetY = 0.0f;
    private AutoClickListener delegate = null;

    /**
     * Receives expand, pause and add-sticker events; every call is skipped while no delegate is
     * set.
     */
    public interface AutoClickListener {
        void onAddStickerClicked();

        void onExpandedChanged(boolean expanded);

        void onPausedChanged(boolean paused);
    }

    public AutoClickButton(Context context) {
        super(context);
        // The container starts at 52x52dp, and onMeasure later rewrites its width from
        // expandProgress.
        addView(this.container, LayoutHelper.createFrame(52, 52.0f));
        this.container.addView(this.backgroundView, LayoutHelper.createFrame(-1, -1.0f));
        this.buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // Forced left-to-right so the main icon stays first and the extra buttons follow it even
        // in right-to-left locales.
        this.buttonRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        this.container.addView(this.buttonRow, LayoutHelper.createFrame(-1, -1.0f));
        this.mainIcon.setScaleType(ImageView.ScaleType.CENTER);
        this.mainIcon.setImageResource(R.drawable.ic_click);
        this.mainIcon.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.f6), PorterDuff.Mode.MULTIPLY));
        this.mainIcon.setBackground(Theme.createSelectorDrawable(553648127, 7, AndroidUtilities.dp(27.0f)));
        this.buttonRow.addView(this.mainIcon, LayoutHelper.createLinear(52, 52, 3));
        this.mainIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AutoClickButton.this.onMainButtonClick(view);
            }
        });
        // Each button gets both listeners: onDragTouch consumes every touch, and only a
        // near-stationary release reaches the click listener, through callOnClick.
        this.mainIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return AutoClickButton.this.onDragTouch(view, motionEvent);
            }
        });
        this.extraButtons.setOrientation(LinearLayout.HORIZONTAL);
        // Hidden until setAutoClickInfo reports more than one slot.
        this.addStickerButton.setVisibility(View.GONE);
        this.addStickerButton.setImageResource(R.drawable.filled_add_sticker);
        this.addStickerButton.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.f6), PorterDuff.Mode.MULTIPLY));
        this.addStickerButton.setBackground(Theme.createSelectorDrawable(553648127, 7, AndroidUtilities.dp(27.0f)));
        this.extraButtons.addView(this.addStickerButton, LayoutHelper.createLinear(68, -1, 17));
        this.addStickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AutoClickButton.this.onAddStickerClick(view);
            }
        });
        this.addStickerButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return AutoClickButton.this.onDragTouch(view, motionEvent);
            }
        });
        this.playPauseButton.setImageResource(R.drawable.ic_click_play);
        this.playPauseButton.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.f6), PorterDuff.Mode.MULTIPLY));
        this.playPauseButton.setBackground(Theme.createSelectorDrawable(553648127, 7, AndroidUtilities.dp(27.0f)));
        this.extraButtons.addView(this.playPauseButton, LayoutHelper.createLinear(68, -1, 17));
        this.buttonRow.addView(this.extraButtons, LayoutHelper.createLinear(-2, -1));
        this.playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AutoClickButton.this.onPlayPauseClick(view);
            }
        });
        this.playPauseButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return AutoClickButton.this.onDragTouch(view, motionEvent);
            }
        });
    }

    /**
     * Animates expandProgress from its current value toward the opposite end over 300 ms with
     * accelerate-decelerate easing: from exactly 0 it goes to 1, and from any other value it goes
     * back to 0.
     */
    private void animateExpand() {
        AnimatorSet animatorSet = this.expandAnimator;
        if (animatorSet != null) {
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would otherwise flip expanded and clear animating for the abandoned animation.
            animatorSet.removeAllListeners();
            this.expandAnimator.cancel();
        }
        float progress = this.expandProgress;
        ValueAnimator ofFloat = ValueAnimator.ofFloat(progress, progress == 0.0f ? 1.0f : 0.0f);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                AutoClickButton.this.onAnimationUpdate(valueAnimator);
            }
        });
        ofFloat.setDuration(300L);
        this.expandAnimator = new AnimatorSet();
        this.expandAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.expandAnimator.play(ofFloat);
        this.expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Toggling instead of assigning relies on each completed animation ending at the
                // opposite end from the previous one.
                AutoClickButton.this.expanded = !AutoClickButton.this.expanded;
                AutoClickButton.this.animating = false;
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                AutoClickButton.this.animating = true;
            }
        });
        this.expandAnimator.start();
    }

    // Ignored while the expand animation is running.
    private void toggleAutoClick() {
        float progress = this.expandProgress;
        boolean expanding = true;
        if (progress <= 0.0f || progress >= 1.0f) {
            // expanding is true when the button is about to expand, that is, when it is fully
            // collapsed now.
            if (progress != 0.0f) {
                expanding = false;
            }
            // Expanding shows a close icon on the main button; collapsing restores the click icon.
            this.mainIcon.setImageResource(expanding ? R.drawable.ic_close_white : R.drawable.ic_click);
            animateExpand();
            AutoClickListener autoClickListener = this.delegate;
            if (autoClickListener != null) {
                autoClickListener.onExpandedChanged(expanding);
            }
            // Collapsing while paused unpauses first, so after onExpandedChanged(false) the
            // listener gets onPausedChanged(false), the play icon returns and the next expansion
            // starts unpaused.
            if (!expanding && this.paused) {
                togglePaused();
            }
            if (expanding) {
                // The analytics event is logged only when expanding.
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("OnAutoClickButtonClicked", null);
            }
        }
    }

    private void onMainButtonClick(View v) {
        toggleAutoClick();
    }

    private void onAddStickerClick(View v) {
        AutoClickListener autoClickListener = this.delegate;
        if (autoClickListener != null) {
            autoClickListener.onAddStickerClicked();
        }
    }

    private void onPlayPauseClick(View v) {
        togglePaused();
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        // Each frame stores the animated value and re-lays out the container, which reruns
        // onMeasure and resizes it.
        this.expandProgress = ((Float) animation.getAnimatedValue()).floatValue();
        this.container.requestLayout();
    }

    private void togglePaused() {
        // The listener hears the new value before the icon is swapped: the pause icon while
        // paused, the play icon otherwise.
        boolean nowPaused = !this.paused;
        this.paused = nowPaused;
        AutoClickListener autoClickListener = this.delegate;
        if (autoClickListener != null) {
            autoClickListener.onPausedChanged(nowPaused);
        }
        if (this.paused) {
            this.playPauseButton.setImageResource(R.drawable.ic_click_pause);
        } else {
            this.playPauseButton.setImageResource(R.drawable.ic_click_play);
        }
    }

    // The container grows from the round button by one or two extra button widths as it expands.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.expanded && !this.animating) {
            ((FrameLayout.LayoutParams) this.container.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (this.buttonRow.getOrientation() != LinearLayout.HORIZONTAL) {
            this.buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        }
        if (this.extraButtons.getOrientation() != LinearLayout.HORIZONTAL) {
            this.extraButtons.setOrientation(LinearLayout.HORIZONTAL);
        }
        // Worked widths: collapsed, progress 0 gives 52dp. With one slot, progress 1 gives 52 + 68
        // = 120dp. With two slots it gives 52 + 136 = 188dp, and halfway through with two slots
        // gives 52 + 68 = 120dp.
        int slotCount = this.multipleSlots ? 2 : 1;
        int extraWidth = AndroidUtilities.dp(slotCount * 68);
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) this.container.getLayoutParams();
        containerParams.width = (int) (AndroidUtilities.dp(52.0f) + (extraWidth * this.expandProgress));
        containerParams.height = AndroidUtilities.dp(52.0f);
        // 85 is Gravity.BOTTOM | Gravity.RIGHT, so the container stays pinned to this view's
        // bottom-right corner while its width changes.
        containerParams.gravity = 85;
        containerParams.bottomMargin = 0;
        containerParams.leftMargin = 0;
        containerParams.rightMargin = 0;
        // The container params are set before super.onMeasure so the children are measured at the
        // new width in the same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // Drags the whole button inside its parent; a touch that barely moves is passed on as a click.
    public boolean onDragTouch(View view, MotionEvent event) {
        // Action codes are MotionEvent constants: 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is
        // ACTION_MOVE. Any other action goes to this view's own onTouchEvent, not the touched
        // button's.
        int action = event.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    return super.onTouchEvent(event);
                }
                int w = getWidth();
                int h = getHeight();
                // The whole control moves, not the touched child, and the parent must be a View
                // for this cast.
                View parent = (View) getParent();
                int parentWidth = parent.getWidth();
                int parentHeight = parent.getHeight();
                // The position is clamped to keep an 8dp gap inside the parent. At density 3, with
                // a parent 1080px wide and the control 150px wide, x stays within 24..906; a raw x
                // of 1000 with offset -50 gives 950, which is clamped to 906. If the parent is
                // narrower than the control plus 16dp, the min wins and the control sits below the
                // 8dp bound.
                float startX = event.getRawX() + this.offsetX;
                float maxX = Math.max(AndroidUtilities.dp(8.0f), startX);
                float newX = Math.min(parentWidth - w - AndroidUtilities.dp(8.0f), maxX);
                float startY = event.getRawY() + this.offsetY;
                float maxY = Math.max(AndroidUtilities.dp(8.0f), startY);
                float newY = Math.min(parentHeight - h - AndroidUtilities.dp(8.0f), maxY);
                // A zero-duration view animation sets x and y at once.
                animate().x(newX).y(newY).setDuration(0L).start();
                return true;
            }
            float upX = event.getRawX();
            float upY = event.getRawY();
            float dx = upX - this.downRawX;
            float dy = upY - this.downRawY;
            // The threshold is 10 raw pixels on each axis, not dp. A release inside it fires the
            // touched button's click; a release farther away ends the drag without a click.
            if (Math.abs(dx) < 10.0f && Math.abs(dy) < 10.0f) {
                return view.callOnClick();
            }
            return true;
        }
        // Returning true for the down event is what makes this listener receive the following move
        // and up events.
        this.downRawX = event.getRawX();
        this.downRawY = event.getRawY();
        this.offsetX = getX() - this.downRawX;
        this.offsetY = getY() - this.downRawY;
        return true;
    }

    public void setAutoClickInfo(InfoListConfig autoClickInfo) {
        if (autoClickInfo != null) {
            // A getMaxIndicator above 1 enables the second slot. Visibility 0 is VISIBLE and 8 is
            // GONE. A null config leaves the current state unchanged.
            this.multipleSlots = autoClickInfo.getMaxIndicator() > 1;
            ImageButton imageButton = this.addStickerButton;
            int visibility = 0;
            if (!this.multipleSlots) {
                visibility = 8;
            }
            imageButton.setVisibility(visibility);
        }
    }

    public void setDelegate(AutoClickListener delegate) {
        this.delegate = delegate;
    }
}
