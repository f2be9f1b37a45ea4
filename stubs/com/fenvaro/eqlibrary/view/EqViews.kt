// Stand-ins for the maker's eqlibrary views, which can't be had: plain views that draw nothing of
// their own.
package com.fenvaro.eqlibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import unnamed.GradientRenderer

// The scroll view around the equalizer's band bars.
class EqScrollView(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs)

// The row holding the equalizer's band bars; the half number is only kept.
class EqBandContainer(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var half = 0

    val halfNumber: Int
        get() = half

    fun setHalfNumber(halfNumber: Int) {
        half = halfNumber
    }
}

// The music visualizer on the main screen: shows nothing.
class VisualizerView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    fun setScaleHeight(scale: Float) {}

    fun updateState(state: Int, isActive: Boolean) {}

    fun setRenderer(renderer: GradientRenderer) {}
}
