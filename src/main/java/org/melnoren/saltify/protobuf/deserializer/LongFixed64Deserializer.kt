/*
 * Reads a singular Long field from eight fixed bytes and assigns it through the setter. A wire
 * type other than FIXED64 throws IllegalArgumentException without reading anything from the
 * stream.
 */
package org.melnoren.saltify.protobuf.deserializer

import java.lang.invoke.MethodHandle
import org.melnoren.saltify.protobuf.model.WireType
import org.melnoren.saltify.protobuf.util.CodedReader

object LongFixed64Deserializer : ProtoFieldDeserializer {
    override fun deserialize(
        reader: CodedReader,
        wireType: Int,
        message: Any,
        getter: MethodHandle,
        setter: MethodHandle
    ) {
        if (wireType != WireType.FIXED64.value) {
            throw IllegalArgumentException("Invalid wire type for Long: $wireType")
        }
        val value = reader.readFixed64()
        setter.invoke(message, value)
    }
}
