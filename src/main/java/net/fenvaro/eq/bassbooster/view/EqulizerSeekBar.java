/*
 * Shows one equalizer band as a vertical bar and converts between a band level and a 0..100
 * progress using the min and max levels of EqualizerPresets.bands. Every setter and every drag
 * goes through setProgressInternal, which stores the progress, redraws and can tell the listener;
 * fromUser is true only for touches. applyTheme picks the track, fill and thumb images by the
 * enabled state. onDraw places the thumb at the progress's height, fills from the middle line to
 * the thumb and writes the level it derives back from the progress.
 */
package net.fenvaro.eq.bassbooster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ColorCompat;
import unnamed.EqTheme;
import unnamed.EqualizerPresets;

/**
 * One vertical band bar: set with a band level (dB, EqualizerPresets.bands' range), reports its
 * position as progress 0..100 (bottom to top). Drawn with the theme's track and thumb images; the
 * level in dB is written above the track.
 */
public class EqulizerSeekBar extends View {
    /**
     * Starts at the track's middle, which is where the zero line is drawn.
     */
    private int progress = 50;
    /**
     * Only applyTheme sets this. While it is false, touches never move the bar, and a press asks
     * the listener for its guide instead.
     */
    private boolean enabled = true;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. It selects the pressed thumb and the
     * accent label colour.
     */
    private boolean touching;
    private SeekBarListener listener;
    private Drawable track;
    /**
     * Null while disabled, so no fill is drawn.
     */
    private Drawable filled;
    private Drawable thumb;
    private Drawable thumbPressed;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dbColor = Color.WHITE;
    private int accentColor = Color.WHITE;
    private int lineColor = Color.GRAY;

    public EqulizerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Scaled by density only, so the label is 12 dp and does not follow the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setOnSeekBarChangeListener(SeekBarListener listener) {
        this.listener = listener;
    }

    /** The smallest progress whose level (min + progress/100 * span, truncated) is [level]. */
    private int toProgress(int level) {
        int min = EqualizerPresets.bands.INSTANCE.minLevel();
        int span = EqualizerPresets.bands.INSTANCE.maxLevel() - min;
        // Ceiling division, then a clamp for levels outside the range. With min -15 and max 15
        // (span 30), level 1 gives (16*100+29)/30 = 54, and toLevel turns 54 back into -15 + 16 =
        // 1, while 53 would give 0.
        int p = ((level - min) * 100 + span - 1) / span;
        return Math.max(0, Math.min(100, p));
    }

    private int toLevel() {
        int min = EqualizerPresets.bands.INSTANCE.minLevel();
        // The float product is cut toward zero, so a progress between steps shows the lower level.
        // With min -15 and max 15, progress 50 gives 0.
        return min + (int) (progress / 100f * (EqualizerPresets.bands.INSTANCE.maxLevel() - min));
    }

    private void setProgressInternal(int value, boolean notify, boolean fromUser) {
        // No range check here; the touch path and toProgress both clamp to 0..100 before calling.
        progress = value;
        invalidate();
        if (notify && listener != null) {
            listener.onProgressChanged(progress, fromUser);
        }
    }

    /** First placement of the bar at [level]; the bar is drawn there at once. */
    public void initProgress(int level, boolean visible, boolean animate, boolean notify) {
        // INVISIBLE keeps the bar's space in the layout, so a hidden band does not shift the
        // others.
        setVisibility(visible ? VISIBLE : INVISIBLE);
        setProgressInternal(toProgress(level), notify, false);
    }

    public void setProgressValue(int level, boolean notify) {
        setProgressInternal(toProgress(level), notify, false);
    }

    public void updateProgress(int level, boolean animate, boolean notify) {
        setProgressInternal(toProgress(level), notify, false);
    }

    /** The dB label colour, the label colour while dragging, and the zero line's colour. */
    public void setColors(int dbColor, int accentColor, int lineColor) {
        this.dbColor = dbColor;
        this.accentColor = accentColor;
        this.lineColor = lineColor;
        invalidate();
    }

