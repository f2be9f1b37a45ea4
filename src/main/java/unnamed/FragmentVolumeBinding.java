/*
 * Builds the view holder for layout fragment_volume in the same way as the bass page's binding.
 * inflate creates the tree, and bind finds five required children by id in declaration order. If
 * one is absent, bind fails with a NullPointerException naming the first missing one. The returned
 * binding holds the root, cast to ConstraintLayout, and the five views in final fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import equalizer.bassboost.volume.booster.R;

import net.fenvaro.eq.bassbooster.view.ArcProgressView;
import net.fenvaro.eq.bassbooster.view.ShadowTextView;

/** Binding for layout fragment_volume, under the names VolumeFragment uses. */
public final class FragmentVolumeBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Looked up by id apv_volume.
     */
    @NonNull
    public final ArcProgressView arcProgress;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView volumeIcon;
    /**
     * Looked up by id rv_volume; this binding only holds the RecyclerView and sets no adapter or
     * layout manager on it.
     */
    @NonNull
    public final RecyclerView volumeList;
    /**
     * Looked up by id tv_boost_value, the last check in bind.
     */
    @NonNull
    public final ShadowTextView volumeText;

    public FragmentVolumeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ArcProgressView arcProgress, @NonNull TextView titleText,
            @NonNull ImageView volumeIcon, @NonNull RecyclerView volumeList,
            @NonNull ShadowTextView volumeText) {
        this.rootView = rootView;
        this.arcProgress = arcProgress;
        this.titleText = titleText;
        this.volumeIcon = volumeIcon;
        this.volumeList = volumeList;
        this.volumeText = volumeText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVolumeBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the new view, not the parent; attaching, when
        // asked for, is done by hand just after.
        View root = inflater.inflate(R.layout.fragment_volume, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVolumeBinding bind(@NonNull View rootView) {
        // Keeps the id under test so the throw after the block can name the missing view. With
        // rv_volume absent, the break leaves id at R.id.rv_volume.
        int id;
        missingId: {
            id = R.id.apv_volume;
            ArcProgressView arcProgress = (ArcProgressView) ViewBindings.findChildViewById(rootView, id);
            if (arcProgress == null) {
                break missingId;
            }

            id = R.id.tv_volume_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.img_volume_boost;
            ImageView volumeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (volumeIcon == null) {
                break missingId;
            }

            id = R.id.rv_volume;
            RecyclerView volumeList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (volumeList == null) {
                break missingId;
            }

            id = R.id.tv_boost_value;
            ShadowTextView volumeText = (ShadowTextView) ViewBindings.findChildViewById(rootView, id);
            if (volumeText == null) {
                break missingId;
            }

            // Reached only when all five lookups returned a view. The cast throws
            // ClassCastException if the root is another layout type.
            return new FragmentVolumeBinding((ConstraintLayout) rootView, arcProgress, titleText,
                    volumeIcon, volumeList, volumeText);
        }
        // The message carries the resource's full name from getResourceName, such as one ending in
        // id/tv_volume_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
