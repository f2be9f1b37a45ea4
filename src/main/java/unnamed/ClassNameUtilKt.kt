package unnamed

import kotlin.reflect.jvm.internal.impl.name.ClassId

fun ClassId.toQualifiedName(): String = toBinaryName()

// 运行时类名：嵌套类用 '$' 分隔，非根包时加包名前缀
private fun ClassId.toBinaryName(): String {
    val className = relativeClassName.asString().replace('.', '$')
    // The package prefix is added only when the package is not the root one, and a '$' separator
    // replaces '.' within the class name part.
    return if (!packageFqName.isRoot) "$packageFqName.$className" else className
}
