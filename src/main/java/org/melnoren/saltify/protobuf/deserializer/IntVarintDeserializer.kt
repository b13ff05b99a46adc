/*
 * Reads a single non-repeated int field as a 32-bit varint and stores it on the message through
 * the setter handle. Any wire type other than VARINT is rejected with IllegalArgumentException.
 */
package org.melnoren.saltify.protobuf.deserializer

import java.lang.invoke.MethodHandle
import org.melnoren.saltify.protobuf.model.WireType
import org.melnoren.saltify.protobuf.util.CodedReader

object IntVarintDeserializer : ProtoFieldDeserializer {
    override fun deserialize(
        reader: CodedReader,
        wireType: Int,
        message: Any,
        getter: MethodHandle,
        setter: MethodHandle
    ) {
        if (wireType != WireType.VARINT.value) {
            throw IllegalArgumentException("Invalid wire type for Int: $wireType")
        }
        val value = reader.readVarint32()
        setter.invoke(message, value)
    }
}
