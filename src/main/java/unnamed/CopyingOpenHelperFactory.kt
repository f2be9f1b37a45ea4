package unnamed

import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable

/**
 * 返回拷贝assets中包含的数据库文件的open helper
 */
class CopyingOpenHelperFactory(
    private val copyFromAssetPath: String?,
    private val copyFromFile: File?,
    private val copyFromInputStream: Callable<InputStream>?,
    private val delegate: ru2.c
) : ru2.c {
    /**
     * Wraps the delegate's helper so the copy sources are given along with the configuration's a
     * and c.a values.
     */
    override fun a(configuration: ru2.b): ru2 {
        return ch2(
            configuration.a,
            copyFromAssetPath,
            copyFromFile,
            copyFromInputStream,
            configuration.c.a,
            delegate.a(configuration))
    }
}
