/*
 * Tracks which song a media player reports and whether audio is playing, then pushes both to the
 * audio effects, to listeners and to the app as package-restricted broadcasts.
 * registerPlayStatusListener starts a main-thread loop that polls AudioManager every 600 ms;
 * updatePlayState acts only on transitions, adjusts effect flags, broadcasts the play state and
 * schedules a reset of the song names 200 ms after playback starts. musicReceiver turns each
 * music-info broadcast into a message that messageHandler handles 100 ms later in
 * handleSongMessage. That method updates the names and broadcasts them, and it blocks the pending
 * reset for 1600 ms. For known players it queues a second message 600 ms later that applies the
 * player's session id. The companion helpers decode the song-info broadcast into TextViews and a
 * three-slot status array, and stop ends the polling and drops the pending runnables.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.widget.TextView
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Both constructor arguments may be null; when effects is null, session ids and status requests go
 * to songInfoListener instead of the effects.
 */
class SongInfoManager(private var context: Context?, private var effects: EqualizerEffects?) {

    /**
     * Last play state seen from AudioManager; updatePlayState compares against it, so only a
     * change produces listener calls and broadcasts.
     */
    var musicActive = false
        get() {
            return field
        }
        private set(value) {
            field = value
        }
    /**
     * Null when context is null, in which case updatePlayState returns at once and the play state
     * never changes.
     */
    private var audioManager: AudioManager? = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    private var songInfoListener: SongInfoListener?=null
    private var playStateJob: Job?=null
    /**
     * Loop flag for checkMusic; registerPlayStatusListener sets it and stop clears it.
     */
    private var running = true
    var playStateListener: PlayStateListener?=null
    var sessionListener: SessionListener?=null
    var songName: String? = unknow
        get() {
            return field
        }
        private set(value) {
            field = value
        }
    var artistName: String? = unknow
        get() {
            return field
        }
        private set(value) {
            field = value
        }
    private var dataReceived = false
    /**
     * The three tmp fields cache the last non-null title, artist and album from the one
     * special-cased player package, so later updates from it can be checked against them.
     */
    private var tmpName: String? = unknow
    private var tmpArtist: String? = unknow
    private var tmpAlbum: String? = ""
    /**
     * Package of the latest non-null music info; a null update keeps the previous value.
     */
    private var currentPackage: String? = ""
    /**
     * False for 1600 ms after each song message, so the delayed reset posted on play start cannot
     * wipe names that just arrived.
     */
    private var canReset = true

    interface SongInfoListener {
        fun onSongInfo(sessionId: Int)
        fun onPlayerReset()
        fun onStatusRequested()
    }

    interface PlayStateListener {
        fun onPlayStateChanged(isPlaying: Boolean)
    }

    interface SessionListener {
        fun onSessionChanged(sessionId: Int)
    }

    private val resetHandler = Handler(Looper.getMainLooper())
    private val resetRunnable = Runnable { resetSongInfo() }

