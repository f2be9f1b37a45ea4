/*
 * Holds typed references to the views of layout activity_theme. Each is looked up once in the
 * constructor through RequiredViews.require, below a LinearLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import equalizer.bassboost.volume.booster.R;

/** Binding for layout activity_theme, written in the generated bindings' style. */
public final class ActivityThemeBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final LinearLayout adLayout;

    /**
     * Runs all five lookups, so the binding is complete once it is built.
     */
    private ActivityThemeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = RequiredViews.require(rootView, R.id.toolbar);
        this.tabLayout = RequiredViews.require(rootView, R.id.tab_layout);
        this.fragmentContainer = RequiredViews.require(rootView, R.id.fragment_container);
        this.viewPager = RequiredViews.require(rootView, R.id.view_pager);
        this.adLayout = RequiredViews.require(rootView, R.id.ad_layout);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and never attached, so the root's XML layout params are not
        // applied and the caller adds the root itself.
        return bind(inflater.inflate(R.layout.activity_theme, null, false));
    }

    @NonNull
    public static ActivityThemeBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or this cast throws a ClassCastException.
        return new ActivityThemeBinding((LinearLayout) rootView);
    }
}
