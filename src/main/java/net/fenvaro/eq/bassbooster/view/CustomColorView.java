/*
 * Draws a filled, anti-aliased circle in the colour from the circleColor attribute, with a red
 * default when the attribute is unset. The constructor reads the colour, initPaint builds the
 * paint and sets 2 dp of padding, and onDraw sizes the circle from the view's smaller side.
 */
package net.fenvaro.eq.bassbooster.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import equalizer.bassboost.volume.booster.R;

public class CustomColorView extends View {

	public Paint paint = null;
	public int padding;
	public int color;

	public CustomColorView(Context context, AttributeSet attrs) {
		super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorView);
        color = typedArray.getColor(R.styleable.ColorView_circleColor, Color.parseColor("#b52525"));
        typedArray.recycle();
        initPaint(context);
	}

    public final void initPaint(Context context) {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setColor(color);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 2 dp converted to pixels and truncated; e.g. density 2.75 gives 5 px.
        padding = (int) (dm.density * 2);
        setPadding(padding, padding, padding, padding);
    }

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (paint == null)
			return;

		int diametre;
		if (getWidth() > getHeight())
			diametre = getHeight();
		else
            diametre = getWidth();

		// Centre and radius are all (diameter - 2*padding)/2 in integer maths, so the circle
		// touches the left and top edges and ends 2*padding short of the smaller side; e.g.
		// 100x120 with 4 px padding gives centre (46,46) and radius 46.
		canvas.drawCircle(
                (diametre - padding * 2) / 2,
                (diametre - padding * 2) / 2,
                (diametre - padding * 2) / 2,
                paint
        );
	}

	/**
	 * Method that allow to change the color of a ColorView programmatically
	 * 
	 * @param value
	 *            value of the int color
	 */
	public void setColor(int value) {
		this.color = value;
		// Changes the paint used by the next draw.
		paint.setColor(color);
	}

	/**
	 * Method that allow to get the color of the ColorView
	 * 
	 * @return value of the int color
	 */
	public int getColor() {
		return color;
	}

}
