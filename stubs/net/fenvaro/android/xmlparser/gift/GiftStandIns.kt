// Stand-ins for the maker's promotion library's gift screen and gift button, which can't be had:
// a plain, empty activity and a plain view that shows no gift.
package net.fenvaro.android.xmlparser.gift

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View

class GiftWithGameActivity : Activity()

class GiftView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    fun refresh() {}

    fun setGiftImage(resId: Int) {}

    fun setGiftColor(color: Int) {}
}
