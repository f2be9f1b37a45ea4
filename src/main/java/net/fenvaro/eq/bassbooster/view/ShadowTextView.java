/*
 * Adds an inner shadow to a text view's text. After the normal draw, onDraw draws the same layout
 * again in the inner colour, blurred with an INNER mask and shifted by the inner offset, then puts
 * the paint back. The outer shadow is the platform shadow layer.
 */
package net.fenvaro.eq.bassbooster.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView that can draw an outer shadow (a glow around the text) and an inner one (inside the glyphs). */
public class ShadowTextView extends AppCompatTextView {
    private float innerRadius;
    private float innerDx;
    private float innerDy;
    private int innerColor;

    public ShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOuterShadow(float radius, float dx, float dy, int color) {
        setShadowLayer(radius, dx, dy, color);
    }

    public void clearOuterShadow() {
        setShadowLayer(0f, 0f, 0f, 0);
    }

    public void setInnerShadow(float radius, float dx, float dy, int color) {
        innerRadius = radius;
        innerDx = dx;
        innerDy = dy;
        innerColor = color;
        invalidate();
    }

    public void clearInnerShadow() {
        innerRadius = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Layout layout = getLayout();
        // A radius of zero or less, or text not yet laid out, leaves only the normal draw.
        if (innerRadius <= 0f || layout == null) return;
        TextPaint paint = getPaint();
        int color = paint.getColor();
        MaskFilter filter = paint.getMaskFilter();
        paint.setColor(innerColor);
        // The paint is shared with the first pass, so its outer shadow must be removed or the glow
        // would be drawn twice.
        paint.clearShadowLayer();
        paint.setMaskFilter(new BlurMaskFilter(innerRadius, BlurMaskFilter.Blur.INNER));
        canvas.save();
        // Moves to the origin TextView uses for its layout, plus the inner offset.
        canvas.translate(getCompoundPaddingLeft() + innerDx, getExtendedPaddingTop() + innerDy);
        layout.draw(canvas);
        canvas.restore();
        paint.setMaskFilter(filter);
        paint.setColor(color);
        // Rebuilds the outer shadow from the view's own stored values, since clearShadowLayer
        // changed the shared paint.
        paint.setShadowLayer(getShadowRadius(), getShadowDx(), getShadowDy(), getShadowColor());
    }
}
