package net.fenvaro.eq.bassbooster

import android.content.Intent
import android.view.View
import equalizer.bassboost.volume.booster.R
import net.fenvaro.eq.bassbooster.service.EQService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.BassFragment
import unnamed.EqualizerFragment
import unnamed.VolumeFragment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun appStartsOnHomeWithThreePagesAndTheServiceBound() {
        val app = RuntimeEnvironment.getApplication()
        startEqService()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals(View.VISIBLE, activity.binding.flHomeLayout.visibility)
        assertNotNull(activity.supportFragmentManager.findFragmentById(R.id.fl_home_layout))
        val pages = activity.pageAdapter!!
        assertEquals(3, pages.itemCount)
        assertTrue(pages.getEqualizerFragment() is EqualizerFragment)
        assertTrue(pages.getBassFragment() is BassFragment)
        assertTrue(pages.getVolumeFragment() is VolumeFragment)
        val started = shadowOf(app).nextStartedService
        assertEquals(EQService::class.java.name, started.component!!.className)
        assertEquals(1, shadowOf(app).boundServiceConnections.size)
    }
}
