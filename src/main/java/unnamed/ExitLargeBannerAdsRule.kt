package unnamed

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize

/**
 *
 * @Description 退出大banner展示规则
 */
class ExitLargeBannerAdsRule : BaseAdsRule() {

    override val tag: String = ExitLargeBannerAdsRule::class.java.simpleName
    /**
     * Always 300x250 whatever the width passed in.
     */
    override fun getAdSize(context: Context, width: Int): AdSize {
        return AdSize(300, 250)
    }

    /**
     * Each size passes its own fixed id to buildAdView: 4325 large, 4326 medium, 4324 small.
     */
    override fun createAdViewLarge(context: Context, adView: View, source: Int): vv1<String, View> {
        return buildAdView(context, adView, source, 4325)
    }


    override fun createAdViewMedium(context: Context, adView: View, source: Int): vv1<String, View> {
        return buildAdView(context, adView, source, 4326)
    }

    override fun createAdViewSmall(context: Context, adView: View, source: Int): vv1<String, View> {
        return buildAdView(context, adView, source, 4324)
    }

}
