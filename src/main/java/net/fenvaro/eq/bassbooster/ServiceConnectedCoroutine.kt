/*
 * During playback, passes the service's current artist and track and the activity's track views to
 * SongInfoManager.compareSongInfo, then copies the views' text into the home fragment. A null view
 * skips both.
 */
package net.fenvaro.eq.bassbooster

import unnamed.SongInfoManager

internal fun MainActivity.serviceConnectedCoroutine(isPlaying: Boolean) {
    if (isPlaying) {
        val artistName = this.getCurrentArtistName()
        val songName = this.getCurrentTrackName()
        trackArtist?.let { artist ->
            trackName?.let { track ->
                SongInfoManager.compareSongInfo(artist, artistName, track, songName)
                homeFragment?.setTrackInfo(track.text.toString(), artist.text.toString())
            }
        }
    }
}
