/*
 * Receiver preset with a fixed package name and display name.
 */
package com.fenvaro.baseeffect.receiver

class SpotifyMusicReceiver : AbstractPlayerReceiver(
    "com.spotify.music", "Spotify"
) {
    companion object
}
