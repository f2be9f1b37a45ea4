package unnamed

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Loads one native ad per ViewGroup. adHolders maps a group to its shown ad, and pendingGroups
 * holds groups still waiting for a load.
 */
abstract class NativeAdViewLoader: AdLoaderBase() {

    abstract fun getLayoutResId(aspectRatio: Float): Int

    open fun getAdChoicesPlacement(): Int {
        return 2
    }

    open fun createLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun requestNativeAd(context: Context, viewGroup: ViewGroup?, adUnitId: String, adViewPosition: Int, scenario: String, adViewOptionsType: Int, closeIconResId: Int, listener: AdLoadCallback?, listenerBlock: (String, Int) -> Unit) {

        val videoOptions = VideoOptions.Builder().build()

        val adOptions = NativeAdOptions.Builder()
            .setAdChoicesPlacement(adViewOptionsType)
            .setMediaAspectRatio(getAdChoicesPlacement())
            .setVideoOptions(videoOptions)
            .build()

        val adLoader = AdLoader.Builder(context, adUnitId)
            .withNativeAdOptions(adOptions)
            .withAdListener(NativeAdListener(listener, listenerBlock, adViewPosition))
            .forNativeAd { nativeAd ->
                onNativeAdLoaded(viewGroup, this, closeIconResId, listener, nativeAd)
            }.build()

        val adRequest = AdRequest.Builder().build()
        adLoader.loadAd(adRequest)
    }

    /**
     * A closeIconResId of 0 means no close icon: the icon view is hidden and no click handler is
     * attached.
     */
    fun createNativeAdView(context: Context, closeIconResId: Int, aspectRatio: Float, listener: AdLoadCallback?): NativeAdView {
        // Inflate the defined layout
        val adView = NativeAdView(context).apply {
            setBackgroundColor(ColorCompat.getColor(context, R.color.promotion_native_ads_bg_color))
            layoutParams = createLayoutParams()
            // attachToRoot is false so the layout keeps its own layout params, and it is then
            // added explicitly as the only child.
            val layout = LayoutInflater.from(context).inflate(getLayoutResId(aspectRatio), this,false)
            addView(layout)
        }

        // Close icon: shown only when a resource is given
        val closeIcon = adView.findViewById<ImageView>(R.id.ads_close_image_view)
        if (closeIconResId != 0) {
            closeIcon?.visibility = View.VISIBLE
            closeIcon?.setImageResource(closeIconResId)
            closeIcon?.setOnClickListener {
                listener?.onClose()
            }
        } else {
            closeIcon?.visibility = View.GONE
        }

        return adView
    }


    /**
     * Returns "" when the application context is not an Application.
     */
    fun getScenarioText(context: Context, source: Int, type: Int): String {
        var scene = ""

        context.applicationContext.also {
            if (it is Application) {
                scene = scenarioTextFor(it, source, type)
            }
        }

        return scene
    }

    /**
     * Aspect ratio falls back to 1f when the ad has no media content. With a listener,
     * shouldReplace() decides whether the group's views are swapped, and onAdReady runs either
     * way. Without a listener the group is always replaced.
     */
    fun bindNativeAd(viewGroup: ViewGroup, nativeAd: NativeAd, activeAd: AdHolder?, closeIconResId: Int, listener: AdLoadCallback?) {
        // Create a new NativeAdView instance programmatically
        val adView = createNativeAdView(viewGroup.context, closeIconResId, nativeAd.mediaContent?.aspectRatio ?: 1f ,listener)

        populateAdView(nativeAd, adView)

        listener?.run {
            if (shouldReplace()) {
                viewGroup.removeAllViews()
                viewGroup.addView(adView)
            }
            onAdReady(activeAd)
        } ?: run {
            viewGroup.removeAllViews()
            viewGroup.addView(adView)
        }
    }