    /**
     * Posted 200 ms after playback starts; if no song message has arrived in the last 1600 ms,
     * names return to the sentinel, the notifier package is cleared and a reset broadcast limited
     * to this app is sent.
     */
    private fun resetSongInfo() {
        if (canReset) {
            songName = unknow
            artistName = unknow
            MediaNotifier.getInstance().setPackageName("")
            try {
                context?.sendBroadcast(Intent(ActionRegistry.getSongResetAction(context!!))
                    .setPackage(context!!.packageName))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs after the constructor returns, on the main dispatcher, so the first poll reports only a
     * real change from the state at startup.
     */
    init {
        CoroutineScope(Dispatchers.Main).launch {
            musicActive = audioManager?.isMusicActive ?: false
        }
    }

    /**
     * With effects present the loudness status is sent directly and the listener is skipped;
     * otherwise the listener answers the request.
     */
    private fun requestStatus(context: Context) {
        if (effects != null) {
            EqualizerStatusSender.getInstance()
                .sendEqStatus(context, effects!!.isLoudnessEnabled())
            return
        }
        songInfoListener?.onStatusRequested()
    }

    /**
     * The first check happens only after the first 600 ms delay; cancelling playStateJob also ends
     * the loop at that delay.
     */
    private suspend fun checkMusic() {
        while (running) {
            delay(600)
            updatePlayState()
        }
    }

    private fun updatePlayState() {
        if (audioManager == null) {
            return
        }
        // A failing query counts as not playing, which can itself trigger a stop transition.
        val isActive = try {
            audioManager!!.isMusicActive
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        // Identical states return here, so everything below runs once per start or stop.
        if (isActive == musicActive) {
            return
        }
        if (isActive) {
            // On start, flags are reapplied only for the global session (id 0) on a supported
            // device with SDK P or later and effect support enabled. The flags are read here and
            // then applied on the Default dispatcher.
            if (effects != null &&
                EqualizerEffects.isSupported() &&
                effects!!.getSessionId() == 0 &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && EffectSupport.get().isEnabled()) {

                val isEqualizerEnabled = effects!!.isEqualizerEnabled()
                val isBassBoostEnabled = effects!!.isBassBoostEnabled()
                val isVirtualizerEnabled = effects!!.isVirtualizerEnabled()
                // The effects are changed off the main thread, which they refuse.
                CoroutineScope(Dispatchers.Default).launch {
                // All three on sets only the master switch; otherwise each is set on its own, e.g.
                // equalizer on, bass off, virtualizer on gives master true, then true, false,
                // true.
                if (isEqualizerEnabled && isBassBoostEnabled && isVirtualizerEnabled) {
                    effects!!.setEqEffectEnable(true)
                } else {
                    effects!!.setEqEffectEnable(true)
                    effects!!.setSelfEqualizerEnable(isEqualizerEnabled)
                    effects!!.setSelfBassBoostEnable(isBassBoostEnabled)
                    effects!!.setSelfVirtualizerEnable(isVirtualizerEnabled)
                }
                }
            }
        }
        if (!isActive) {
            effects?.run {
                // The stop path uses the opposite support check, and the else-if below leaves the
                // effects untouched when all three flags are off.
                if (!EqualizerEffects.isSupported() && effects!!.getSessionId() == 0) {
                    val isEqualizerEnabled = effects!!.isEqualizerEnabled()
                    val isBassBoostEnabled = effects!!.isBassBoostEnabled()
                    val isVirtualizerEnabled = effects!!.isVirtualizerEnabled()
                    CoroutineScope(Dispatchers.Default).launch {
                    if (isEqualizerEnabled && isBassBoostEnabled && isVirtualizerEnabled) {
                        effects!!.setEqEffectEnable(true)
                    } else if (isEqualizerEnabled || isBassBoostEnabled || isVirtualizerEnabled) {
                        effects!!.setEqEffectEnable(true)
                        effects!!.setSelfEqualizerEnable(isEqualizerEnabled)
                        effects!!.setSelfBassBoostEnable(isBassBoostEnabled)
                        effects!!.setSelfVirtualizerEnable(isVirtualizerEnabled)
                    }
                    }
                }
            }
            // Called on every stop transition, whatever the effects branch did.
            songInfoListener?.onPlayerReset()

        }
        // The state is stored before listeners run, so they see musicActive equal to the value
        // they receive.
        musicActive = isActive
        playStateListener?.onPlayStateChanged(musicActive)
        if (isActive) {
            // Cancelled by handleSongMessage when fresh info is applied, and skipped by
            // resetSongInfo while canReset is false.
            resetHandler.postDelayed(resetRunnable, 200)
        }
        // Carries the new state in the isPlaying extra and is limited to this app's package.
        try {
            context?.sendBroadcast(Intent(ActionRegistry.getPlayStateAction(context!!))
                .setPackage(context!!.packageName)
                .putExtra("isPlaying", musicActive))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private val clearHandler = Handler(Looper.getMainLooper())

    // Allows the song info to be reset again and drops any pending reset.
    private val clearRunnable = Runnable {
        canReset = true
        resetHandler.removeCallbacks(resetRunnable)
    }
    private var tryRunHandler = Handler(Looper.getMainLooper())
    /**
     * On the main dispatcher, enables the master effect only when effects exist and loudness is
     * on; stop removes it if it is still pending.
     */
    private var tryRunRunnable = Runnable {
        effects.run {
            CoroutineScope(Dispatchers.Main).launch {
                if (this@run != null && this@run.isLoudnessEnabled()) {
                    Logger.trace()
                    this@run.setEqEffectEnable(true)
                }
            }
        }
    }

    /**
     * Receiving messages and updating song information
     * 当获得到正在播放的歌曲信息，通过handler的msg传递消息来刷新界面
     */
    private var messageHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Message 0 comes from musicReceiver after 100 ms, and message 1 comes from
            // handleSongMessage after 600 ms for known players.
            when(msg.what) {
                0 -> handleSongMessage(msg)
                1 -> {
                    // Applies the player's session id to the effects.
                    val musicInfo =
                        msg.data.getParcelable<MusicInfo>("music_info") ?: return
                    val sessionId = musicInfo.sessionId
                    var audioManagerActive = false
                    if(audioManager != null) {
                        audioManagerActive = audioManager!!.isMusicActive
                    }
                    Logger.d("isMusicActive=" + audioManagerActive + "_sessionId=" + sessionId)

                    // A session id of 0 while music is audible is ignored, keeping the current
                    // session; when nothing is playing, 0 is still applied.
                    if (audioManagerActive && sessionId == 0) {
                        return
                    }

                    if (effects != null) {
                        CoroutineScope(Dispatchers.Default).launch {
                            effects!!.setSessionId(musicInfo.sessionId)
                        }
                    } else {
                        songInfoListener?.onSongInfo(musicInfo.sessionId)
                    }
                    // Every session id that passes the check above reaches sessionListener,
                    // whether or not effects exist.
                    sessionListener?.onSessionChanged(musicInfo.sessionId)
                }
            }
        }
    }

    /**
     * Public so the owner can register it; it does no work on the receiver thread beyond queuing a
     * message.
     */
    val musicReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            try {
                if (intent == null) return
                val action = intent.action
                if(ActionRegistry.getMusicInfoAction(context) == action) {
                    dataReceived = true

                    // Needed so the MusicInfo parcelable can be unmarshalled from the intent
                    // extras.
                    intent.setExtrasClassLoader(MusicInfo::class.java.classLoader)
                    var musicInfo: MusicInfo? = null
                    // A failed read leaves musicInfo null, but the message is still sent, and
                    // handleSongMessage reports it as isMusicNull.
                    try {
                        musicInfo = intent.getParcelableExtra<MusicInfo>("music")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val message = Message.obtain()
                    val bundle = Bundle()
                    bundle.putParcelable("music_info", musicInfo)
                    message.data = bundle
                    message.what = 0
                    messageHandler.sendMessageDelayed(message, 100)
                }
                // A separate if, so the status check runs after the music-info check for every
                // intent.
                if ("ask.com.kuxun.equalizer.eq.status" == action) {
                    requestStatus(context)
                }
            } catch (e : ClassCastException) {
                Log.e("TAGF", "dataReceiver ClassCastException !")
                e.printStackTrace()
            } catch (e: Exception) {
                Log.e("TAGF", "dataReceiver Exception !")
                e.printStackTrace()

            }
        }
    }

    /**
     * Like musicReceiver but applies the session id at once without the handler, with effect calls
     * on the main dispatcher.
     */
    private val statusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) return
            val action = intent.action
            try {
                if (ActionRegistry.getMusicInfoAction(context) == action) {
                    val musicUpdate = try {
                        intent.getParcelableExtra<MusicInfo>("music")
                    } catch (e : Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (musicUpdate != null) {
                        val currentPackageName = musicUpdate.packageName
                        // A player reset is asked for only when effect support is on, SDK is P or
                        // later, the device brand matches, the package is one of the two listed
                        // and the player reports playing.
                        val needReboot = EffectSupport.get().isEnabled() &&
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                                Build.BRAND == "samsung" &&
                                ("com.samsung.android.app.music.chn" == currentPackageName
                                        || "com.google.android.music" == currentPackageName) &&
                                musicUpdate.isPlaying == true
                        if (needReboot) {
                            songInfoListener?.onPlayerReset()
                        }
                        if (effects != null) {
                            CoroutineScope(Dispatchers.Main).launch {
                                effects!!.setSessionId(musicUpdate.sessionId)
                            }
                        } else {
                            songInfoListener?.onSongInfo(musicUpdate.sessionId)
                        }
                        sessionListener?.onSessionChanged(musicUpdate.sessionId)
                    }
                } else if ("ask.com.kuxun.equalizer.eq.status" == action) {
                    requestStatus(context)
                }
            } catch (e : Exception) {
                e.printStackTrace()
            }

        }

    }

    /**
     * Each call launches a new polling job on the main dispatcher and stores it for stop to
     * cancel.
     */
    fun registerPlayStatusListener() {
        running = true
        playStateJob = CoroutineScope(Dispatchers.Main).launch{
            checkMusic()
        }
    }

    /**
     * Method: handleSongMessage(Message)
     * @param message 当获得到正在播放的歌曲信息，通过handler的msg传递消息来刷新界面
     */
    private fun handleSongMessage(message: Message) {
        val musicInfo =
            message.data.getParcelable<MusicInfo>("music_info")
        // Music Player Package name.
        if(musicInfo != null) currentPackage = musicInfo.packageName
        // For the special-cased package, non-null fields are cached, and the album is cached only
        // together with a title. A paused update returns here with no broadcast and no change to
        // canReset, while a null isPlaying does not return.
        if(musicInfo != null && "com.samsung.android.app.music.chn" == currentPackage) {
            if(musicInfo.name != null) {
                tmpName = musicInfo.name
                Log.v("TAGF", "tmpName value = ${tmpName}")
                if(musicInfo.album != null) {
                    tmpAlbum = musicInfo.album
                }
            }
            if(musicInfo.artist != null) {
                tmpArtist = musicInfo.artist
            }
            if(musicInfo.isPlaying == false) return
        }
        // sessionId need to be not 0
        val updateInfo: Boolean
        // A known player reporting session 0 is not used for names or broadcasts, e.g. session 0
        // gives false and session 5 gives true; null info gives true.
        updateInfo = if(musicInfo != null
            && musicInfo.sessionId == 0
            && KnownPlayers.isKnown(currentPackage)) {
            false
        } else {
            true
        }
        // When the song has been updated - Start
        if(musicInfo != null && updateInfo) {
            // Music name.
            if(musicInfo.name != null) {
                songName = musicInfo.name
            }
            // Music artist.
            if(musicInfo.artist != null) {
                artistName = musicInfo.artist
            }
            dataReceived = true
            resetHandler.removeCallbacks(resetRunnable)
        }
        // When the song has been updated - End
        // Set the song information.
        if("com.samsung.android.app.music.chn" == currentPackage) {
            // The cached title is kept only if the artist and the album both match the cache, e.g.
            // cached album A and incoming album B gives the literal unknow.
            songName = if (artistName == tmpArtist
                && tmpAlbum.equals(musicInfo?.album)) {
                tmpName
            } else {
                "unknow"// 一旦不等就设为unknow
            }
        }
        if ("com.musixmatch.android.lyrify" == currentPackage) {
            val hasManager = audioManager != null
            Log.e("TAGF", "_______________________" + !(hasManager && audioManager!!.isMusicActive))
            // For this package, the steps below run only while audio is active, including the
            // canReset guard and the session update.
            if (!(hasManager && audioManager!!.isMusicActive)) {
                return
            }
        }
        // The broadcast goes only to this app; isStatePlayer is the player's Boolean or null, and
        // getSongInfo reads these keys.
        if(context != null && updateInfo) {
            // Send broadcast for Song's Info.
            val intentMainView =
                Intent(ActionRegistry.getSongInfoAction(context!!))
            intentMainView.setPackage(context!!.packageName)
            intentMainView.putExtra("isMusicNull", musicInfo == null)
            intentMainView.putExtra("name", songName)
            intentMainView.putExtra("artist", artistName)
            intentMainView.putExtra("isStatePlayer", musicInfo?.isPlaying as Serializable?)
            intentMainView.putExtra("currentPackageName", currentPackage)
            try {
                context?.sendBroadcast(intentMainView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Log.v("TAGF", "send song info ---> " + songName + "_" + artistName)
            val packageName = currentPackage
            if (packageName != null) {
                // The current package wins unless it is empty, in which case the notifier keeps
                // its own value.
                MediaNotifier.getInstance().setPackageName(
                    pickNonEmpty(packageName, MediaNotifier.getInstance().getPackageName()))
            }
        }
        // Each message restarts the 1600 ms window in which resetSongInfo does nothing.
        canReset = false
        clearHandler.removeCallbacks(clearRunnable)
        clearHandler.postDelayed(clearRunnable, 1600)
        // Unknown players continue past here only while AudioManager reports music active.
        if (!KnownPlayers.isKnown(currentPackage) &&
            audioManager?.isMusicActive != true) {
            return
        }
        if (musicInfo == null) return
        val packageName = musicInfo.packageName
        val needReboot = EffectSupport.get().isEnabled() &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                Build.BRAND == "samsung" &&
                ("com.samsung.android.app.music.chn" == packageName
                        || "com.google.android.music" == packageName) &&
                musicInfo.isPlaying == true
        if (needReboot) {
            songInfoListener?.onPlayerReset()
        }
        // Known players get their session id applied after a delay.
        if (KnownPlayers.isKnown(packageName)) {
            val updateMessage = Message.obtain()
            val updateBundle = Bundle()
            updateBundle.putParcelable("music_info", musicInfo)
            updateMessage.data = updateBundle
            updateMessage.what = 1
            // Handled as message 1 above, which applies the session id to the effects or the
            // listener.
            messageHandler.sendMessageDelayed(updateMessage, 600)
        }
    }

    /**
     * Ends polling and drops the pending reset, clear and try-run callbacks, then clears the
     * notifier package.
     */
    fun stop() {
        tryRunHandler.removeCallbacks(tryRunRunnable)
        running = false
        playStateJob?.cancel()
        resetHandler.removeCallbacks(resetRunnable)
        clearHandler.removeCallbacks(clearRunnable)
        MediaNotifier.getInstance().setPackageName("")
    }

    companion object {
        /**
         * Sentinel text shared by the names, the reset and the TextView helpers.
         */
        private val unknow = "unknow"
        /**
         * A null or sentinel value never replaces text already shown.
         */
        fun compareSongInfo(
            trackName: TextView, newTrackName: String?,
            trackArtist: TextView, newTrackArtist: String?) {
            Log.v("TAGF", "compareSongInfo")
            if(newTrackName != null && unknow != newTrackName) {
                trackName.text = newTrackName
            }
            if(newTrackArtist != null && unknow != newTrackArtist) {
                trackArtist.text = newTrackArtist
            }
        }

        /**
         * Returns [package, info present, playing], e.g. extras with isMusicNull false,
         * isStatePlayer true and package p give [p, 1, 1]. A missing name or artist fills an empty
         * view with the sentinel and leaves non-empty text as it is.
         */
        fun getSongInfo(intent: Intent, trackName: TextView?, trackArtist: TextView?): Array<String?> {
            val check = arrayOfNulls<String>(3)
            check[0] = ""
            check[1] = "0"
            check[2] = "0"
            val bundle =
                intent.extras
            if(bundle != null) {
                val musicInfoPackageName = bundle!!.getString("currentPackageName")
                if(musicInfoPackageName != null) {
                    check[0] = musicInfoPackageName
                }
                if(!bundle.getBoolean("isMusicNull")) {
                    val musicName = bundle.getString("name")
                    val musicArtist = bundle.getString("artist")
                    // A missing or null isStatePlayer reads as false and gives 0.
                    check[2] = if(bundle.getBoolean("isStatePlayer", false)) "1" else "0"
                    if(trackName != null) {
                        if (musicName != null) {
                            trackName.text = musicName
                        } else if (trackName.text == null
                            || trackName.text.length == 0) {
                            trackName.text = unknow
                        }
                    }
                    if(trackArtist != null) {
                        if (musicArtist != null) {
                            trackArtist.text = musicArtist
                        } else if (trackArtist.text == null
                            || trackArtist.text.length == 0) {
                            trackArtist.text = unknow
                        }
                    }
                    check[1] = "1"
                }
            }
            return check
        }

        fun resetText(trackName: TextView?, trackArtist: TextView?) {
            trackName?.text = unknow
            trackArtist?.text = unknow

        }

        /**
         * Reads slot 2 of the array from getSongInfo.
         */
        fun isMusicPlaying(check: Array<String?>): Boolean {
            return "1" == check[2]
        }

        /** Whether getSongInfo found song info, e.g. false for ["", "0", "0"]. */
        fun isValid(check: Array<String?>): Boolean = "1" == check[1]

        /**
         * Falls back to def only for an empty string, e.g. ("", x) gives x and (a, x) gives a.
         */
        fun pickNonEmpty(str: String, def: String?) =  if("" == str) def else str
    }


}
