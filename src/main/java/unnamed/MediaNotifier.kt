package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import com.fenvaro.baseeffect.receiver.SpotifyMusicReceiver

/**
 * Delivers the players' track broadcasts: registers the song-info receiver for the parsed tracks
 * and the players' status requests, and the Spotify receiver that parses Spotify's broadcasts
 * (players' implicit broadcasts reach only receivers registered at run time). Also holds the
 * package of the player now playing.
 */
class MediaNotifier {
    /**
     * One instance serves every register and unregister call, because unregisterReceiver only
     * removes the same object that was registered.
     */
    private val playerReceiver = SpotifyMusicReceiver()

    fun register(context: Context, receiver: BroadcastReceiver) {
        val filter = IntentFilter()
        filter.addAction(ActionRegistry.getMusicInfoAction(context))
        filter.addAction("ask.com.kuxun.equalizer.eq.status")
        val playerFilter = IntentFilter()
        playerFilter.addAction("com.spotify.music.metadatachanged")
        playerFilter.addAction("com.spotify.music.playbackstatechanged")
        try {
            // Both come from other apps, so both receivers are exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
                context.registerReceiver(playerReceiver, playerFilter, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(receiver, filter)
                context.registerReceiver(playerReceiver, playerFilter)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unregister(context: Context, receiver: BroadcastReceiver) {
        try {
            context.unregisterReceiver(receiver)
            context.unregisterReceiver(playerReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Volatile, so a package set on one thread is seen by readers on another without a lock. Null
     * is allowed, so readers must handle it.
     */
    @Volatile
    private var currentPackage: String? = ""

    fun getPackageName(): String? = currentPackage

    fun setPackageName(packageName: String?) {
        currentPackage = packageName
    }

    companion object {
        /**
         * A single shared instance, so the package one caller sets is the package every other
         * caller reads.
         */
        private val instance = MediaNotifier()

        fun getInstance(): MediaNotifier = instance
    }
}

/** MediaKeyUtil's name for the current player package holder. */
typealias PlayerPackageInfo = MediaNotifier
