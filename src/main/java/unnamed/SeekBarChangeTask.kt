/*
 * Handles a band slider change: it stores the value, forwards it while the fragment is resumed,
 * and for user moves checks whether the band levels now equal a saved preset. A match shows that
 * preset's name and icon, hides the custom group, stores its index and broadcasts a widget update.
 * Otherwise the label becomes the custom string, the preset is persisted, selectedIndex becomes -1
 * and the custom group is shown. Label and icon changes run on the main thread.
 */
package unnamed

import android.view.View
import equalizer.bassboost.volume.booster.R
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun seekBarChangeTask(
    fragment: EqualizerFragment,
    band: Int,
    value: Int,
    fromUser: Boolean
) {
    fragment.currentValues?.set(band, value)
    if (fragment.isResumed) {
        fragment.notifyBandChanged(band, value)
    }
    // Programmatic changes stop here, leaving label, selection and saved position unchanged.
    if (!fromUser) return
    // Compared as strings: [300, -150, 0] matches only a preset with the same levels in the same
    // order; a null currentValues yields the text null.
    val currentValues = Arrays.toString(fragment.currentValues)
    var isPresetMatched = false
    // Look for a saved preset whose band levels equal the current ones
    var i = 0
    // After a break, i holds the first matching index, which the code below uses.
    while (i < ThemeRegistry.presets.size) {
        if (currentValues == Arrays.toString(ThemeRegistry.presets[i].bandLevels())) {
            isPresetMatched = true
            break
        }
        i++
    }
    if (isPresetMatched) {
        withContext(Dispatchers.Main) {
            fragment.binding.customPresetGroup?.visibility = View.INVISIBLE
            if (!fragment.binding.presetNameText.text.equals(ThemeRegistry.presets[i].presetName())) fragment.binding.presetNameText.setText(
                ThemeRegistry.presets[i].presetName()
            )
            fragment.callback?.onPresetNameChanged(fragment.binding.presetNameText.text.toString())
            ThemeRegistry.selectedIndex = i
            fragment.binding.presetIconView?.setImageResource(
                ThemeRegistry.presetIcon(
                    ThemeRegistry.presets[i].presetId()
                )
            )
            fragment.context?.let {
                fragment.binding.presetIconView?.setColorFilter(ColorCompat.getColor(it, ThemeRegistry.currentTheme.accentColorRes()))
            }
        }
        // Runs in the caller's context, outside the main-thread block above.
        AppUtils.savePresetPosition(fragment.mainActivity, ThemeRegistry.selectedIndex)
        fragment.mainActivity?.let { activity ->
            activity.sendBroadcast(
                IntentFactory.createBroadcastIntent(
                    activity,
                    "equalizer.bassboost.volume.boosternotify_widget_preset_update"
                )
            )
        }

    } else {
        withContext(Dispatchers.Main) {
            // Read before the label is overwritten so the check below can tell whether this move
            // switched to custom.
            val currentName = fragment.binding.presetNameText.text.toString()
            if (!fragment.binding.presetNameText.text.equals(fragment.resources.getString(R.string.fenvaro_custom))) fragment.binding.presetNameText.setText(
                fragment.resources.getString(R.string.fenvaro_custom)
            )
            fragment.callback?.onPresetNameChanged(fragment.binding.presetNameText.text.toString())
            fragment.persistPreset()
            // -1 marks that no saved preset is selected.
            ThemeRegistry.selectedIndex = -1
            fragment.binding.presetIconView?.setImageResource(R.mipmap.home_icon17_normal)
            fragment.binding.customPresetGroup?.visibility = View.VISIBLE
            fragment.context?.let {
                fragment.binding.presetIconView?.setColorFilter(ColorCompat.getColor(it, ThemeRegistry.currentTheme.accentColorRes()))
            }
            if (currentName != fragment.resources.getString(R.string.fenvaro_custom)) {
                // Saving and broadcasting happen only on the switch into custom, so further moves
                // while already custom skip them.
                withContext(Dispatchers.Default) {
                    AppUtils.savePresetPosition(fragment.mainActivity, ThemeRegistry.selectedIndex)
                    fragment.mainActivity?.let { activity ->
                        activity.sendBroadcast(
                            IntentFactory.createBroadcastIntent(
                                activity,
                                "equalizer.bassboost.volume.boosternotify_widget_preset_update"
                            )
                        )
                    }
                }
            }
        }
    }


}
