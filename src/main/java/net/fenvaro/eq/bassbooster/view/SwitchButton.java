/*
 * A two-state switch whose look is one of two drawable resources, chosen by isShow. The
 * constructor's touch listener flips the state on each ACTION_UP and reports it, while setIsShow
 * changes the state silently. The drawable is loaded again from its resource on every measure and
 * every draw.
 */
package net.fenvaro.eq.bassbooster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ColorCompat;

/**
 * An on/off switch drawn with the theme's on and off images. A tap toggles it and tells the
 * listener; removing its touch listener (setOnTouchListener(null)) leaves the toggling to the
 * caller.
 */
public class SwitchButton extends View {
    private boolean isShow;
    private int onRes;
    private int offRes;
    private OnChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Returning true consumes every event, so the UP arrives. Any UP toggles, even one
        // released outside the view. While this listener is set, the view's own click handling is
        // never reached.
        setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setIsShow(!isShow);
                if (listener != null) {
                    listener.onSwitchChanged(this, isShow);
                }
            }
            return true;
        });
    }

    public void setOnchangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void setOnBitmap(int res) {
        onRes = res;
        requestLayout();
        invalidate();
    }

    public void setOffBitmap(int res) {
        offRes = res;
        requestLayout();
        invalidate();
    }

    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean show) {
        // There is no listener call, so code that sets the state is not echoed back as a user
        // change.
        isShow = show;
        invalidate();
    }

    public boolean isChecked() {
        return isShow;
    }

    private Drawable image() {
        int res = isShow ? onRes : offRes;
        // Resource 0 means the image is not set; the view then measures 0 by 0 and draws nothing.
        return res == 0 ? null : ColorCompat.getDrawable(getContext(), res);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = image();
        setMeasuredDimension(resolveSize(d == null ? 0 : d.getIntrinsicWidth(), widthMeasureSpec),
                resolveSize(d == null ? 0 : d.getIntrinsicHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = image();
        if (d != null) {
            // Stretched to the view's size rather than drawn at the image's own size.
            d.setBounds(0, 0, getWidth(), getHeight());
            d.draw(canvas);
        }
    }

    public interface OnChangeListener {
        void onSwitchChanged(View view, boolean isOn);
    }
}
