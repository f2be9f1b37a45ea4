package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/** The bindings' child lookup: androidx ViewBindings.findChildViewById under the app's name. */
public final class ViewLookup {
    private ViewLookup() {
    }

    @Nullable
    public static <T extends View> T findChild(@NonNull View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /** The child a binding cannot do without, with the generated bindings' message when it is missing. */
    @NonNull
    public static <T extends View> T require(@NonNull View rootView, int id) {
        T view = findChild(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
