package net.fenvaro.android.xmlparser.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import equalizer.bassboost.volume.booster.R;

/**
 * Helpers for the collapsible banner container. Heights come from dimension resources.
 */
public class AdsUtils {

    /**
     * Apply fixed height on layout change when collapsible banner expanding.
     */
    public static void bindCollapsibleBannerHeight(Lifecycle lifecycle, final ViewGroup container) {
        // The expanded size. Any laid-out height above this triggers the clamp.
        final int maxHeight = container.getResources()
                .getDimensionPixelOffset(R.dimen.promotion_ads_collapsible_banner_max_size);
        // The collapsed size that the container is forced back to.
        final int minHeight = container.getResources()
                .getDimensionPixelOffset(R.dimen.promotion_ads_collapsible_banner_size);
        final View.OnLayoutChangeListener onLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                applyHeightOnLayoutChange(maxHeight, container, minHeight, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        // The listener stays registered until the lifecycle reaches onDestroy. Without that removal,
        // the captured container would keep receiving layout callbacks.
        container.addOnLayoutChangeListener(onLayoutChangeListener);
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            // Only this callback does real work: it detaches the layout listener added above. The
            // other callbacks keep the DefaultLifecycleObserver defaults.
            @Override
            public void onDestroy(LifecycleOwner owner) {
                container.removeOnLayoutChangeListener(onLayoutChangeListener);
            }
        });
    }

    /**
     * Clamps the container to minHeight once a layout pass makes it taller than maxHeight. For
     * example, with max 300 and min 50, a 320px layout is set to 50. A height of exactly 300 is
     * left alone. Only the new bounds are read, and the old ones are ignored.
     */
    public static void applyHeightOnLayoutChange(int maxHeight, ViewGroup container, int minHeight, View v,
                                                 int left, int top, int right, int bottom,
                                                 int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top > maxHeight) {
            // Changing the existing params and setting them back triggers a fresh layout. After
            // that pass the height is minHeight, which is normally below maxHeight, so the
            // listener does not fire again.
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.height = minHeight;
            container.setLayoutParams(layoutParams);
        }
    }
}
