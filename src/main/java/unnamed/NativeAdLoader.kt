package unnamed

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

/**
 * 原生广告加载器
 */
class NativeAdLoader : BaseAdLoader() {

    private var adLoader: AdLoader? = null

    override fun getTag(): String = javaClass.simpleName


    override fun loadAd(
        context: Context, backgroundView: ViewGroup?, adUnitId: String,
        count: Int, scenario: String, adChoicesPlacement: Int,
        theme: Int, callback: NativeAdCallback?,
        failedBlock: (String, Int) -> Unit
    ) {
        // A count of zero or less loads nothing and never calls failedBlock.
        if (count <= 0) return

        var totalCount = 0
        var failedCount = 0

        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        val builder = NativeAdOptions.Builder()
            .setAdChoicesPlacement(adChoicesPlacement)
            .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
            .setVideoOptions(videoOptions)
            .build()

        adLoader = AdLoader.Builder(context, adUnitId)
            .withNativeAdOptions(builder)
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    // Whatever was not delivered before the failure is reported as failed. For
                    // example, with count 5 and 2 loaded, failedBlock gets 3.
                    failedCount = count - totalCount
                    failedBlock(error.toString(), failedCount)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    totalCount += 1
                    // Once the loader has stopped and fewer than count ads arrived, the shortfall
                    // is reported with an empty message. For example, with count 3, stopping after
                    // 1 ad reports 2.
                    val isLoading = adLoader?.isLoading ?: false
                    val remaining = count - totalCount
                    if (isLoading.not() && remaining > 0) {
                        failedBlock("", remaining)
                    }
                }

            })
            .forNativeAd { nativeAd ->
                notifyNativeAd(callback, nativeAd)
            }.build()

        val request = AdRequest.Builder().build()
        // The listener reads adLoader, so the field is assigned before loading starts.
        adLoader!!.loadAds(request, count)
    }

    override fun preload(
        context: Context, adTypeId: Int, viewGroup: ViewGroup,
        scenario: String, adChoicesPlacement: Int,
        theme: Int, adLoadCallback: NativeAdCallback?
    ) {
    }

    override fun clear(viewGroup: ViewGroup) {
    }

    override fun getUnitIdPrimary(context: Context, adTypeId: Int): String {
        return resolveAdUnitId(context, adTypeId, 6319)
    }

    override fun getUnitIdSecondary(context: Context, adTypeId: Int): String {
        return resolveAdUnitId(context, adTypeId, 6320)
    }

    override fun getUnitIdTertiary(context: Context, adTypeId: Int): String {
        return resolveAdUnitId(context, adTypeId, 6318)
    }

    fun resolveAdUnitId(context: Context, adTypeId: Int, index: Int): String {
        val application = context.applicationContext
        // Without an Application context, an empty unit id is returned.
        return if (application is Application) {
            findAdUnitId(application, adTypeId, index)
        } else {
            ""
        }
    }

    /**
     * 通知广告数据回调给业务层
     */
    private fun notifyNativeAd(callback: NativeAdCallback?, nativeAd: NativeAd) {
        callback?.onLoaded(NativeAdItem(nativeAd))
    }

    fun getAdTypeId(): Int = 305

}