    public void applyTheme(EqTheme theme, boolean enabled) {
        this.enabled = enabled;
        Context c = getContext();
        track = ColorCompat.getDrawable(c, enabled ? theme.getEqBgDefaultRes() : theme.getEqBgOffRes());
        filled = enabled ? ColorCompat.getDrawable(c, theme.getEqBgOnRes()) : null;
        thumb = ColorCompat.getDrawable(c, enabled ? theme.getEqButtonDefaultRes() : theme.getEqButtonOffRes());
        thumbPressed = ColorCompat.getDrawable(c, theme.getEqButtonOnRes());
        // onMeasure reads the track and thumb widths, so new images need a new measure and not
        // only a redraw.
        requestLayout();
        invalidate();
    }

    /** As wide as the widest of the track, the thumb and the lowest level's dB label. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) Math.ceil(paint.measureText(EqualizerPresets.bands.INSTANCE.minLevel() + "dB"));
        for (Drawable d : new Drawable[] {track, thumb}) {
            if (d != null) w = Math.max(w, d.getIntrinsicWidth());
        }
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled, every event is consumed so the bar never drags, and only the press of
        // each gesture asks for the guide.
        if (!enabled) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
                listener.onGuideRequested();
            }
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (listener != null) listener.onStartTouch();
                // fall through: the press moves the thumb too
            case MotionEvent.ACTION_MOVE:
                // Clamped to 1 so that padding which uses all the height cannot cause a division
                // by zero.
                int h = Math.max(1, getHeight() - getPaddingTop() - getPaddingBottom());
                // Distance from the content's bottom edge, as a percent. With height 300, no
                // padding and a touch at y 75, p is 225*100/300 = 75. Touches above or below the
                // track clamp to 100 or 0.
                int p = (int) ((getHeight() - getPaddingBottom() - event.getY()) * 100 / h);
                p = Math.max(0, Math.min(100, p));
                // Only a change notifies, so repeated moves at the same height send no duplicate
                // updates.
                if (p != progress) setProgressInternal(p, true, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                invalidate();
                if (listener != null) listener.onStopTouch();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cx = getWidth() / 2;
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        // Inverse of the touch formula. With top 0, bottom 300 and progress 75, the thumb centre
        // sits at y 75.
        int y = bottom - (bottom - top) * progress / 100;
        int mid = (top + bottom) / 2;
        int tw = track == null ? cx : track.getIntrinsicWidth() / 2;
        if (track != null) {
            track.setBounds(cx - tw, top, cx + tw, bottom);
            track.draw(canvas);
        }
        if (filled != null) {
            // Ordered by min and max so the fill runs from the middle line up to a raised thumb or
            // down to a lowered one.
            filled.setBounds(cx - tw, Math.min(y, mid), cx + tw, Math.max(y, mid));
            filled.draw(canvas);
        }
        paint.setColor(lineColor);
        canvas.drawLine(0, mid, getWidth(), mid, paint);
        Drawable t = touching && thumbPressed != null ? thumbPressed : thumb;
        if (t != null) {
            int hw = t.getIntrinsicWidth() / 2, hh = t.getIntrinsicHeight() / 2;
            t.setBounds(cx - hw, y - hh, cx + hw, y + hh);
            t.draw(canvas);
        }
        paint.setColor(touching ? accentColor : dbColor);
        // The label comes from progress, so it shows the truncated level that toLevel gives. Its
        // baseline sits one text height below the top padding.
        canvas.drawText(toLevel() + "dB", cx, top + paint.getTextSize(), paint);
    }

    public interface SeekBarListener {
        void onStartTouch();

        /**
         * progress is the 0..100 position, not a dB level.
         */
        void onProgressChanged(int progress, boolean fromUser);

        void onStopTouch();

        /**
         * Sent only for a press on a disabled bar.
         */
        void onGuideRequested();
    }
}
