package net.fenvaro.eq.bassbooster

import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.promotion.ads.helper.AdsHelper
import unnamed.Logger

class PageChangeListener(private val host: MainActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Page 2 (volume) and page 1 (bass) run their arcs' entry animation; page 0 only reaches
        // the interstitial check.
        if (position == 2) host.pageAdapter?.getVolumeFragment()?.stopArcAnimation()
        if (position == 1) host.pageAdapter?.getBassFragment()?.resetArcs()
        // No interstitial on the first callback, only once the flag below has been set
        if (host.hasSwitchedPage) {
            Logger.d("showInterstitialAds")
            AdsHelper.getInstance(host.application)
                .showInterstitialAd(host, "", true)
        }
        // Set unconditionally, so every later callback shows the interstitial.
        host.hasSwitchedPage = true
    }
}
