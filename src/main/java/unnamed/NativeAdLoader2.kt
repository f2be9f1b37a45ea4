package unnamed

import android.content.Context
import android.view.ViewGroup

/**
 * Loads and destroys ads keyed by the target ViewGroup.
 */
interface NativeAdLoader2 : AdProvider{
    fun loadAd(context: Context, adViewPosition: Int, viewGroup: ViewGroup, scenario: String, adViewOptionsType: Int, closeIconResId: Int, listener: AdLoadCallback?)

    fun destroyAd(viewGroup: ViewGroup)
}
