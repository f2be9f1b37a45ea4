/*
 * Paints a solid colour over everything outside a rounded rectangle, masking the view's corners
 * with one radius for the top pair and another for the bottom pair. The constructor reads both
 * radii from XML. onSizeChanged rebuilds the outline path from the current size, and onDraw clips
 * that path out before filling.
 */
package net.fenvaro.eq.bassbooster.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.View
import equalizer.bassboost.volume.booster.R
import unnamed.DimenUtils

class FilletMaskView : View {
    private var topRadius = 0f
    /**
     * This value stays only when the XML constructor gets a null context; otherwise the
     * constructor replaces it.
     */
    private var bottomRadius =
        DimenUtils.dpToPx(getContext(), 25).toFloat()
    private val path = Path()
    private var color = Color.BLACK

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        val typedArray: TypedArray? =
            context?.obtainStyledAttributes(attrs, R.styleable.FilletMaskView)
        typedArray?.run {
            // Each radius is stored doubled because setCornerRect uses it as the side of the arc's
            // bounding square. An attribute of 10 becomes dpToPx(10) times 2, which draws an arc
            // of radius dpToPx(10).
            topRadius = DimenUtils.dpToPx(context, getFloat(R.styleable.FilletMaskView_topRadius, 0f).toInt()) * 2f
            bottomRadius = DimenUtils.dpToPx(context, getFloat(R.styleable.FilletMaskView_bottomRadius, 25f).toInt()) * 2f
        }
        typedArray?.recycle()
    }

    private fun setCornerRect(rect: RectF, x: Float, y: Float, r: Float) {
        // A zero or negative radius becomes a 0.1-pixel square, so the corner arc shrinks to an
        // almost sharp corner rather than an empty oval.
        val r1 = if (r <= 0) 0.1f else r
        rect.left = x
        rect.top = y
        rect.right = x + r1
        rect.bottom = y + r1
    }

    // Fills everything outside the rounded outline with the mask color.
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.clipPath(path, Region.Op.DIFFERENCE)
        canvas.drawColor(color)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val topLeftRect = RectF()
        val topRightRect = RectF()
        val bottomRightRect = RectF()
        val bottomLeftRect = RectF()
        setCornerRect(topLeftRect, 0f, 0f, topRadius)
        setCornerRect(topRightRect, width.toFloat() - topRadius, 0f, topRadius)
        setCornerRect(
            bottomRightRect,
            width.toFloat() - bottomRadius,
            height.toFloat() - bottomRadius,
            bottomRadius
        )
        setCornerRect(bottomLeftRect, 0f, height.toFloat() - bottomRadius, bottomRadius)
        // Each arcTo joins the end of the previous arc to its own start with a straight edge,
        // tracing clockwise from the left edge. The clip treats the open path as closed.
        path.reset()
        path.addArc(topLeftRect, -180f, 90f)
        path.arcTo(topRightRect, -90f, 90f)
        path.arcTo(bottomRightRect, 0f, 90f)
        path.arcTo(bottomLeftRect, 90f, 90f)
    }

    /**
     * Changes only the fill colour; invalidate redraws with the existing path and does not rebuild
     * it.
     */
    fun setColor(color: Int) {
        this.color = color
        invalidate()
    }
}
