/*
 * Deletes the preset at a list position through the fragment's eqHelper, then updates the list,
 * selection, name label, icon and adapter on the main thread. The saved position is written
 * afterwards in the caller's context, followed by a widget broadcast and list-update callbacks;
 * each path calls the result callback once, with false or true.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deletePresetTask(
    fragment: EqualizerFragment,
    presetList: MutableList<EqPreset>,
    position: Int,
    name: String,
    context: Context?,
    callback: PresetResultCallback
) {
    // A null eqHelper counts as 0, so it fails like a deletion that removed nothing; position must
    // be a valid index into presetList.
    if ((fragment.eqHelper?.deletePreset(presetList[position].presetId()) ?: 0) <= 0) {
        withContext(Dispatchers.Main) {
            callback.onResult(false)
        }
        return
    }
    withContext(Dispatchers.Main) {
        // Removed before the index checks so presetList[0] and presetList[selectedIndex] below see
        // the shortened list.
        presetList.removeAt(position)
        // Only deletions at or before the selection shift it; later ones leave selectedIndex on
        // the same preset.
        if (position <= ThemeRegistry.selectedIndex) {
            if (fragment.binding.presetNameText.text == name) {
                ThemeRegistry.selectedIndex = 0
                fragment.binding.presetNameText.setText(presetList[0].presetName())
                fragment.callback?.onPresetNameChanged(fragment.binding.presetNameText.text.toString())
                fragment.binding.presetIconView?.setImageResource(ThemeRegistry.presetIcon(presetList[0].presetId()))
                context?.let {
                    fragment.binding.presetIconView?.setColorFilter(ColorCompat.getColor(it, ThemeRegistry.currentTheme.accentColorRes()))
                }
            } else {
                // Example: selectedIndex 3 and position 1 give 2, the same preset's new slot; a
                // result of -1 or past the end falls back to 0.
                ThemeRegistry.selectedIndex -= 1
                ThemeRegistry.selectedIndex =
                    if (ThemeRegistry.selectedIndex < presetList.size && ThemeRegistry.selectedIndex >= 0) {
                        ThemeRegistry.selectedIndex
                    } else {
                        0
                    }
            }
            fragment.applyPresetBars(ThemeRegistry.selectedIndex)
            fragment.binding.presetNameText.setText(presetList[ThemeRegistry.selectedIndex].presetName())
            fragment.callback?.onPresetNameChanged(fragment.binding.presetNameText.text.toString())

        }
        fragment.adapter?.notifyItemRemoved(position)
    }
    // Runs in the caller's context between the two main-thread blocks, after selectedIndex is
    // final.
    AppUtils.savePresetPosition(fragment.mainActivity, ThemeRegistry.selectedIndex)
    withContext(Dispatchers.Main) {
        fragment.mainActivity?.let { activity ->
            activity.sendBroadcast(
                IntentFactory.createBroadcastIntent(
                    activity,
                    "equalizer.bassboost.volume.boosternotify_widget_preset_update"
                )
            )
        }
        fragment.callback?.updatePresetList()
        callback.onResult(true)
    }
}
