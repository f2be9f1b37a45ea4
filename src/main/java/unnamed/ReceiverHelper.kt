package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

/** Registers the screen for the song info, play state and song reset that SongInfoManager sends. */
class ReceiverHelper {
    fun register(context: Context, receiver: BroadcastReceiver) {
        val filter = IntentFilter()
        filter.addAction(ActionRegistry.getSongInfoAction(context))
        filter.addAction(ActionRegistry.getPlayStateAction(context))
        filter.addAction(ActionRegistry.getSongResetAction(context))
        // All three actions go to one receiver, which has to tell them apart by the intent's
        // action.
        context.registerReceiver(receiver, filter)
    }

    fun unregister(context: Context, receiver: BroadcastReceiver) {
        // A screen closed before it registered has nothing to unregister.
        try {
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}
