/*
 * Holds the views of layout main_play. inflate creates the tree, and bind wraps its root, which
 * must be a LinearLayout, in a new binding. Unlike the fragment bindings, the lookups happen in
 * the private constructor. There, each of the twenty child fields is set from
 * RequiredViews.require with the root and one id, in declaration order.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import equalizer.bassboost.volume.booster.R;

/** Binding for layout main_play, written in the generated bindings' style. */
public final class MainPlayBinding {
    @NonNull
    public final LinearLayout rootView;
    /**
     * Looked up by id cl_theme_equalizer; it is a container outside the named sets below.
     */
    @NonNull
    public final LinearLayout clThemeEqualizer;
    /**
     * The fields come in sets by name. Equalizer, Sound and Volume each have a container, a title
     * and a status text, while Marquee and Theme have a container and a title only. Each of the
     * five also has an icon; Volume's is ivVolumeBoost.
     */
    @NonNull
    public final ConstraintLayout clEqualizer;
    @NonNull
    public final ConstraintLayout clSound;
    @NonNull
    public final ConstraintLayout clVolume;
    @NonNull
    public final ConstraintLayout clMarquee;
    @NonNull
    public final ConstraintLayout clTheme;
    @NonNull
    public final TextView tvEqualizerTitle;
    @NonNull
    public final TextView tvSoundTitle;
    @NonNull
    public final TextView tvVolumeTitle;
    @NonNull
    public final TextView tvMarqueeTitle;
    @NonNull
    public final TextView tvThemeTitle;
    @NonNull
    public final TextView tvEqualizerStatus;
    @NonNull
    public final TextView tvSoundStatus;
    @NonNull
    public final TextView tvVolumeStatus;
    @NonNull
    public final ImageView ivEqualizer;
    @NonNull
    public final ImageView ivSound;
    @NonNull
    public final ImageView ivMarquee;
    @NonNull
    public final ImageView ivTheme;
    /**
     * Looked up by id iv_volume_boost.
     */
    @NonNull
    public final ImageView ivVolumeBoost;
    @NonNull
    public final LinearLayout bottomContainer;

    /**
     * Private, so bind, and inflate through it, is the only way to build one. rootView is assigned
     * before the lookups, and each final field is set exactly once here.
     */
    private MainPlayBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.clThemeEqualizer = RequiredViews.require(rootView, R.id.cl_theme_equalizer);
        this.clEqualizer = RequiredViews.require(rootView, R.id.cl_equalizer);
        this.clSound = RequiredViews.require(rootView, R.id.cl_sound);
        this.clVolume = RequiredViews.require(rootView, R.id.cl_volume);
        this.clMarquee = RequiredViews.require(rootView, R.id.cl_marquee);
        this.clTheme = RequiredViews.require(rootView, R.id.cl_theme);
        this.tvEqualizerTitle = RequiredViews.require(rootView, R.id.tv_equalizer_title);
        this.tvSoundTitle = RequiredViews.require(rootView, R.id.tv_sound_title);
        this.tvVolumeTitle = RequiredViews.require(rootView, R.id.tv_volume_title);
        this.tvMarqueeTitle = RequiredViews.require(rootView, R.id.tv_marquee_title);
        this.tvThemeTitle = RequiredViews.require(rootView, R.id.tv_theme_title);
        this.tvEqualizerStatus = RequiredViews.require(rootView, R.id.tv_equalizer_status);
        this.tvSoundStatus = RequiredViews.require(rootView, R.id.tv_sound_status);
        this.tvVolumeStatus = RequiredViews.require(rootView, R.id.tv_volume_status);
        this.ivEqualizer = RequiredViews.require(rootView, R.id.iv_equalizer);
        this.ivSound = RequiredViews.require(rootView, R.id.iv_sound);
        this.ivMarquee = RequiredViews.require(rootView, R.id.iv_marquee);
        this.ivTheme = RequiredViews.require(rootView, R.id.iv_theme);
        this.ivVolumeBoost = RequiredViews.require(rootView, R.id.iv_volume_boost);
        this.bottomContainer = RequiredViews.require(rootView, R.id.bottom_container);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainPlayBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the main_play root rather than the parent;
        // when asked, the view is added to the parent afterwards.
        View root = inflater.inflate(R.layout.main_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainPlayBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the layout root is not a LinearLayout, before any
        // child lookup runs.
        return new MainPlayBinding((LinearLayout) rootView);
    }
}
