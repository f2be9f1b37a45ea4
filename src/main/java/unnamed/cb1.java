package unnamed;

import androidx.lifecycle.LifecycleOwner;

/** AdsUtils' minified name for LifecycleOwner. */
public interface cb1 extends LifecycleOwner {
}
