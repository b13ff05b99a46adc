/*
 * Reads a singular int field stored as four fixed bytes, passes it through unzigzag and writes the
 * result with the setter. The wire type check runs first, so a mismatch throws before any bytes
 * are consumed.
 */
package org.melnoren.saltify.protobuf.deserializer

import java.lang.invoke.MethodHandle
import org.melnoren.saltify.protobuf.model.WireType
import org.melnoren.saltify.protobuf.util.CodedReader
import org.melnoren.saltify.protobuf.util.unzigzag

object IntZigzagFixed32Deserializer : ProtoFieldDeserializer {
    override fun deserialize(
        reader: CodedReader,
        wireType: Int,
        message: Any,
        getter: MethodHandle,
        setter: MethodHandle
    ) {
        if (wireType != WireType.FIXED32.value) {
            throw IllegalArgumentException("Invalid wire type for Int: $wireType")
        }
        val value = reader.readFixed32()
        setter.invoke(message, unzigzag(value))
    }
}
