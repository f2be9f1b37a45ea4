// Stand-ins for the maker's equalizer UI libraries (the app's names for their parts), which
// can't be had: plain settings objects that keep nothing.
package unnamed

// The eqlibrary visualizer's colour gradient: the colours it is given are not kept.
class GradientRenderer {
    fun setRatio(ratio: Float) {}

    fun setColors(colors: IntArray, positions: FloatArray?) {}
}

// The eqlibrary's switch look builder: the bitmaps it is given are not kept.
class SwitchStyle private constructor() {
    fun onBitmap(resId: Int): SwitchStyle = this

    fun offBitmap(resId: Int): SwitchStyle = this

    fun animated(animated: Boolean): SwitchStyle = this

    fun build(): SwitchStyle = this

    companion object {
        fun builder(): SwitchStyle = SwitchStyle()
    }
}

// The eqlibrary's dialog look builder: the colours it is given are not kept.
class DialogStyleBuilder {
    fun setBackgroundColor(color: Int): DialogStyleBuilder = this

    fun setTitleColor(color: Int): DialogStyleBuilder = this

    fun setButtonColor(color: Int): DialogStyleBuilder = this

    fun setMessageColor(color: Int): DialogStyleBuilder = this

    fun setDividerColor(color: Int): DialogStyleBuilder = this

    fun build(): DialogStyleBuilder = this
}
