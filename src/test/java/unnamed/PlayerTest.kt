/*
 * Checks three things: how player broadcasts become song info, how a playback stop re-creates the
 * audio effects, and which media keys the player buttons send. Broadcasts go through the real
 * application, and idleUntil advances the main looper in steps until a condition holds. It sleeps
 * between steps so work on other threads can post back. extras builds Bundles in the key layouts
 * that different players use. The AudioManager shadow both feeds the music-active state and
 * records the media key events dispatched.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.audiofx.Equalizer
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import com.fenvaro.baseeffect.receiver.SpotifyMusicReceiver
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val audio = shadowOf(app.getSystemService(AudioManager::class.java))

    /**
     * Up to 100 rounds of 100 ms of looper time and 20 ms of real sleep, 10 s and 2 s in all,
     * before failing.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /**
     * Booleans and Longs keep their types; every other value is stored as its string.
     */
    private fun extras(vararg pairs: Pair<String, Any>) = Bundle().apply {
        for ((key, value) in pairs) when (value) {
            is Boolean -> putBoolean(key, value)
            is Long -> putLong(key, value)
            else -> putString(key, value.toString())
        }
    }

    @Test
    fun playerBroadcastsBecomeSongInfo() {
        val songInfo = mutableListOf<Intent>()
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { songInfo.add(intent) }
        }, IntentFilter(ActionRegistry.getSongInfoAction(app)))
        // The receiver is the musicReceiver of a SongInfoManager built with no effects; it turns
        // player broadcasts into the song-info broadcasts collected above.
        MediaNotifier().register(app, SongInfoManager(app, null).musicReceiver)

        // Spotify's metadata layout
        app.sendBroadcast(Intent("com.spotify.music.metadatachanged").putExtras(extras(
            "duration" to 1L, "playstate" to true, "artist" to "Artist", "length" to 1L, "albumId" to "a",
            "playing" to true, "playbackPosition" to 0L, "id" to "i", "album" to "Album", "track" to "Song", "position" to 0L)))
        idleUntil { songInfo.size == 1 }
        val title = TextView(app)
        val artist = TextView(app)
        // getSongInfo fills both TextViews and returns the package followed by two "1" strings for
        // this layout.
        assertArrayEquals(arrayOf("com.spotify.music", "1", "1"), SongInfoManager.getSongInfo(songInfo[0], title, artist))
        assertEquals("Song" to "Artist", title.text.toString() to artist.text.toString())
        // The notifier keeps the package of the last player broadcast.
        assertEquals("com.spotify.music", MediaNotifier.getInstance().getPackageName())
        // a paused song has info but is not playing
        assertEquals(false, SongInfoManager.isMusicPlaying(SongInfoManager.getSongInfo(Intent().putExtra("isStatePlayer", false), title, artist)))

        // any other layout is read by the generic keys
        app.sendBroadcast(Intent("com.spotify.music.playbackstatechanged").putExtras(extras("track" to "B", "artist" to "Y", "playing" to true)))
        idleUntil { songInfo.size == 2 }
        // The generic keys still give name and artist, and isStatePlayer arrives as a serializable
        // Boolean.
        assertEquals("B" to "Y", songInfo[1].getStringExtra("name") to songInfo[1].getStringExtra("artist"))
        assertEquals(true, songInfo[1].getSerializableExtra("isStatePlayer"))
    }

    @Test
    fun playerLayoutsAreReadByTheirKeys() {
        val receiver = SpotifyMusicReceiver()
        // Google Music: a paused broadcast is dropped
        assertNull(receiver.parseBundle(null, extras("duration" to 1L, "artist" to "A", "playing" to false,
            "album" to "L", "track" to "T", "playerState" to "x", "position" to 0L)))
        // SoundCloud: the metadata is kept until a playing broadcast reports it
        assertNull(receiver.parseBundle(null, extras("duration" to 1L, "artist" to "A", "id" to "i", "track" to "T")))
        // The same receiver is used again because it holds the earlier metadata; a bundle with
        // only playing true completes it.
        val soundCloud = receiver.parseBundle(null, extras("playing" to true))!!
        assertEquals(listOf("T", "A", "com.soundcloud.android"), listOf(soundCloud.name, soundCloud.artist, soundCloud.packageName))
        // QQ: reported as playing whatever its flag says
        val qq = receiver.parseBundle(null, extras("duration" to 1L, "artist" to "A", "playing" to false, "id" to "i",
            "album" to "L", "track" to "", "position" to 0L, "ListSize" to 1L))!!
        // An empty track is reported with the title "unknow".
        assertEquals(listOf("unknow", true, "com.tencent.qqmusic"), listOf(qq.title, qq.isPlaying, qq.packageName))
    }

    @Test
    fun playbackStopReappliesTheEffectsOffTheMainThread() {
        // With support off, the effects object is created and enabled through offMain, off the
        // main thread.
        EffectSupport.get().setSupported(false)
        val effects = EqualizerEffects(app, true)
        offMain { effects.setEqEffectEnable(true) }
        val songInfo = SongInfoManager(app, effects)
        songInfo.registerPlayStatusListener()
        audio.setIsMusicActive(true)
        // Music goes active and 700 ms of looper time passes before the stop, so the listener sees
        // playing first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        // The Equalizer held now; after the stop, the wait is for a different non-null one,
        // meaning the effect was created again.
        val before = effects.fx<Equalizer>("equalizer")
        audio.setIsMusicActive(false)
        idleUntil { effects.fx<Equalizer>("equalizer").let { it != null && it !== before } }
        assertNotSame(before, effects.fx<Equalizer>("equalizer"))
        songInfo.stop()
    }

    @Test
    fun playerButtonsSendTheirMediaKeys() {
        // Each call dispatches a down and an up, and only downs are compared.
        MediaKeyUtil.playPause(app)
        MediaKeyUtil.previousTrack(app)
        // these players get play/pause after a track change that left them stopped
        MediaNotifier.getInstance().setPackageName("com.htc.music")
        MediaKeyUtil.nextTrack(app)
        // Reset so the singleton's package does not carry into other tests.
        MediaNotifier.getInstance().setPackageName("")
        val sent = audio.dispatchedMediaKeyEvents.filter { it.action == KeyEvent.ACTION_DOWN }.map { it.keyCode }
        assertEquals(listOf(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PREVIOUS,
            KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE), sent)
        assertEquals(8, audio.dispatchedMediaKeyEvents.size)
    }
}
