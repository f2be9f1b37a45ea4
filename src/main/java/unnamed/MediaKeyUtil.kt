/*
 * Turns playback commands into media key presses sent through the system AudioManager, so they
 * reach whichever app handles media keys. Next, previous, play/pause and stop each wrap
 * sendMediaKey. After a track skip in one of the listed players, a play/pause press is added when
 * no music is playing. On one device model with the system player, play/pause becomes stop while
 * music is active. It also stores in preferences whether the RECORD_AUDIO permission may still be
 * requested.
 */
package unnamed

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaKeyUtil {

    enum class MediaAction {
        NEXT, PLAY_PAUSE, PREVIOUS, STOP
    }

    companion object {

        /**
         * Only these package names get the extra play/pause after a track skip.
         */
        private val musicPackages = arrayOf(
            "com.htc.music",
            "com.samsung.android.app.music.chn"
        )

        /**
         * A null action returns before any event is built, and a null context or missing
         * AudioManager drops the press without error.
         */
        fun sendMediaKey(context: Context?, action: MediaAction?) {
            val eventTime = SystemClock.uptimeMillis()

            var keyCode = android.view.KeyEvent.KEYCODE_UNKNOWN
            when (action) {
                MediaAction.NEXT -> keyCode = android.view.KeyEvent.KEYCODE_MEDIA_NEXT
                MediaAction.PREVIOUS -> keyCode = android.view.KeyEvent.KEYCODE_MEDIA_PREVIOUS
                MediaAction.PLAY_PAUSE -> keyCode = android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                MediaAction.STOP -> keyCode = android.view.KeyEvent.KEYCODE_MEDIA_STOP
                null -> return
            }

            // The down and up events share one timestamp and a repeat count of 0, so the player
            // sees a single tap rather than a held key.
            val eventDown = android.view.KeyEvent(
                eventTime, eventTime, android.view.KeyEvent.ACTION_DOWN, keyCode, 0
            )
            val eventUp = android.view.KeyEvent(
                eventTime, eventTime, android.view.KeyEvent.ACTION_UP, keyCode, 0
            )

            val audioMgr = context?.applicationContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            if (audioMgr != null) {
                try {
                    audioMgr.dispatchMediaKeyEvent(eventDown)
                    audioMgr.dispatchMediaKeyEvent(eventUp)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        }

        fun isMusicAppActive(): Boolean {
            val pkgName = PlayerPackageInfo.getInstance().getPackageName()
            // A null or unlisted package name gives false.
            return musicPackages.contains(pkgName)
        }

        fun nextTrack(context: Context?) {
            sendMediaKey(context, MediaAction.NEXT)

            // 对特定播放器，切歌后若未在播放则补发播放/暂停键
            if (isMusicAppActive()) {
                val audioMgr = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                if (audioMgr != null) {
                    // isMusicActive is read right after the skip key is sent; for example, if
                    // com.htc.music is paused, NEXT is followed by play/pause to resume.
                    if (!audioMgr.isMusicActive) {
                        playPause(context)
                    }
                }
            }
        }

        fun playPause(context: Context?) {
            val packageName = PlayerPackageInfo.getInstance().getPackageName()

            // 该机型的系统播放器：正在播放时发送停止键，否则发送播放/暂停键
            if ("vivo X9Plus" == Build.MODEL && "com.android.music" == packageName) {
                val audioMgr = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

                CoroutineScope(Dispatchers.Default).launch {
                    if (audioMgr != null && audioMgr.isMusicActive) {
                        withContext(Dispatchers.Main) { stopMusic(context) }

                    } else {
                        withContext(Dispatchers.Main) {
                            sendMediaKey(context, MediaAction.PLAY_PAUSE)
                        }
                    }
                }
            } else {
                sendMediaKey(context, MediaAction.PLAY_PAUSE)
            }
        }

        fun previousTrack(context: Context?) {
            sendMediaKey(context, MediaAction.PREVIOUS)

            // 对特定播放器，切歌后若未在播放则补发播放/暂停键
            if (isMusicAppActive()) {
                val audioMgr = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                if (audioMgr != null) {
                    if (!audioMgr.isMusicActive) {
                        playPause(context)
                    }
                }
            }
        }

        fun stopMusic(context: Context?) {
            sendMediaKey(context, MediaAction.STOP)
        }

        private const val KEY_CAN_REQUEST_PERMISSION = "can_request_record_audio"

        /** Whether RECORD_AUDIO may still be requested, i.e. the user has not refused it for good. */
        fun canRequestPermission(context: Context?): Boolean =
            context == null || AppUtils.prefs(context).getBoolean(KEY_CAN_REQUEST_PERMISSION, true)

        fun setCanRequestPermission(context: Context?, canRequest: Boolean) = AppUtils.putBoolean(context, KEY_CAN_REQUEST_PERMISSION, canRequest)
    }
}
