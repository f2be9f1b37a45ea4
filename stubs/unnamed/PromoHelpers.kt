// Stand-ins for the maker's promotion library (net.fenvaro.android.xmlparser, which reads the
// promo list /MediaAppList.xml), which can't be had: there is no promotion and no gift.
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

// The promotion library's loader and popup: no promo list, nothing to show.
object PromoHelper {
    fun loadConfig(context: Context, path: String) {}

    fun attachActivity(activity: Activity, callback: AdCallback) {}

    fun setCallback(activity: Activity, callback: AdLoadCallback) {}

    fun isAvailable(): Boolean = false

    fun show(activity: Activity) {}
}

// The promotion library's drawer helpers: no promoted app, no gifts, no rating prompt.
object PromotionUtils {
    fun showPlayIcon(activity: Activity?, layout: View?, icon: ImageView?, appInfo: TextView?) {}

    fun onResume(activity: Activity) {}

    fun isGiftDisabled(): Boolean = true

    fun giftCount(): Int = 0

    fun showRate(activity: Activity) {}
}

// The promotion library's switch: promotions are off.
object PromoChecker {
    fun isEnabled(context: Context): Boolean = false
}

// The promotion library's banner in the drawer: shows none.
class AdsBannerManager private constructor() {
    fun attach(activity: Activity, view: View) {}

    companion object {
        val instance = AdsBannerManager()
    }
}

// The promotion library's feedback details handed to its feedback screen.
class FeedbackInfo private constructor() {
    companion object {
        fun current(): FeedbackInfo = FeedbackInfo()
    }
}
