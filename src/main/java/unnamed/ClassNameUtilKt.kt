package unnamed

fun en.toQualifiedName(): String = toBinaryName()

// 运行时类名：嵌套类用 '$' 分隔，非根包时加包名前缀
private fun en.toBinaryName(): String {
    val className = i().b().replace('.', '$')
    // The package prefix is added only when h().d() is false, and a '$' separator replaces '.'
    // within the class name part.
    return if (!h().d()) "${h()}.$className" else className
}
