package net.fenvaro.eq.bassbooster

import unnamed.SongInfoManager

internal fun MainActivity.serviceConnectedCoroutine(isMobile: Boolean) {
    if (isMobile) {
        val aName = this.getCurrentArtistName()
        val tName = this.getCurrentTrackName()
        // Song info is shown only when both views exist; otherwise nothing changes.
        artistView?.let { artist ->
            trackView?.let { track ->
                SongInfoManager.showSongInfo(artist, aName, track, tName)
                // The player gets the texts as the views display them after showSongInfo.
                playerFragment?.setSongInfo(artist.text.toString(), track.text.toString())
            }
        }
    }
}
