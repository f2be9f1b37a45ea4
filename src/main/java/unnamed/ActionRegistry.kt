package unnamed

import android.content.Context
import net.fenvaro.eq.bassbooster.widget.PresetsWidget

/**
 * The song actions, one string per meaning under the sender's and the receiver's names: a player
 * track parsed by the player receivers, and the song info, play state and song reset that
 * SongInfoManager sends to the screen.
 */
object ActionRegistry {
    /**
     * Package name plus a bare suffix with no separator: "a.b" gives "a.bmusic_info_changed".
     */
    fun getMusicChangedAction(context: Context): String = context.packageName + "music_info_changed"
    /**
     * An alias of the same string, for the receiving side.
     */
    fun getMusicInfoAction(context: Context): String = getMusicChangedAction(context)

    /** The presets widget's request to be redrawn, which the service's receiver listens for. */
    fun getUpdateAction(context: Context): String = PresetsWidget.UPDATE_ACTION

    fun getSongInfoAction(context: Context): String = context.packageName + "song_info"
    fun songChangedAction(context: Context): String = getSongInfoAction(context)

    fun getPlayStateAction(context: Context): String = context.packageName + "play_state_changed"
    fun playStateChangedAction(context: Context): String = getPlayStateAction(context)

    fun getSongResetAction(context: Context): String = context.packageName + "song_reset"
    fun songClearedAction(context: Context): String = getSongResetAction(context)
}
