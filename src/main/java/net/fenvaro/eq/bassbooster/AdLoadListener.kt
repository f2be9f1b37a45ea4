/*
 * Backs MainActivity's ad banner: on success it builds an ad view, puts it in the activity's ad
 * layout and loads an ad into it, printing any exception.
 */
package net.fenvaro.eq.bassbooster

import unnamed.AdBanner
import unnamed.AdLoadCallback
import unnamed.AdViewFactory

class AdLoadListener(private val host: MainActivity) : AdLoadCallback {

    override fun onSuccess() {
        try {
            host.adContainer = AdViewFactory.create(host)
            if (host.adContainer != null) {
                // Clearing first leaves only the new ad view when the callback fires again.
                host.binding.adLayout.removeAllViews()
                host.binding.adLayout.addView(host.adContainer)
                AdBanner.loadAd(host, host.adContainer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailure(message: String) {
    }
}
