// Stand-ins for the maker's marquee (edge lighting) library (the app's names for its parts), which
// can't be had: it keeps no settings and draws no edge light.
package unnamed

import android.content.Context
import android.view.View

// The marquee library's colour value.
class MarqueeColor private constructor() {
    companion object {
        fun from(color: Int): MarqueeColor = MarqueeColor()
    }
}

// The marquee library's settings builder: the colours it is given are not kept.
object MarqueeConfig {
    fun builder(): MarqueeConfig = this

    fun initColor(color: MarqueeColor): MarqueeConfig = this

    fun initColor2(color: MarqueeColor): MarqueeConfig = this

    fun initColor3(color: MarqueeColor): MarqueeConfig = this

    fun themeColor(color: Int): MarqueeConfig = this

    fun themeColor2(color: Int): MarqueeConfig = this

    fun random(random: Boolean): MarqueeConfig = this

    fun commit() {}
}

// The marquee library's edge-light switch on its view: lights nothing.
object MarqueeController {
    fun update(context: Context, view: View, isChecked: Boolean) {}

    fun setup(context: Context, view: View, isActive: Boolean) {}

    fun release() {}
}

// The marquee library's styling of its status circle: leaves the view as it is.
object ViewStyler {
    fun style(context: Context, view: View) {}
}

// The marquee library's colour-picker settings; the drawer and the home screen build them under
// two sets of names. Nothing is kept.
class ColorPickerConfig {
    class Builder {
        fun themed(themed: Boolean): Builder = this
        fun translucent(translucent: Boolean): Builder = this
        fun backgroundColor(color: Int): Builder = this
        fun cardColor(color: Int): Builder = this
        fun secondaryColor(color: Int): Builder = this
        fun dialogColor(color: Int): Builder = this
        fun titleColor(color: Int): Builder = this
        fun textColor(color: Int): Builder = this
        fun iconColor(color: Int): Builder = this
        fun darkMode(dark: Boolean): Builder = this
        fun hintColor(color: Int): Builder = this
        fun foregroundColor(color: Int): Builder = this
        fun checkColor(color: Int): Builder = this
        fun subtitleColor(color: Int): Builder = this
        fun textColorHex(color: String): Builder = this
        fun dividerColor(color: Int): Builder = this
        fun lineColor(color: Int): Builder = this
        fun dividerHeight(height: Number): Builder = this
        fun lineHeight(height: Number): Builder = this

        fun setPrimaryOptionEnabled(enabled: Boolean): Builder = this
        fun setSecondaryOptionEnabled(enabled: Boolean): Builder = this
        fun setPrimaryColor(color: Int): Builder = this
        fun setAccentColor(color: Int): Builder = this
        fun setSurfaceColor(color: Int): Builder = this
        fun setHighlightColor(color: Int): Builder = this
        fun setIconColor(color: Int): Builder = this
        fun setSelectedIconColor(color: Int): Builder = this
        fun setIndicatorColor(color: Int): Builder = this
        fun setLightTheme(light: Boolean): Builder = this
        fun setStrokeColor(color: Int): Builder = this
        fun setTitleTextColor(color: Int): Builder = this
        fun setContentTextColor(color: Int): Builder = this
        fun setDividerColor(color: Int): Builder = this
        fun setIconColorHex(color: String): Builder = this
        fun setCornerRadius(radius: Number): Builder = this
        fun setSecondaryCornerRadius(radius: Number): Builder = this
        fun setStrokeWidth(width: Number): Builder = this
        fun setSecondaryStrokeWidth(width: Number): Builder = this

        fun build(): ColorPickerConfig = ColorPickerConfig()

        companion object {
            fun createBuilder(): Builder = Builder()
        }
    }
}

// The home screen's name for the same colour-picker builder.
typealias ColorPickerBuilder = ColorPickerConfig.Builder
