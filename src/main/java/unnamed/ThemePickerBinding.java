/*
 * Holds typed references to the views of the theme_picker layout. inflate or bind looks up each
 * child once in the constructor, and callers then read the public fields instead of searching the
 * tree. The layout has four theme images, each with two check images, plus reset text, an apply
 * button and an ad group, and its root must be a ConstraintLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import equalizer.bassboost.volume.booster.R;

/** Binding for layout theme_picker, written in the generated bindings' style. */
public final class ThemePickerBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final ImageView theme0;
    @NonNull
    public final ImageView check0;
    @NonNull
    public final ImageView check0Alt;
    @NonNull
    public final ImageView theme1;
    @NonNull
    public final ImageView check1;
    @NonNull
    public final ImageView check1Alt;
    @NonNull
    public final ImageView theme2;
    @NonNull
    public final ImageView check2;
    @NonNull
    public final ImageView check2Alt;
    @NonNull
    public final ImageView theme3;
    @NonNull
    public final ImageView check3;
    @NonNull
    public final ImageView check3Alt;
    @NonNull
    public final TextView resetText;
    @NonNull
    public final TextView applyButton;
    @NonNull
    public final Group adGroup;

    /**
     * Each lookup throws a NullPointerException that names the missing id, so a layout lacking any
     * of these views fails at bind time rather than on first use.
     */
    private ThemePickerBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.guidelineStart = RequiredViews.require(rootView, R.id.guideline_start);
        this.guidelineEnd = RequiredViews.require(rootView, R.id.guideline_end);
        this.theme0 = RequiredViews.require(rootView, R.id.theme0);
        this.check0 = RequiredViews.require(rootView, R.id.check0);
        this.check0Alt = RequiredViews.require(rootView, R.id.check0_alt);
        this.theme1 = RequiredViews.require(rootView, R.id.theme1);
        this.check1 = RequiredViews.require(rootView, R.id.check1);
        this.check1Alt = RequiredViews.require(rootView, R.id.check1_alt);
        this.theme2 = RequiredViews.require(rootView, R.id.theme2);
        this.check2 = RequiredViews.require(rootView, R.id.check2);
        this.check2Alt = RequiredViews.require(rootView, R.id.check2_alt);
        this.theme3 = RequiredViews.require(rootView, R.id.theme3);
        this.check3 = RequiredViews.require(rootView, R.id.check3);
        this.check3Alt = RequiredViews.require(rootView, R.id.check3_alt);
        this.resetText = RequiredViews.require(rootView, R.id.reset_text);
        this.applyButton = RequiredViews.require(rootView, R.id.apply_button);
        this.adGroup = RequiredViews.require(rootView, R.id.ad_group);
    }

    /**
     * This is the same ConstraintLayout the fields were looked up in, ready for setContentView or
     * a fragment's onCreateView.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThemePickerBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the view afterwards makes the returned view the layout's
        // own root, which bind then casts. With true, inflate would return the parent instead.
        View root = inflater.inflate(R.layout.theme_picker, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThemePickerBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException unless the view is a ConstraintLayout, such as the
        // root inflated from theme_picker.
        return new ThemePickerBinding((ConstraintLayout) rootView);
    }
}
