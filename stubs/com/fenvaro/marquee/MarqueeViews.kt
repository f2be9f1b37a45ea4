// Stand-ins for the maker's marquee (edge lighting) library's views, which can't be had: plain
// views that draw nothing.
package com.fenvaro.marquee

import android.content.Context
import android.util.AttributeSet
import android.view.View

// The edge-light view over the main screen.
class MarqueeView(context: Context, attrs: AttributeSet? = null) : View(context, attrs)

// The small status circle in the drawer's edge-lighting row.
class MarqueeSmallCircleView(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
