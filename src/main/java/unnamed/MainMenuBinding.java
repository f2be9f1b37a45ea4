/*
 * Binds the views of the main_menu layout to typed fields. inflate inflates the layout, attaches
 * it to the parent if asked, and passes its root to bind. bind looks up each required child by
 * resource ID in a fixed order and either builds the binding from all of them or throws at the
 * first one it cannot find. Several field names differ from the IDs they hold, so the constructor
 * parameter names, not the field names, show which view each field refers to.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.marquee.MarqueeSmallCircleView;

import equalizer.bassboost.volume.booster.R;

import net.fenvaro.eq.bassbooster.view.SwitchButton;

public final class MainMenuBinding {
    /**
     * Layout root; bind casts the view it receives to LinearLayout, so a root of any other type
     * fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;
    /**
     * Holds the ConstraintLayout with ID changedTenBtn.
     */
    @NonNull
    public final ConstraintLayout soundLayout;
    /**
     * Holds the TextView with ID checkBtn.
     */
    @NonNull
    public final TextView ratingText;
    /**
     * Holds the ConstraintLayout with ID checkLayout.
     */
    @NonNull
    public final ConstraintLayout rateLayout;
    /**
     * Holds the TextView with ID feedbackBtn.
     */
    @NonNull
    public final TextView feedbackLayout;
    /**
     * The five Guideline fields match their gl_horizontal IDs by name.
     */
    @NonNull
    public final Guideline glHorizontalChangedTen;
    @NonNull
    public final Guideline glHorizontalCheck;
    @NonNull
    public final Guideline glHorizontalGift;
    @NonNull
    public final Guideline glHorizontalMarquee;
    @NonNull
    public final Guideline glHorizontalVibrate;
    /**
     * Holds the SwitchButton with ID isChangedTen.
     */
    @NonNull
    public final SwitchButton soundSwitch;
    /**
     * Holds the SwitchButton with ID isVibrate.
     */
    @NonNull
    public final SwitchButton vibrationSwitch;
    /**
     * Holds the TextView with ID marqueeBtn.
     */
    @NonNull
    public final TextView promoText;
    @NonNull
    public final ConstraintLayout marqueeLayout;
    /**
     * Holds the TextView with ID menu_tv_badge.
     */
    @NonNull
    public final TextView badgeText;
    /**
     * Holds the TextView with ID privateBtn.
     */
    @NonNull
    public final TextView privacyLayout;
    /**
     * Holds the TextView with ID rateBtn.
     */
    @NonNull
    public final TextView moreAppsLayout;
    /**
     * Holds the ScrollView with ID sc_menu.
     */
    @NonNull
    public final ScrollView headerBackground;
    /**
     * Holds the view with ID smallCircleView.
     */
    @NonNull
    public final MarqueeSmallCircleView adsContainer;
    @NonNull
    public final TextView themeLayout;
    /**
     * Holds the ConstraintLayout with ID toolbar_gift.
     */
    @NonNull
    public final ConstraintLayout giftLayout;
    /**
     * Holds the TextView with ID tv_ten.
     */
    @NonNull
    public final TextView feedbackText;
    /**
     * Holds the TextView with ID tv_toolbar_gift.
     */
    @NonNull
    public final TextView premiumText;
    /**
     * Holds the TextView with ID tv_version.
     */
    @NonNull
    public final TextView versionText;
    /**
     * Holds the TextView with ID tv_vibration.
     */
    @NonNull
    public final TextView moreAppsText;
    /**
     * Holds the ConstraintLayout with ID vibrateLayout.
     */
    @NonNull
    public final ConstraintLayout vibrationLayout;

    /**
     * Assigns each argument to its field without checking for null; bind is the path that ensures
     * every view was found before this runs.
     */
    public MainMenuBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout changedTenBtn, @NonNull TextView checkBtn,
            @NonNull ConstraintLayout checkLayout, @NonNull TextView feedbackBtn,
            @NonNull Guideline glHorizontalChangedTen, @NonNull Guideline glHorizontalCheck,
            @NonNull Guideline glHorizontalGift, @NonNull Guideline glHorizontalMarquee,
            @NonNull Guideline glHorizontalVibrate, @NonNull SwitchButton isChangedTen,
            @NonNull SwitchButton isVibrate, @NonNull TextView marqueeBtn,
            @NonNull ConstraintLayout marqueeLayout, @NonNull TextView menuTvBadge,
            @NonNull TextView privateBtn, @NonNull TextView rateBtn, @NonNull ScrollView scMenu,
            @NonNull MarqueeSmallCircleView smallCircleView, @NonNull TextView themeLayout,
            @NonNull ConstraintLayout toolbarGift, @NonNull TextView tvTen,
            @NonNull TextView tvToolbarGift, @NonNull TextView tvVersion,
            @NonNull TextView tvVibration, @NonNull ConstraintLayout vibrateLayout) {
        this.rootView = rootView;
        this.soundLayout = changedTenBtn;
        this.ratingText = checkBtn;
        this.rateLayout = checkLayout;
        this.feedbackLayout = feedbackBtn;
        this.glHorizontalChangedTen = glHorizontalChangedTen;
        this.glHorizontalCheck = glHorizontalCheck;
        this.glHorizontalGift = glHorizontalGift;
        this.glHorizontalMarquee = glHorizontalMarquee;
        this.glHorizontalVibrate = glHorizontalVibrate;
        this.soundSwitch = isChangedTen;
        this.vibrationSwitch = isVibrate;
        this.promoText = marqueeBtn;
        this.marqueeLayout = marqueeLayout;
        this.badgeText = menuTvBadge;
        this.privacyLayout = privateBtn;
        this.moreAppsLayout = rateBtn;
        this.headerBackground = scMenu;
        this.adsContainer = smallCircleView;
        this.themeLayout = themeLayout;
        this.giftLayout = toolbarGift;
        this.feedbackText = tvTen;
        this.premiumText = tvToolbarGift;
        this.versionText = tvVersion;
        this.moreAppsText = tvVibration;
        this.vibrationLayout = vibrateLayout;
    }

    /**
     * Returns the same view bind received, typed as LinearLayout.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passing true for attachToParent requires a non-null parent, because addView is then called
     * on it.
     */
    @NonNull
    public static MainMenuBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root instead of
        // the parent, and that root is the view bind must search; attaching is then done
        // separately by addView.
        View root = inflater.inflate(R.layout.main_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up all 25 required children; on success every field of the returned binding is
     * non-null.
     */
    @NonNull
    public static MainMenuBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still names the view that was missing.
        int id;
        // Every path through this block ends in either the return or a break, so the code after it
        // runs only when a lookup fails.
        missingId: {
            id = R.id.changedTenBtn;
            // Each cast assumes the view found under that ID has the expected type; a mismatch
            // throws ClassCastException instead of the missing-view error.
            ConstraintLayout changedTenBtn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (changedTenBtn == null) {
                break missingId;
            }

            id = R.id.checkBtn;
            TextView checkBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (checkBtn == null) {
                break missingId;
            }

            id = R.id.checkLayout;
            ConstraintLayout checkLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (checkLayout == null) {
                break missingId;
            }

            id = R.id.feedbackBtn;
            TextView feedbackBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (feedbackBtn == null) {
                break missingId;
            }

            id = R.id.gl_horizontal_changed_ten;
            Guideline glHorizontalChangedTen = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (glHorizontalChangedTen == null) {
                break missingId;
            }

            id = R.id.gl_horizontal_check;
            Guideline glHorizontalCheck = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (glHorizontalCheck == null) {
                break missingId;
            }

            id = R.id.gl_horizontal_gift;
            Guideline glHorizontalGift = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (glHorizontalGift == null) {
                break missingId;
            }

            id = R.id.gl_horizontal_marquee;
            Guideline glHorizontalMarquee = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (glHorizontalMarquee == null) {
                break missingId;
            }

            id = R.id.gl_horizontal_vibrate;
            Guideline glHorizontalVibrate = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (glHorizontalVibrate == null) {
                break missingId;
            }

            id = R.id.isChangedTen;
            SwitchButton isChangedTen = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
            if (isChangedTen == null) {
                break missingId;
            }

            id = R.id.isVibrate;
            SwitchButton isVibrate = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
            if (isVibrate == null) {
                break missingId;
            }

            id = R.id.marqueeBtn;
            TextView marqueeBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (marqueeBtn == null) {
                break missingId;
            }

            id = R.id.marqueeLayout;
            ConstraintLayout marqueeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (marqueeLayout == null) {
                break missingId;
            }

            id = R.id.menu_tv_badge;
            TextView menuTvBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (menuTvBadge == null) {
                break missingId;
            }

            id = R.id.privateBtn;
            TextView privateBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (privateBtn == null) {
                break missingId;
            }

            id = R.id.rateBtn;
            TextView rateBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rateBtn == null) {
                break missingId;
            }

            id = R.id.sc_menu;
            ScrollView scMenu = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scMenu == null) {
                break missingId;
            }

            id = R.id.smallCircleView;
            MarqueeSmallCircleView smallCircleView = (MarqueeSmallCircleView) ViewBindings.findChildViewById(rootView, id);
            if (smallCircleView == null) {
                break missingId;
            }

            id = R.id.themeLayout;
            TextView themeLayout = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (themeLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_gift;
            ConstraintLayout toolbarGift = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbarGift == null) {
                break missingId;
            }

            id = R.id.tv_ten;
            TextView tvTen = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTen == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_gift;
            TextView tvToolbarGift = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarGift == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            id = R.id.tv_vibration;
            TextView tvVibration = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVibration == null) {
                break missingId;
            }

            id = R.id.vibrateLayout;
            ConstraintLayout vibrateLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (vibrateLayout == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, which is what maps each ID onto
            // the field noted at its declaration.
            return new MainMenuBinding((LinearLayout) rootView, changedTenBtn, checkBtn, checkLayout,
                    feedbackBtn, glHorizontalChangedTen, glHorizontalCheck, glHorizontalGift,
                    glHorizontalMarquee, glHorizontalVibrate, isChangedTen, isVibrate, marqueeBtn,
                    marqueeLayout, menuTvBadge, privateBtn, rateBtn, scMenu, smallCircleView,
                    themeLayout, toolbarGift, tvTen, tvToolbarGift, tvVersion, tvVibration,
                    vibrateLayout);
        }
        // getResourceName turns the numeric ID into a readable name of the form package:id/entry
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view in lookup order is reported, even if several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
