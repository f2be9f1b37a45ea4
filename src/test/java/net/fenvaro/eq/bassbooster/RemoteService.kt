package net.fenvaro.eq.bassbooster

import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import net.fenvaro.eq.bassbooster.service.EQService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.util.concurrent.Executors

/**
 * Gives MainActivity EQService's binder the way Android gives a client a service in another
 * process: no local interface, so the client talks through the proxy, and each call runs on a
 * binder thread while the caller waits.
 */
class RemoteBinder(private val binder: IBinder) : IBinder by binder {
    /**
     * One thread, so calls run one at a time as on a single binder thread, and never on the
     * caller's thread.
     */
    private val binderThread = Executors.newSingleThreadExecutor { Thread(it, "Binder:eq") }

    /**
     * Returning null makes the client build a proxy and go through transact(); with a local
     * interface it would call the service object directly on its own thread.
     */
    override fun queryLocalInterface(descriptor: String): IInterface? = null

    /**
     * get() blocks the caller until the binder thread returns, as a synchronous transaction does;
     * a failure comes back wrapped in ExecutionException.
     */
    override fun transact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean =
        binderThread.submit<Boolean> { binder.transact(code, data, reply, flags) }.get()
}

/** Creates EQService and hands its binder to whoever binds it, as Android would. */
fun startEqService(): ServiceController<EQService> {
    val app = RuntimeEnvironment.getApplication()
    val intent = Intent(app, EQService::class.java)
    val controller = Robolectric.buildService(EQService::class.java, intent).create()
    // bindService from the app then delivers this wrapper, not the service's own binder.
    shadowOf(app).setComponentNameAndServiceForBindService(
        ComponentName(app, EQService::class.java), RemoteBinder(controller.get().onBind(intent)!!)
    )
    return controller
}

/**
 * Runs the main looper until the app's coroutines are done and [done] holds: no worker running, nothing due on the
 * main thread and [done] true, twice in a row (at most 10 s). A quiet pool alone is a guess (a worker not yet woken
 * looks idle), so a wait before an assertion on background work passes what that assertion checks.
 */
fun awaitQuiet(done: () -> Boolean = { true }) {
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + 10_000
    var quietChecks = 0
    while (quietChecks < 2 && System.currentTimeMillis() < end) {
        looper.idle()
        Thread.sleep(20)
        // Coroutine pool threads carry this name prefix; a parked worker is WAITING or
        // TIMED_WAITING, so only RUNNABLE counts as work.
        val working = Thread.getAllStackTraces().keys.any { it.name.startsWith("DefaultDispatcher-worker") && it.state == Thread.State.RUNNABLE }
        // Any busy round resets the count, so two quiet rounds must come back to back.
        quietChecks = if (looper.isIdle && !working && done()) quietChecks + 1 else 0
    }
    // Runs whatever the last done() check or sleep let the workers post.
    looper.idle()
}
