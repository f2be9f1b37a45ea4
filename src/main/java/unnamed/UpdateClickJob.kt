/*
 * Renames the preset at selectedIndex, returning early if any preset already has the new name. A
 * positive usageById result from the helper leads to the rename, an adapter update, a widget
 * update broadcast and a list refresh, all on the main thread. Every exit reports to the callback
 * on the main dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UpdateClickJob(
    presets: List<EqPreset>,
    name: String,
    selectedIndex: Int,
    fragment: EqualizerFragment,
    callback: PresetResultCallback,
    currentName: String
) {
    if (presets.any { it.name == name }) {
        withContext(Dispatchers.Main) {
            callback.onResult(false)
        }
        return
    }
    // An out-of-range index reports true without renaming anything.
    if (selectedIndex >= presets.size) {
        withContext(Dispatchers.Main) {
            callback.onResult(true)
        }
        return
    }

    val id = presets[selectedIndex].id
    val usage = fragment.eqHelper!!.usageById(id, name)
    if (usage > 0) {
        withContext(Dispatchers.Main) {
            val binding = fragment.binding
            // The name field is rewritten only while it still shows the old name.
            if (binding.presetName.text == currentName) {
                binding.presetName.setText(name)
                fragment.presetListener?.onPresetNameChanged(binding.presetName.text.toString())
            }
            presets[selectedIndex].name = name
            fragment.adapter?.notifyItemChanged(selectedIndex)
            fragment.mainActivity?.also { ctx ->
                ctx.sendBroadcast(
                    IntentFactory.newIntent(ctx, "equalizer.bassboost.volume.boosternotify_widget_preset_update")
                )
            }
            fragment.presetListener?.updatePresetList()
            callback.onResult(true)
        }
        return
    }
    withContext(Dispatchers.Main) {
        callback.onResult(false)
    }
}
