/*
 * Inflates or wraps the equalizer layout and holds typed references to its root and eleven
 * required children. inflate builds the view tree and hands it to bind, which looks each child up
 * by id in a fixed order and stops at the first one missing, throwing a NullPointerException that
 * names that id. The constructor stores each view under its layout name, and four of them again
 * under extra field names, so paired fields are the same object.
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
import androidx.viewbinding.ViewBindings;

import com.fenvaro.eqlibrary.view.EqBandContainer;
import com.fenvaro.eqlibrary.view.EqScrollView;

import equalizer.bassboost.volume.booster.R;

import net.fenvaro.eq.bassbooster.view.SwitchButton;

/** Binding for layout equalizer; the preset jobs' names for the same views are the second set. */
public final class EqualizerBinding {
    /**
     * The bound root, cast from the View passed to bind; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout clList;
    @NonNull
    public final EqBandContainer eqContainer;
    @NonNull
    public final EqScrollView eqScrollView;
    @NonNull
    public final Group groupCustom;
    @NonNull
    public final ImageView imgArrow;
    @NonNull
    public final ImageView imgPresetIcon;
    @NonNull
    public final ImageView imgSave;
    @NonNull
    public final SwitchButton switchButton;
    @NonNull
    public final TextView tvPresetName;
    @NonNull
    public final View viDisable;
    @NonNull
    public final View viewListBg;
    @NonNull
    public final TextView presetNameText;
    @NonNull
    public final TextView presetName;
    @NonNull
    public final ImageView presetIconView;
    @NonNull
    public final ImageView presetIcon;
    /**
     * customPresetGroup and saveGroup are both the groupCustom Group, so a change made through
     * either name is made to the other.
     */
    @NonNull
    public final Group customPresetGroup;
    @NonNull
    public final Group saveGroup;
    @NonNull
    public final EqBandContainer bandContainer;

    public EqualizerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clList,
            @NonNull EqBandContainer eqContainer, @NonNull EqScrollView eqScrollView,
            @NonNull Group groupCustom, @NonNull ImageView imgArrow,
            @NonNull ImageView imgPresetIcon, @NonNull ImageView imgSave,
            @NonNull SwitchButton switchButton, @NonNull TextView tvPresetName,
            @NonNull View viDisable, @NonNull View viewListBg) {
        this.rootView = rootView;
        this.clList = clList;
        this.eqContainer = eqContainer;
        this.eqScrollView = eqScrollView;
        this.groupCustom = groupCustom;
        this.imgArrow = imgArrow;
        this.imgPresetIcon = imgPresetIcon;
        this.imgSave = imgSave;
        this.switchButton = switchButton;
        this.tvPresetName = tvPresetName;
        this.viDisable = viDisable;
        this.viewListBg = viewListBg;
        // These seven assignments make no new lookups: presetNameText and presetName reuse
        // tvPresetName, presetIconView and presetIcon reuse imgPresetIcon, the two groups reuse
        // groupCustom, and bandContainer reuses eqContainer.
        this.presetNameText = tvPresetName;
        this.presetName = tvPresetName;
        this.presetIconView = imgPresetIcon;
        this.presetIcon = imgPresetIcon;
        this.customPresetGroup = groupCustom;
        this.saveGroup = groupCustom;
        this.bandContainer = eqContainer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, since the view is added to it below.
     */
    @NonNull
    public static EqualizerBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout params from parent
        // without adding the view, so adding happens only when the caller asks.
        View root = inflater.inflate(R.layout.equalizer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EqualizerBinding bind(@NonNull View rootView) {
        // Always holds the last id tried, so after a break it names the view that was not found.
        int id;
        // Any break out of this labeled block skips the return and falls through to the throw;
        // only a complete set of found views reaches the constructor.
        missingId: {
            id = R.id.cl_list;
            // A view found under this id but of another class fails the cast with
            // ClassCastException, not the missing-view error.
            ConstraintLayout clList = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clList == null) {
                break missingId;
            }

            id = R.id.eq_container;
            EqBandContainer eqContainer = (EqBandContainer) ViewBindings.findChildViewById(rootView, id);
            if (eqContainer == null) {
                break missingId;
            }

            id = R.id.eq_scroll_view;
            EqScrollView eqScrollView = (EqScrollView) ViewBindings.findChildViewById(rootView, id);
            if (eqScrollView == null) {
                break missingId;
            }

            id = R.id.group_custom;
            Group groupCustom = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupCustom == null) {
                break missingId;
            }

            id = R.id.img_arrow;
            ImageView imgArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgArrow == null) {
                break missingId;
            }

            id = R.id.img_preset_icon;
            ImageView imgPresetIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgPresetIcon == null) {
                break missingId;
            }

            id = R.id.img_save;
            ImageView imgSave = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgSave == null) {
                break missingId;
            }

            id = R.id.switch_button;
            SwitchButton switchButton = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missingId;
            }

            id = R.id.tv_preset_name;
            TextView tvPresetName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPresetName == null) {
                break missingId;
            }

            id = R.id.vi_disable;
            // viDisable and viewListBg are plain Views, so their lookups need no cast.
            View viDisable = ViewBindings.findChildViewById(rootView, id);
            if (viDisable == null) {
                break missingId;
            }

            id = R.id.view_list_bg;
            View viewListBg = ViewBindings.findChildViewById(rootView, id);
            if (viewListBg == null) {
                break missingId;
            }

            // The root itself is cast to ConstraintLayout only here, after all children are found.
            return new EqualizerBinding((ConstraintLayout) rootView, clList, eqContainer,
                    eqScrollView, groupCustom, imgArrow, imgPresetIcon, imgSave, switchButton,
                    tvPresetName, viDisable, viewListBg);
        }
        // For example, if img_save is absent, the lookups from cl_list through img_preset_icon
        // succeed, id is R.id.img_save at the break, and its full resource name goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
