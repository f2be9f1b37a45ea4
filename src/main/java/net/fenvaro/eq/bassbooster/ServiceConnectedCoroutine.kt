package net.fenvaro.eq.bassbooster

import unnamed.SongInfoManager

internal fun MainActivity.serviceConnectedCoroutine(isMobile: Boolean) {
    if (isMobile) {
        val aName = this.getCurrentArtistName()
        val tName = this.getCurrentTrackName()
        // Song info is shown only when both views exist; otherwise nothing changes.
        trackArtist?.let { artist ->
            trackName?.let { track ->
                SongInfoManager.compareSongInfo(artist, aName, track, tName)
                // The player gets the texts as the views display them after showSongInfo.
                homeFragment?.setTrackInfo(track.text.toString(), artist.text.toString())
            }
        }
    }
}
