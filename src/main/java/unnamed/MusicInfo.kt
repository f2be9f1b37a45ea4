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

    /**
     * Fields are read in exactly the order writeToParcel writes them. A new field must go in the
     * same place in both methods, or every later field is read wrong.
     */
    private constructor(source: Parcel) : this() {
        name = source.readString()
        artist = source.readString()
        album = source.readString()
        // readValue and writeValue keep the null in isPlaying, which a plain boolean read and
        // write would turn into false.
        isPlaying = source.readValue(Boolean::class.java.classLoader) as Boolean?
        id = source.readString()
        packageName = source.readString()
        sessionId = source.readInt()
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
        override fun createFromParcel(source: Parcel): MusicInfo = MusicInfo(source)
        override fun newArray(size: Int): Array<MusicInfo?> = arrayOfNulls(size)
    }
}