    /**
     * Every asset view is optional in the layout, and a missing one is skipped. Empty assets use
     * GONE for headline, body, icon and rating, which collapses them. Media, call to action and
     * advertiser use INVISIBLE, which keeps their space.
     */
    open fun populateAdView(nativeAd: NativeAd, nativeAdView: NativeAdView) {
        // 1. Set or create the MediaView
        val mediaViewContainer = nativeAdView.findViewById<FrameLayout>(R.id.ads_media_view_layout)
        if (mediaViewContainer != null) {
            val mediaView = MediaView(nativeAdView.context)
            mediaViewContainer.removeAllViews() // In case old view exists
            mediaViewContainer.addView(
                mediaView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            nativeAdView.mediaView = mediaView
        }

        // 2. Find other custom views
        val headlineView = nativeAdView.findViewById(R.id.ads_headline_text_view) as TextView?
        val bodyView = nativeAdView.findViewById(R.id.ads_body_text_view) as TextView?
        val callToActionView = nativeAdView.findViewById(R.id.ads_call_to_action_button) as View?
        val advertiserView = nativeAdView.findViewById(R.id.ads_advertiser_text_view) as TextView?
        val iconView = nativeAdView.findViewById(R.id.ads_app_icon_image_view) as ImageView?

        // 3. Assign views to NativeAdView
        nativeAdView.headlineView = headlineView
        nativeAdView.bodyView = bodyView
        nativeAdView.callToActionView = callToActionView
        nativeAdView.iconView = iconView
        nativeAdView.advertiserView = advertiserView

        // headline
        if (nativeAdView.headlineView != null) {
            if (nativeAd.headline == null) {
                nativeAdView.headlineView?.visibility = View.GONE
            } else {
                nativeAdView.headlineView?.visibility = View.VISIBLE
                (nativeAdView.headlineView as TextView).text = nativeAd.headline
            }
        }

        if (nativeAdView.mediaView != null) {
            if (nativeAd.mediaContent == null) {
                mediaViewContainer?.visibility = View.INVISIBLE
            } else {
                mediaViewContainer?.visibility = View.VISIBLE
                nativeAdView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                nativeAdView.mediaView?.setMediaContent(nativeAd.mediaContent!!)
            }
        }

        // body
        if (nativeAdView.bodyView != null) {
            if (nativeAd.body == null) {
                nativeAdView.bodyView?.visibility = View.GONE
            } else {
                nativeAdView.bodyView?.visibility = View.VISIBLE
                (nativeAdView.bodyView as TextView).text = nativeAd.body
            }
        }

        // call to action
        if (nativeAdView.callToActionView != null) {
            if (nativeAd.callToAction == null) {
                // The call-to-action view must be a TextView or a subclass such as Button, or the
                // cast below throws.
                nativeAdView.callToActionView?.visibility = View.INVISIBLE
            } else {
                nativeAdView.callToActionView?.visibility = View.VISIBLE
                (nativeAdView.callToActionView as TextView).text = nativeAd.callToAction
            }
        }

        // app icon
        if (nativeAdView.iconView != null) {
            val icon = nativeAd.icon
            val iconDrawable = icon?.drawable
            // Hide the icon view if the image and/or drawable is null
            if (icon == null || iconDrawable == null) {
                nativeAdView.iconView?.visibility = View.GONE
            } else {
                nativeAdView.iconView?.setVisibility(View.VISIBLE)
                (nativeAdView.iconView as ImageView).setImageDrawable(iconDrawable)
            }
        }

        // Set the ad's star rating in the star rating view
        if (nativeAdView.starRatingView != null) {
            if (nativeAd.starRating == null) {
                nativeAdView.starRatingView?.visibility = View.GONE
            } else {
                nativeAdView.starRatingView?.visibility = View.VISIBLE
                (nativeAdView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            }
        }

        // Set the advertiser text in the advertiser view.
        if (nativeAdView.advertiserView != null) {
            if (nativeAd.advertiser == null) {
                nativeAdView.advertiserView?.visibility = View.INVISIBLE
            } else {
                nativeAdView.advertiserView?.visibility = View.VISIBLE
                (nativeAdView.advertiserView as TextView).text = nativeAd.advertiser
            }
        }

        // 4. Finally, set the native ad into the view
        nativeAdView.setNativeAd(nativeAd)
    }

    /**
     * If the group already shows an ad, the new ad replaces it, and the old one is released unless
     * it is the same ad. If the group is neither shown nor pending, destroyAd ran during the load,
     * so the late ad is destroyed rather than bound. If it is only pending, this is its first ad.
     */
    fun onNativeAdLoaded(viewGroup: ViewGroup?, adLoader: NativeAdViewLoader, closeIconResId: Int, listener: AdLoadCallback?, nativeAd: NativeAd) {
        viewGroup?.let { viewGroup ->

            if (adLoader.adHolders.containsKey(viewGroup)) {
                val activeAd = adLoader.adHolders[viewGroup]
                adLoader.pendingGroups.remove(viewGroup)
                val active = LoadedNativeAd(nativeAd)
                // The new holder is stored before the old one is released, so the map never points
                // to a released ad.
                adLoader.adHolders[viewGroup] = active

                if (activeAd != null) {
                    if (activeAd.nativeAd != nativeAd) {
                        activeAd.release()
                    }
                }
                adLoader.bindNativeAd(viewGroup, nativeAd, active, closeIconResId, listener)
            } else if (!adLoader.pendingGroups.contains(viewGroup)) {
                nativeAd.destroy()
            } else {
                adLoader.pendingGroups.remove(viewGroup)
                val active = LoadedNativeAd(nativeAd)
                adLoader.adHolders[viewGroup] = active
                adLoader.bindNativeAd(viewGroup, nativeAd, active, closeIconResId, listener)
            }
        } ?: run {
            return
        }
    }

    override fun loadAd(context: Context, adViewPosition: Int, viewGroup: ViewGroup, scenario: String, adViewOptionsType: Int, closeIconResId: Int, listener: AdLoadCallback?) {
        val applicationContext = context.applicationContext
        // Ads are refused only when the context resolves to an Application that fails canLoadAds.
        // The caller still gets onAdReady(null) so it can stop waiting.
        if (applicationContext is Application && !canLoadAds(applicationContext)) {
            listener?.onAdReady(null)
            return
        }

        // Marked pending before the request, so onNativeAdLoaded accepts the result for this
        // group.
        pendingGroups.add(viewGroup)
        requestAd(context, adViewPosition, viewGroup, 1, scenario, closeIconResId, adViewOptionsType, listener)
    }

    override fun destroyAd(viewGroup: ViewGroup) {
        // Clearing the pending mark makes an ad that arrives later get destroyed instead of shown.
        if (pendingGroups.contains(viewGroup)) {
            pendingGroups.remove(viewGroup)
        }

        adHolders[viewGroup]?.let {
            it.release()
            viewGroup.removeAllViews()
            adHolders.remove(viewGroup)
        }

    }

    class NativeAdListener(private val listener: AdLoadCallback?, private val listenerBlock: (msg: String, adType: Int) -> Unit,
                           private val adViewPosition: Int): AdListener() {

        /**
         * A failure goes to listenerBlock with the error text and the ad position. A successful ad
         * is handled by forNativeAd, so only the callback is forwarded here.
         */
        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
            listenerBlock.invoke(error.toString(), adViewPosition)
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            listener?.onAdLoaded()
        }
    }
}
