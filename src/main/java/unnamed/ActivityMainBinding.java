/*
 * Holds typed references to the views of layout activity_main. Each view is found once, when the
 * binding is built, and is then read as a plain field. inflate creates the layout and bind wraps
 * an existing root; both end in the private constructor, which asks RequiredViews.require for
 * every id. The root must be a DrawerLayout, and that same object is also exposed as drawerLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.fenvaro.eqlibrary.view.VisualizerView;
import com.fenvaro.marquee.MarqueeView;
import com.google.android.material.tabs.TabLayout;
import net.fenvaro.android.xmlparser.gift.GiftView;
import net.fenvaro.eq.bassbooster.view.FilletMaskView;

import equalizer.bassboost.volume.booster.R;

/** Binding for layout activity_main, written in the generated bindings' style. */
public final class ActivityMainBinding {
    /**
     * The inflated root; every other view in this binding hangs below it.
     */
    @NonNull
    public final DrawerLayout rootView;
    /**
     * The same object as rootView, since the layout's root is the drawer itself.
     */
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final View bgView;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final ConstraintLayout clHomeTitle;
    @NonNull
    public final ImageView menuBtn;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView ivRemoveAd;
    @NonNull
    public final GiftView giftView;
    @NonNull
    public final ConstraintLayout clEqTitle;
    @NonNull
    public final ImageView backBtn;
    @NonNull
    public final LinearLayout llPlayTop;
    @NonNull
    public final FrameLayout flHomeLayout;
    @NonNull
    public final ConstraintLayout clEqLayout;
    @NonNull
    public final VisualizerView eqVisualizerView2;
    @NonNull
    public final ConstraintLayout clPermissionRoot;
    @NonNull
    public final FilletMaskView fadeTop;
    @NonNull
    public final View viewDivider;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final FilletMaskView fadeBottom;
    @NonNull
    public final View viewRedDot;
    @NonNull
    public final LinearLayout llPlayBottom;
    @NonNull
    public final LinearLayout adLayout;
    @NonNull
    public final MarqueeView marqueeView;
    @NonNull
    public final FrameLayout menuLayout;

    /**
     * Every id is looked up here against the root, so later field reads do no view lookups.
     */
    private ActivityMainBinding(@NonNull DrawerLayout rootView) {
        this.rootView = rootView;
        this.drawerLayout = rootView;
        this.bgView = RequiredViews.require(rootView, R.id.bg_view);
        this.ivBackground = RequiredViews.require(rootView, R.id.iv_background);
        this.clHomeTitle = RequiredViews.require(rootView, R.id.cl_home_title);
        this.menuBtn = RequiredViews.require(rootView, R.id.menuBtn);
        this.tvTitle = RequiredViews.require(rootView, R.id.tv_title);
        this.ivRemoveAd = RequiredViews.require(rootView, R.id.iv_remove_ad);
        this.giftView = RequiredViews.require(rootView, R.id.gift_view);
        this.clEqTitle = RequiredViews.require(rootView, R.id.cl_eq_title);
        this.backBtn = RequiredViews.require(rootView, R.id.backBtn);
        this.llPlayTop = RequiredViews.require(rootView, R.id.ll_play_top);
        this.flHomeLayout = RequiredViews.require(rootView, R.id.fl_home_layout);
        this.clEqLayout = RequiredViews.require(rootView, R.id.cl_eq_layout);
        this.eqVisualizerView2 = RequiredViews.require(rootView, R.id.eq_visualizer_view2);
        this.clPermissionRoot = RequiredViews.require(rootView, R.id.cl_permission_root);
        this.fadeTop = RequiredViews.require(rootView, R.id.fade_top);
        this.viewDivider = RequiredViews.require(rootView, R.id.view_divider);
        this.tabLayout = RequiredViews.require(rootView, R.id.tab_layout);
        this.viewPager = RequiredViews.require(rootView, R.id.view_pager);
        this.fadeBottom = RequiredViews.require(rootView, R.id.fade_bottom);
        this.viewRedDot = RequiredViews.require(rootView, R.id.view_red_dot);
        this.llPlayBottom = RequiredViews.require(rootView, R.id.ll_play_bottom);
        this.adLayout = RequiredViews.require(rootView, R.id.ad_layout);
        this.marqueeView = RequiredViews.require(rootView, R.id.marquee_view);
        this.menuLayout = RequiredViews.require(rootView, R.id.menuLayout);
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so layout params written on the root in the XML are not turned into
        // params for it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to build the root's layout params; attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, or this call throws.
            parent.addView(root);
        }
        // Both paths build the binding from the inflated root, whether it was attached or not.
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // rootView must be the root of activity_main. Any view that is not a DrawerLayout fails
        // this cast with a ClassCastException.
        return new ActivityMainBinding((DrawerLayout) rootView);
    }
}
