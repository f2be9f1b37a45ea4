// Stand-ins for the rest of the maker's ad library (the app's names for its parts), which can't
// be had: no ad is ever loaded or shown, nobody is VIP or has removed ads.
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout

// The ad library's listener on a shown ad; each caller overrides the pair it needs. Never called.
interface AdActionListener {
    fun onAdDismissed() {}
    fun onAdClosed() {}
    fun onAdFailed() {}
    fun onAdSkipped() {}
}

// One ad entry of the ad library's ad list.
class AdItem

// The ad library's callback when its ad list has arrived. Never called.
interface AdCallback {
    fun onAdsLoaded(arrayList: ArrayList<AdItem>): Boolean
}

// The ad library's callback when a banner has loaded or failed. Never called.
interface AdLoadCallback {
    fun onSuccess()
    fun onFailure(message: String)
}

// The ad library's switch: ads are off.
object AdConfig {
    fun isAdEnabled(context: Context): Boolean = false
}

// The ad library's main entry: never VIP, no ads; the exit ad closes the screen at once.
object AdHelper {
    fun isVip(): Boolean = false

    fun isAdRemoved(context: Context): Boolean = false

    fun setAds(ads: ArrayList<AdItem>) {}

    fun loadAds(activity: Activity) {}

    fun showExitAd(activity: Activity) {
        activity.finish()
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int) {}

    fun release(application: Application) {}
}

// The ad library's banner view factory: there is no banner.
object AdViewFactory {
    fun create(activity: Activity): LinearLayout? = null
}

// The ad library's banner loader: loads nothing.
object AdBanner {
    fun loadAd(activity: Activity, container: ViewGroup?) {}
}

// The ad library's banner teardown: nothing to tear down.
object BannerAdHelper {
    fun destroyBanner(activity: Activity, container: ViewGroup?) {}
}

// The ad library's activity observer: observes nothing.
object AdsObserver {
    fun register(activity: Activity) {}
}

// The ad library's theme-screen ads: nothing to release.
object ThemeAds {
    fun release(application: Application) {}
}
