/*
 * Exercises the preset list and its storage. load sets band support and reloads PresetManager,
 * which then holds 22 five-band or 16 ten-band built-ins. PresetStore adds, renames and deletes a
 * user preset, and each change is checked by reloading. Saving or renaming to a name already in
 * the list is refused through the callback and leaves the list unchanged. Icons are looked up by
 * id in each band mode.
 */
package unnamed

import android.os.Looper
import equalizer.bassboost.volume.booster.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PresetStoreTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun load(tenBand: Boolean): List<EqPreset> {
        EffectSupport.get().setSupported(tenBand)
        PresetManager.reloadPresets(app)
        return PresetManager.presets
    }

    @Test
    fun presetListLoadsItsBuiltInsAndTakesANewPresetARenameAndADelete() {
        val builtIns = load(false)
        assertEquals(22, builtIns.size)
        assertEquals((1..22).toList(), builtIns.map { it.id })
        assertEquals("Normal", builtIns[0].name)
        assertEquals(5, builtIns[0].bandLevels.size)

        val store = PresetStore(app)
        val preset = EqPreset().apply { name = "Mine"; values = intArrayOf(1, 2, 3, 4, 5) }
        // The new preset is stored and its id comes after the 22 built-ins.
        preset.usage = store.usageOf(preset)
        assertTrue(preset.id > 22)
        // Renaming by id returns 1, and the reloaded list ends with the renamed preset and its
        // values.
        assertEquals(1, store.usageById(preset.id, "Mine 2"))
        load(false).last().let {
            assertEquals("Mine 2", it.name)
            assertEquals(listOf(1, 2, 3, 4, 5), it.values.toList())
        }
        // Deleting returns 1 and leaves only the 22 built-ins.
        assertEquals(1, store.deletePreset(preset.id))
        assertEquals(22, load(false).size)
    }

    @Test
    fun aNameAlreadyInTheListIsRefusedBySaveAndRename() {
        val presets = load(false)
        val results = ArrayList<Boolean>()
        val callback = object : PresetResultCallback {
            override fun onResult(success: Boolean) {
                results.add(success)
            }
        }
        val fragment = EqualizerFragment()
        // Unconfined starts both jobs on the test thread, and idling the main looper runs what
        // they posted, so both callbacks fire before the assertion.
        CoroutineScope(Dispatchers.Unconfined).launch {
            SaveClickJob("Rock", fragment, callback, app)
            UpdateClickJob(presets, "Jazz", 0, fragment, callback, "Normal")
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, false), results)
        load(false).let {
            assertEquals(22, it.size)
            assertEquals("Normal", it[0].name)
        }
    }

    @Test
    fun builtInsAndTheirIconsFollowTheBandMode() {
        val ten = load(true)
        assertEquals(16, ten.size)
        assertEquals(10, ten[0].bandLevels.size)
        assertEquals("Classical", ten[0].name)
        assertEquals(R.mipmap.home_icon7_classical, PresetManager.presetIcon(ten[0].id))
        assertEquals(R.mipmap.home_icon25_gather, PresetManager.presetIcon(ten[15].id))
        // Ids past the built-ins, 17 in ten-band mode and 23 in five-band mode, fall back to the
        // normal icon.
        assertEquals(R.mipmap.home_icon17_normal, PresetManager.presetIcon(17))

        val five = load(false)
        assertEquals(R.mipmap.home_icon17_normal, PresetManager.presetIcon(five[0].id))
        assertEquals(R.mipmap.eq_ic_r, PresetManager.presetIcon(five[21].id))
        assertEquals(R.mipmap.home_icon17_normal, PresetManager.presetIcon(23))
    }
}
