package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

/** The bindings' lookup of a child they cannot do without. */
public final class RequiredViews {
    private RequiredViews() {
    }

    /** The child a binding cannot do without, with the generated bindings' message when it is missing. */
    @NonNull
    public static <T extends View> T require(@NonNull View rootView, int id) {
        // The cast to T is unchecked. A view of another type passes this null check and throws
        // ClassCastException where the result is assigned.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // An id missing from the resources makes getResourceName throw
            // Resources.NotFoundException instead of this exception.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
