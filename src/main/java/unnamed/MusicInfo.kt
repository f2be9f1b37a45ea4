package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * A player's current track, as the player receivers parse it and SongInfoManager reads it (extra
 * "music"). The title is one field under both names the two sides use, `title` and `name`.
 */
class MusicInfo() : Parcelable {
    var name: String? = null
    var title: String?
        get() = name
        set(value) {
            name = value
        }
    var artist: String? = null
    var album: String? = null
    var isPlaying: Boolean? = null
    var id: String? = null
    var packageName: String? = null
    var sessionId: Int = 0

    private constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        artist = parcel.readString()
        album = parcel.readString()
        isPlaying = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        id = parcel.readString()
        packageName = parcel.readString()
        sessionId = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(artist)
        dest.writeString(album)
        dest.writeValue(isPlaying)
        dest.writeString(id)
        dest.writeString(packageName)
        dest.writeInt(sessionId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MusicInfo> {
        override fun createFromParcel(parcel: Parcel): MusicInfo = MusicInfo(parcel)
        override fun newArray(size: Int): Array<MusicInfo?> = arrayOfNulls(size)
    }
}
