/*
 * Turns media-player broadcasts into MusicInfo objects and rebroadcasts them inside the app.
 * onReceive hands each intent's extras to parseBundle on a background coroutine. parseBundle
 * recognises a few fixed extras layouts by their key order and otherwise reads the configurable
 * track, artist and playing keys. Results go out as a broadcast limited to this app, carrying the
 * MusicInfo under "music". One layout stores the last track and artist in fields shared across
 * calls, so what it reports depends on the order in which broadcasts arrive.
 */
package com.fenvaro.baseeffect.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActionRegistry
import unnamed.MusicInfo

/**
 * Subclasses fix the package name reported for unrecognised layouts; playingKey starts as the
 * constructor value and can later be replaced through setKeys.
 */
open class AbstractPlayerReceiver(
    val packageName: String,
   private val appName: String,
   playingKey: String,
) : BroadcastReceiver() {

    private val tag = AbstractPlayerReceiver::class.java.simpleName
    /**
     * Key names read by the generic path and most recognised layouts; they change only through
     * setKeys.
     */
    var trackKey = "track"
        private set
    var artistKey = "artist"
        private set
    var playingKey: String = playingKey
        private set
    /**
     * Fixed, and read only by the first recognised layout.
     */
    val idKey = "id"

    /**
     * Cache for the layout whose metadata and play state arrive in separate broadcasts; it is read
     * and written only inside the synchronized parseBundle.
     */
    private var fallbackTrack: String? = "unknow"
    private var fallbackArtist: String? = "unknow"

    /**
     * Defaults the play-state key to "playing".
     */
    constructor(packageName: String, appName: String) : this(packageName, appName, "playing")

    /**
     * Replaces all three keys at once; later parseBundle calls use the new names.
     */
    fun setKeys(trackKey: String, artistKey: String, playingKey: String) {
        this.trackKey = trackKey
        this.artistKey = artistKey
        this.playingKey = playingKey
    }

    /**
     * Picks a parser by concatenating the extras' key names in keySet() iteration order and
     * matching known layouts; any other layout falls through to the generic read below. Returns
     * null when there is nothing to report or parsing throws. Broadcasts are parsed on a worker
     * pool, so one at a time keeps the cached fields whole.
     */
    @Synchronized
    fun parseBundle(action: String?, bundle: Bundle): MusicInfo? {
        try {
            // Set before keySet(), which unparcels the extras, so custom parcelables resolve
            // through this class's loader.
            bundle.classLoader = javaClass.classLoader
            var trackStr: String?
            var artistStr: String?
            var playingBoolean: Boolean
            // An empty bundle skips layout matching; the generic read then yields null title and
            // artist with isPlaying false.
            if (!bundle.keySet().isEmpty()) {
                val stringBuilder = StringBuilder()
                // Example: keys track then artist give "trackartist", so the same keys in another
                // order match no layout.
                for (key in bundle.keySet()) {
                    stringBuilder.append(key)
                }

                Log.v("TAGF", "---->$stringBuilder")
                // 三星音乐播放器的廣播
                if ("artistplayingidpositiontrackLength" == stringBuilder.toString()
                            ||"artistalbumIdplayingidalbumtrackvi_directionlistPositionmediaCount" == stringBuilder.toString()) {
                    Log.v("TAGF", "三星音乐播放器的廣播")
                    // This layout reports stopped playback too, as long as a track is present; it
                    // returns null only when the track is missing and playback is stopped.
                    playingBoolean = bundle.getBoolean(playingKey)
                    trackStr = bundle.getString(trackKey)
                    if (trackStr == null && !playingBoolean) {
                        return null
                    }
                    artistStr = bundle.getString(artistKey)
                    val id =  bundle.getString(idKey)
                    val musicInfo = MusicInfo()
                    // Only an empty string becomes the placeholder; a missing value stays null.
                    musicInfo.title = if (trackStr == "") "unknow" else trackStr
                    musicInfo.artist = if (artistStr == "") "unknow" else artistStr
                    musicInfo.isPlaying = playingBoolean
                    musicInfo.id = id
                    musicInfo.packageName = "com.samsung.android.app.music.chn"
                    return musicInfo
                } else if ("durationartistplayingalbumtrackplayerStateposition" == stringBuilder.toString()
                    || "durationcurrentContainerNameartistdomainsongIdcurrentContainerTypeValuecurrentContainerIdplayingcurrentContainerExtDataalbumtrackisCurrentTrackFullyBufferedpositioncurrentContainerExtIdtrackMetajamIdListPosition" == stringBuilder.toString()
                    ) {
                    // google音乐播放器的廣播
                    Log.v("TAGF", "Google音乐播放器的廣播")
                    playingBoolean = bundle.getBoolean(playingKey)
                    // For this layout a stopped-state broadcast is dropped rather than reported as
                    // paused.
                    if (!playingBoolean){
                        return null
                    }
                    trackStr = bundle.getString(trackKey)
                    artistStr = bundle.getString(artistKey)
                    val musicInfo = MusicInfo()
                    musicInfo.title = if (trackStr == "") "unknow" else trackStr
                    musicInfo.artist = if (artistStr == "") "unknow" else artistStr
                    musicInfo.isPlaying = playingBoolean
                    musicInfo.packageName = "com.google.android.music"
                    return musicInfo
                }else if ("durationplaystateartistlengthalbumIdplayingplaybackPositionidalbumtrackposition" == stringBuilder.toString()
                    || "durationartistlengthalbumIdplayingplaybackPositionidalbumtrackposition" == stringBuilder.toString()) {
                    // Spotify音乐播放器的廣播
                    Log.v("TAGF", "Spotify音乐播放器的廣播")
                    // Play state for this layout comes from the literal "playstate" key, not from
                    // playingKey.
                    playingBoolean = bundle.getBoolean("playstate")
                    if (!playingBoolean){
                        return null
                    }
                    trackStr = bundle.getString(trackKey)
                    artistStr = bundle.getString(artistKey)
                    val musicInfo = MusicInfo()
                    musicInfo.title = if (trackStr == "") "unknow" else trackStr
                    musicInfo.artist = if (artistStr == "") "unknow" else artistStr
                    musicInfo.isPlaying = playingBoolean
                    musicInfo.packageName = "com.spotify.music"
                    return musicInfo
                }else if ("playing" == stringBuilder.toString() || "durationartistidtrack" == stringBuilder.toString()) {
                    // SoundCloud音乐播放器的廣播
                    Log.v("TAGF", "SoundCloud音乐播放器的廣播")

                    // A broadcast with track or artist only updates the cache;
                    // one without them reports the cached values when playing
                    trackStr = bundle.getString(trackKey)
                    artistStr = bundle.getString(artistKey)

                    // Example: extras {playing=true} report the cached pair; extras {duration,
                    // artist, id, track} only refresh the cache and return null.
                    if (trackStr == null && artistStr == null) {
                        val playing: Boolean = bundle.getBoolean(playingKey)
                        if (!playing){
                            return null
                        }

                        val musicInfo = MusicInfo()
                        musicInfo.title = fallbackTrack
                        musicInfo.artist = fallbackArtist
                        musicInfo.isPlaying = playing
                        musicInfo.packageName = "com.soundcloud.android"
                        return musicInfo
                    } else {
                        // Here a missing field resets to the placeholder, so an update that
                        // carries only a track also clears the cached artist.
                        fallbackTrack = if (trackStr == null) "unknow" else trackStr
                        fallbackArtist = if (artistStr == null) "unknow" else artistStr
                    }
                    return null
                }else if ("durationartistplayingidalbumtrackpositionListSize" == stringBuilder.toString()) {
                    // QQ音乐播放器的廣播
                    Log.v("TAGF", "QQ音乐播放器的廣播")
                    // Play state is not read for this layout; every match is reported as playing.
                    trackStr = bundle.getString(trackKey)
                    artistStr = bundle.getString(artistKey)
                    val musicInfo = MusicInfo()
                    musicInfo.title = if (trackStr == "") "unknow" else trackStr
                    musicInfo.artist = if (artistStr == "") "unknow" else artistStr
                    musicInfo.isPlaying = true
                    musicInfo.packageName = "com.tencent.qqmusic"
                    return musicInfo
                }
            }
            // Generic path for any unrecognised layout; the result is labelled with this
            // receiver's packageName.
            trackStr = bundle.getString(trackKey)
            artistStr = bundle.getString(artistKey)
            playingBoolean = bundle.getBoolean(playingKey)

            val musicInfo = MusicInfo()
            musicInfo.title = if (trackStr == "") "unknow" else trackStr
            musicInfo.artist = if (artistStr == "") "unknow" else artistStr
            musicInfo.isPlaying = playingBoolean
            musicInfo.packageName = packageName
            return musicInfo
        } catch (e: BadParcelableException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Broadcasts without a context or intent are ignored.
        if (context == null || intent == null) {
            return
        }

        try {
            // Parsing runs off the main thread in a new coroutine, and onReceive returns at once;
            // exceptions thrown inside the coroutine do not reach this try block.
            CoroutineScope(Dispatchers.Default).launch {
                val action = intent.action
                val bundle = intent.extras
                if (bundle != null) {
                    val musicInfo = parseBundle(action, bundle)
                    if (musicInfo != null) {
                        // The action comes from ActionRegistry for this context, and setPackage
                        // keeps delivery inside this app.
                        val intent = Intent(ActionRegistry.getMusicChangedAction(context))
                        intent.setPackage(context.packageName)
                        intent.putExtra("music", musicInfo)
                        context.sendBroadcast(intent)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object
}
