/*
 * Declares small types and helpers that the library fragments compile against. Most are marker
 * interfaces, single-method interfaces and plain holders of constructor values. The few with
 * behavior are: two extension functions that name any object by class and by identity, and
 * LiteMessage's companion, which keeps one default instance per class and packs message info into
 * an array. There are also a sentinel object and ByteSequence with its one empty instance.
 * LiteMessage's map is the only mutable state.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import java.util.concurrent.Executor

// The smallest declarations that the library fragments in this package name and no served library
// holds under these names, grouped by the fragment that uses them.

// AbstractJobTask
abstract class AbstractScope
interface Scope { fun cancelJob() }
interface Attachment
interface Completion {
    val isActive: Boolean
    val completion: Attachment?
}
interface Job { fun cancel(cause: Any?) }
/**
 * Uses the runtime class, so a subclass instance reports the subclass's own simple name.
 */
fun Any.simpleClassName(): String = javaClass.simpleName
/**
 * Uses identityHashCode rather than hashCode, so an overridden hashCode does not change the text;
 * an identity hash of 255 gives "ff".
 */
fun Any.hexHash(): String = Integer.toHexString(System.identityHashCode(this))

// AbstractMultimapView
interface MultimapView {
    fun values(): Collection<*>
    fun asMap(): Map<*, *>
}

// ActivityPanelDelegate
abstract class PanelDelegate {
    abstract fun attach(a: Activity, v: ViewGroup, pos: Boolean)
    abstract fun detach(a: Activity, v: ViewGroup, pos: Boolean)
}
object PanelController {
    fun attach(a: Activity, v: ViewGroup, pos: Boolean) {}
    fun detach(a: Activity, v: ViewGroup, pos: Boolean) {}
}

// AnimatedShapeModel
interface AnimatableProperty<K, A>
interface RenderContent
interface AnimationDrawableHost
interface RenderLayer
interface ShapeContentModel { fun createContent(drawable: AnimationDrawableHost, layer: RenderLayer): RenderContent }
class AnimatedShapeContent(val host: AnimationDrawableHost, val layer: RenderLayer, val model: AnimatedShapeModel) : RenderContent

// CompletedState
object ObjectDebugUtils { fun getSimpleName(o: Any): String = o.javaClass.simpleName }

// CompositeLoader
class LoadingInfo(@JvmField val playbackPosition: Long)
interface SequenceLoader {
    fun reevaluateBuffer(position: Long)
    fun getBufferedPosition(): Long
    fun getNextLoadPosition(): Long
    fun continueLoading(info: LoadingInfo): Boolean
    fun isLoading(): Boolean
}

// DispatchMarker, NamedItem, NoOpFactory, TypedSignal, WaiterEB, ms1, Transformer
interface BaseMarker
interface Named
interface InstanceFactory
interface Marker<T>
interface Waiter
interface zm0<T>
class wm1

// ExecutorDispatchersKt
abstract class ExecutorCoroutineDispatcher
/**
 * Holds the executor it was built with; the dispatcher type it extends declares no members.
 */
class ExecutorCoroutineDispatcherImpl(val executor: Executor) : ExecutorCoroutineDispatcher()
interface DispatchedExecutor { val dispatcher: ExecutorCoroutineDispatcher }

// GeneratedProtoMessage, GeneratedProtoMessage2
interface LiteMessageView
abstract class LiteMessage {
    abstract fun dynamicMethod(method: Int, arg0: Any?, arg1: Any?): Any?

    companion object {
        private val defaults = HashMap<Class<*>, LiteMessage>()

        @JvmStatic
        fun registerDefault(type: Class<*>, instance: LiteMessage) {
            // Keyed by class, so a second registration for the same class replaces the first.
            defaults[type] = instance
        }

        // Returns a three-element array in argument order: default instance, info string, objects.
        // Nothing is parsed or checked.
        @JvmStatic
        fun buildMessageInfo(defaultInstance: LiteMessage, info: String, objects: Array<Any?>): Any =
            arrayOf(defaultInstance, info, objects)
    }
}
object EnumValueVerifier
class NestedProtoMessage
class GeneratedProtoMessageBuilder(val message: GeneratedProtoMessage?)
class GeneratedProtoMessage2Builder(val message: GeneratedProtoMessage2?)
class ByteSequence private constructor(val bytes: ByteArray) {
    /**
     * The constructor is private, so instances come only from inside this class; EMPTY wraps a
     * zero-length array.
     */
    companion object { @JvmField val EMPTY = ByteSequence(ByteArray(0)) }
}

// LazyValue
fun interface Creator<A, T> { fun create(arg: A): T }

// RuntimeComponentFactory
interface ComponentProvider { fun obtain(): Any? }
interface ComponentConfig
interface ComponentExecutor
interface ContextComponent { fun getContext(): Any? }
class RuntimeComponent(val config: ComponentConfig, val executor: ComponentExecutor, val context: Any?)

// SegmentsKt
interface Segment<S>
/**
 * A fresh object compared by identity, so it never equals any value a caller stores.
 */
internal val CLOSED = Any()

// SessionProvider
interface LazyFactory { fun get(): Any? }
interface DependencyProvider { fun provide(): Any? }
interface SessionDependency
interface SessionConfigModule { fun provideConfig(): Any? }
class Session(val dependency: SessionDependency, val config: Any?)

// ThreadDispatchersKt
abstract class ThreadDispatcher
class ThreadDispatcherImpl(val thread: Thread) : ThreadDispatcher()
