/*
 * Forwards each attach and detach call, with its activity, view group and flag, unchanged to
 * PanelController.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup

internal class ActivityPanelDelegate : PanelDelegate() {

    override fun attach(a: Activity, v: ViewGroup, pos: Boolean) {
        PanelController.attach(a, v, pos)
    }

    override fun detach(a: Activity, v: ViewGroup, pos: Boolean) {
        PanelController.detach(a, v, pos)
    }
}
