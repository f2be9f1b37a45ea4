package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The pages' base: lazyLoad runs on the first onResume, onFinishInflate once the page's view and
 * its data are set up, and onServiceBound once the host has bound EQService and the page's view is
 * up (at once, or when the view comes later), so the page re-reads what the host gets from the
 * service.
 */
abstract class BaseFragment : Fragment() {
    /**
     * Never reset, so lazyLoad runs once per fragment instance even when its view is recreated.
     */
    private var loaded = false
    private var serviceConnected = false

    open fun lazyLoad() {}

    open fun refresh() {}

    open fun onFinishInflate() {}

    protected open fun onServiceBound() {}

    fun onServiceConnected() {
        serviceConnected = true
        // With no view yet, onViewStateRestored makes the call instead, so onServiceBound runs
        // again on each view rebuild.
        if (view != null) onServiceBound()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        onFinishInflate()
        if (serviceConnected) onServiceBound()
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            lazyLoad()
        }
    }
}
