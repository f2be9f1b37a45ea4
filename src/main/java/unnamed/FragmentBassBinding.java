/*
 * Builds the view holder for layout fragment_bass. inflate creates the view tree and hands its
 * root to bind, which looks up nine required children by id and stores them, with the root, in
 * final fields. bind tries each id in turn and stops at the first one with no view, throwing a
 * NullPointerException that names that resource. So a binding that bind returns never holds a null
 * view. The root must be a ConstraintLayout, since bind casts it to one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import equalizer.bassboost.volume.booster.R;

import net.fenvaro.eq.bassbooster.view.ArcProgressView;
import net.fenvaro.eq.bassbooster.view.ShadowTextView;
import net.fenvaro.eq.bassbooster.view.SwitchButton;

/** Binding for layout fragment_bass, under the names BassFragment uses. */
public final class FragmentBassBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View background;
    /**
     * Looked up by id apv_volume.
     */
    @NonNull
    public final ArcProgressView bassArc;
    @NonNull
    public final SwitchButton bassSwitch;
    @NonNull
    public final TextView bassTitle;
    @NonNull
    public final ShadowTextView bassValue;
    @NonNull
    public final SwitchButton virtSwitch;
    @NonNull
    public final TextView virtTitle;
    @NonNull
    public final ShadowTextView virtValue;
    /**
     * Looked up by id virtualizer, the last of the nine lookups in bind.
     */
    @NonNull
    public final ArcProgressView virtualizerArc;

    /**
     * Only stores what it is given and checks nothing itself, so views passed in directly, without
     * going through bind, get no id or null check.
     */
    public FragmentBassBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
            @NonNull ArcProgressView bassArc, @NonNull SwitchButton bassSwitch,
            @NonNull TextView bassTitle, @NonNull ShadowTextView bassValue,
            @NonNull SwitchButton virtSwitch, @NonNull TextView virtTitle,
            @NonNull ShadowTextView virtValue, @NonNull ArcProgressView virtualizerArc) {
        this.rootView = rootView;
        this.background = background;
        this.bassArc = bassArc;
        this.bassSwitch = bassSwitch;
        this.bassTitle = bassTitle;
        this.bassValue = bassValue;
        this.virtSwitch = virtSwitch;
        this.virtTitle = virtTitle;
        this.virtValue = virtValue;
        this.virtualizerArc = virtualizerArc;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBassBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. With true, LayoutInflater returns
        // the parent instead of the new view, and bind would then search and cast the wrong root.
        // Adding the view by hand afterwards keeps root pointing at the inflated layout.
        View root = inflater.inflate(R.layout.fragment_bass, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBassBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it still names the view that was missing.
        // For example, if sb_bass is absent the block breaks with id still set to R.id.sb_bass.
        int id;
        // The labeled block has two exits: the return at its end once all nine views are found, or
        // a break to the throw below it.
        missingId: {
            id = R.id.view_background;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.apv_volume;
            ArcProgressView bassArc = (ArcProgressView) ViewBindings.findChildViewById(rootView, id);
            if (bassArc == null) {
                break missingId;
            }

            id = R.id.sb_bass;
            SwitchButton bassSwitch = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
            if (bassSwitch == null) {
                break missingId;
            }

            id = R.id.tv_bass_title;
            TextView bassTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bassTitle == null) {
                break missingId;
            }

            id = R.id.tv_bass_value;
            ShadowTextView bassValue = (ShadowTextView) ViewBindings.findChildViewById(rootView, id);
            if (bassValue == null) {
                break missingId;
            }

            id = R.id.sb_virtualizer;
            SwitchButton virtSwitch = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
            if (virtSwitch == null) {
                break missingId;
            }

            id = R.id.tv_virtualizer_title;
            TextView virtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (virtTitle == null) {
                break missingId;
            }

            id = R.id.tv_virtualizer_value;
            ShadowTextView virtValue = (ShadowTextView) ViewBindings.findChildViewById(rootView, id);
            if (virtValue == null) {
                break missingId;
            }

            id = R.id.virtualizer;
            ArcProgressView virtualizerArc = (ArcProgressView) ViewBindings.findChildViewById(rootView, id);
            if (virtualizerArc == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new FragmentBassBinding((ConstraintLayout) rootView, background, bassArc,
                    bassSwitch, bassTitle, bassValue, virtSwitch, virtTitle, virtValue,
                    virtualizerArc);
        }
        // getResourceName gives the full "package:id/entry" form, so the message shows the id's
        // entry name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
