/*
 * Reads a singular int field encoded as a varint, applies unzigzag, and stores it through the
 * setter handle. A wire type other than VARINT throws before the reader advances, which leaves the
 * stream at the start of the value.
 */
package org.melnoren.saltify.protobuf.deserializer

import java.lang.invoke.MethodHandle
import org.melnoren.saltify.protobuf.model.WireType
import org.melnoren.saltify.protobuf.util.CodedReader
import org.melnoren.saltify.protobuf.util.unzigzag

object IntZigzagVarintDeserializer : ProtoFieldDeserializer {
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
        setter.invoke(message, unzigzag(value))
    }
}
