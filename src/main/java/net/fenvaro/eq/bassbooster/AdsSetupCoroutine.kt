/*
 * Finishes MainActivity setup once the equalizer state is known, and does nothing if the activity
 * is finishing or destroyed. It sets the visualizer and equalizer flags to active, installs the
 * menu fragment and applies the theme. It then starts the promotion helper and the ads.
 */
package net.fenvaro.eq.bassbooster

import android.view.View
import com.fenvaro.promotion.ads.helper.AdsHelper
import equalizer.bassboost.volume.booster.R
import unnamed.Logger
import unnamed.MenuFragment
import unnamed.PromoHelper

internal fun MainActivity.adsSetupCoroutine(active: Boolean) {
    if (isFinishing || isDestroyed) return
    if (active) {
        this.setVisualizerState(isActive = true)
    } else {
        this.setVisualizerState(isActive = false)
    }

    this.setEqualizerActive(isActive = active)
    try {
        val menuFragment = MenuFragment.create()
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.menuLayout, menuFragment, "MenuFragment")
        fragmentTransaction.commit()
        // Assigned only after commit returns, so a thrown exception leaves the previous
        // menuFragment reference in place.
        this.menuFragment = menuFragment
    } catch (e: Exception) {
        e.printStackTrace()
        Logger.e(e)
    }

    applyTheme()

    // Initialize Ads
    PromoHelper.loadConfig(this, "/MediaAppList.xml")
    PromoHelper.attachActivity(this, this)
    PromoHelper.setCallback(this, AdLoadListener(this))

    AdsHelper.getInstance(application).initAds(this)
    if (!AdsHelper.getInstance(application).isInterstitialLoaded()) {
        AdsHelper.getInstance(application).loadInterstitialAd(this)
    }
    // Observed with the activity as lifecycle owner; a purchase makes the ad layout INVISIBLE,
    // which keeps its space.
    AdsHelper.getInstance(application).purchaseState().observe(this) { isPurchased ->
        val adLayout = binding.adLayout
        val visibility = if (isPurchased) View.INVISIBLE else View.VISIBLE
        adLayout.visibility = visibility
    }
}
