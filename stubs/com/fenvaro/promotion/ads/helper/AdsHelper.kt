// Stand-in for com.fenvaro.promotion.ads.helper.AdsHelper, the maker's ad library, which can't be
// had: it loads and shows no ad and nobody is ever purchased. Every "show" answers false (no ad
// shown), so the caller goes on at once.
package com.fenvaro.promotion.ads.helper

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import unnamed.AdActionListener

class AdsHelper private constructor() {
    private val purchased = MutableLiveData(false)

    fun initAds(activity: Activity) {}

    fun isInterstitialLoaded(): Boolean = false

    fun loadInterstitialAd(activity: Activity) {}

    fun purchaseState(): LiveData<Boolean> = purchased

    fun showInterstitialAd(activity: Activity, scenario: String = "", force: Boolean = true,
                           listener: AdActionListener? = null): Boolean = false

    companion object {
        private var instance: AdsHelper? = null

        fun getInstance(application: Application): AdsHelper = instance ?: AdsHelper().also { instance = it }
    }
}
