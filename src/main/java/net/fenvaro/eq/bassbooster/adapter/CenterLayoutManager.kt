/*
 * Replaces the scroller used for smooth scrolls with a CenterSmoothScroller; the protected
 * constructor means only subclasses create it.
 */
package net.fenvaro.eq.bassbooster.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.CenterSmoothScroller
import unnamed.Logger

class CenterLayoutManager protected constructor() : LinearLayoutManager(null) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?, state: RecyclerView.State?,
        position: Int
    ) {
        // The default scroll starts first, and startSmoothScroll then stops it to run the custom
        // one; a null RecyclerView keeps only the default.
        super.smoothScrollToPosition(recyclerView, state, position)
        recyclerView?.let {
            val smoothScroller: RecyclerView.SmoothScroller = CenterSmoothScroller(it.context)
            Logger.i("position="+position)
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }
    }

}
