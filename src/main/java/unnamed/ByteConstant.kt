/*
 * Wraps a Byte as a constant value whose type is the module's built-in byte type.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class ByteConstant(value: Byte) : ConstantValue<Byte>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType {
        return module.builtIns.byteType
    }

    override fun toString(): String {
        // Only value is interpolated, so 5 renders as "5.toByte()".
        return "$value.toByte()"
    }
}
