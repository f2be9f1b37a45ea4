/*
 * Reports the launch only as printed lines, with no assertions, so the test fails only when a step
 * throws, such as a missing launcher intent.
 */
package net.fenvaro.eq.bassbooster

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import net.fenvaro.eq.bassbooster.view.SwitchButton
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import unnamed.EffectSupport
import java.io.File

/**
 * The start (README): launches the app in Robolectric as Android does — the Application from the
 * manifest, EQService in its own process, then MainActivity from its launcher intent — and prints
 * what the screen shows; the screen is written to target/screen.png.
 * Outside the default test pattern: `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        // The cast requires the manifest's Application to be MyApplication. The first printed
        // value checks that its singleton is this same object.
        val app = RuntimeEnvironment.getApplication() as MyApplication
        println("MyApplication started: ${MyApplication.getInstance() === app}, product ${app.productCode()}, " +
            "equalizer mode ${if (EffectSupport.get().isSupported) "10-band" else "5-band"}")
        startEqService()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before they are read.
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        // Idling the main looper runs work that was posted during setup before the screen is read.
        ShadowLooper.idleMainLooper()
        val b = activity.binding
        println("Screen: ${b.tvTitle.text}")
        println("  tabs: ${(0 until b.tabLayout.tabCount).map { b.tabLayout.getTabAt(it)?.text }}")
        println("  track row: '${activity.trackName?.text}' / '${activity.trackArtist?.text}'")
        val pages = activity.pageAdapter
        println("  pages: ${listOf(pages?.getEqualizerFragment(), pages?.getBassFragment(), pages?.getVolumeFragment()).map { it?.javaClass?.simpleName }}")
        println("  switches: " + switches(activity.window.decorView).joinToString { (name, on) -> "$name=${if (on) "on" else "off"}" })
        val root = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from receiving a zero size if the decor view was
        // never measured.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screen written to target/screen.png (${bitmap.width}x${bitmap.height})")
    }

    /**
     * Walks the view tree depth first and reports each SwitchButton by its id's entry name
     * together with its isShow state. The children of a SwitchButton are not searched.
     */
    private fun switches(view: View): List<Pair<String, Boolean>> = when (view) {
        is SwitchButton -> listOf(view.resources.getResourceEntryName(view.id) to view.isShow)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { switches(view.getChildAt(it)) }
        else -> emptyList()
    }
}
