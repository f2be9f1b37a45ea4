/*
 * Broadcasts the equalizer's open state as an Intent with a boolean extra, through one lazily
 * created shared instance. sendEqStatus stores each status in eqOpen, which sendEqStatusLimited
 * compares against to skip repeats; the start and end methods pass true and false.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.util.Log

class EqualizerStatusSender {

    /**
     * Last status passed to sendEqStatus; it starts false, so a limited send of false before any
     * other send broadcasts nothing.
     */
    private var eqOpen = false

    companion object {
        /**
         * Synchronized lazy creates the instance only once, even under concurrent first access.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EqualizerStatusSender()
        }

        @get:JvmName("instance")
        val instance: EqualizerStatusSender by lazyInstance

        fun getInstance(): EqualizerStatusSender = instance
    }


    fun sendStartStatus(context: Context?) {
        Log.v("EqAndPlayer", "sendStartStatusToPlayer")
        sendEqStatus(context, true)
    }

    fun sendEndStatus(context: Context?) {
        Log.v("EqAndPlayer", "sendEndStatusToPlayer")
        sendEqStatus(context, false)
    }

    fun sendEqStatus(context: Context?, status: Boolean) {
        Log.v("EqAndPlayer", "sendEqStatusToPlayer_status=$status")
        // Stored before the broadcast, so it updates even when context is null or sending throws.
        eqOpen = status
        try {
            val statusIntent = Intent("com.kuxun.equalizer.or.musicplayer.eq.status")
            statusIntent.putExtra("isOpenEq", status)
            context?.sendBroadcast(statusIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Broadcasts only when the status differs from the last one sent
    fun sendEqStatusLimited(context: Context?, status: Boolean) {
        Log.v("EqAndPlayer", "sendEqStatusToPlayerLimit_status=${status}_tmpStatus=$eqOpen")
        if (eqOpen != status) {
            Log.v("EqAndPlayer", "sendEqStatusToPlayerLimit_status2=${status}_tmpStatus=$eqOpen")
            sendEqStatus(context, status)
        }
    }
}
