package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The pages' base: lazyLoad runs on the first onResume, onFinishInflate once the page's view and
 * its data are set up, and onServiceConnected when the host has bound EQService, so a page whose
 * view is up re-reads what the host answers from the service.
 */
abstract class BaseFragment : Fragment() {
    private var loaded = false

    open fun lazyLoad() {}

    open fun refresh() {}

    open fun onFinishInflate() {}

    /** The page's own re-read once the service is bound. */
    protected open fun onServiceBound() {}

    fun onServiceConnected() {
        if (view != null) onServiceBound()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        onFinishInflate()
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            lazyLoad()
        }
    }
}
