/*
 * Saves the fragment's current band values as a new named preset, returning early if PresetManager
 * already has that name. The helper's usage result decides the outcome: if it is positive, the
 * preset is appended and selected and the fragment's views are updated on the main thread;
 * otherwise the callback gets false. After a success, the position is stored, a widget update
 * broadcast is sent, the list is refreshed and the save group is hidden. The callback then gets
 * true and an interstitial ad is requested.
 */
package unnamed

import android.content.Context
import android.view.View
import com.fenvaro.promotion.ads.helper.AdsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SaveClickJob(
    name: String,
    fragment: EqualizerFragment,
    callback: PresetResultCallback,
    context: Context?
) {
    // Each exit reports to the callback on the main dispatcher.
    if (PresetManager.presets.any { it.name == name }) {
        withContext(Dispatchers.Main) {
            callback.onResult(false)
        }
        return
    }

    val preset = EqPreset().apply {
        this.name = name
        val size = EqualizerPresets.bandCount()
        var array = IntArray(size)
        // Copies exactly bandCount() entries, so currentValues must be at least that long or
        // arraycopy throws.
        System.arraycopy(fragment.currentValues, 0, array, 0, size)
        values = array
    }
    var usage = fragment.eqHelper!!.usageOf(preset)
    if (usage > 0) {
        preset.usage = usage
        withContext(Dispatchers.Main) {
            PresetManager.presets.add(preset)
            // The new preset is last in the list, so its index is size - 1, and the icon, adapter
            // insertion and saved position all use it.
            PresetManager.selectedIndex = PresetManager.presets.size - 1
            val binding = fragment.binding
            binding.presetName.setText(name)
            fragment.presetListener?.onPresetNameChanged(
                binding.presetName.text.toString()
            )
            val selectedItem = PresetManager.presets.get(PresetManager.selectedIndex)
            binding.presetIcon?.setImageResource(PresetManager.getPresetIcon(selectedItem.id))
            context?.also { context ->
                binding.presetIcon?.setColorFilter(
                    ColorCompat.getColor(
                        context,
                        PresetManager.getCurrentTheme().colorRes
                    )
                )
            }
            fragment.adapter?.notifyItemInserted(PresetManager.selectedIndex)
        }
    } else {
        withContext(Dispatchers.Main) {
            callback.onResult(false)
        }
        return
    }

    val context = fragment.mainActivity
    AppUtils.savePresetPosition(context, PresetManager.selectedIndex)
    context?.also { ctx ->
        ctx.sendBroadcast(
            IntentFactory.newIntent(ctx, "equalizer.bassboost.volume.boosternotify_widget_preset_update")
        )
    }
    withContext(Dispatchers.Main) {
        fragment.presetListener?.updatePresetList()
        val binding = fragment.binding
        binding.saveGroup?.visibility = View.INVISIBLE
        callback.onResult(true)

        context?.let { ctx ->
            AdsHelper.getInstance(ctx.application).showInterstitialAd(ctx, "", true)
        }
    }
}
