package unnamed;

import equalizer.bassboost.volume.booster.R;

/** The promotion library's banner dimensions, as AdsUtils reads them. */
public final class Dimens {
    public static final int promotion_ads_collapsible_banner_max_size = R.dimen.promotion_ads_collapsible_banner_max_size;
    public static final int promotion_ads_collapsible_banner_size = R.dimen.promotion_ads_collapsible_banner_size;

    private Dimens() {
    }
}
