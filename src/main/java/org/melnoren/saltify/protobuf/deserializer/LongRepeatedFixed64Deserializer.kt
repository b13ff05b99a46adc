/*
 * Decodes a repeated 64-bit fixed-width field into the message's MutableList<Long>. A FIXED64
 * occurrence appends one value, a LENGTH_DELIMITED packed block appends one value per eight bytes,
 * and other wire types throw.
 */
package org.melnoren.saltify.protobuf.deserializer

import java.lang.invoke.MethodHandle
import org.melnoren.saltify.protobuf.model.WireType
import org.melnoren.saltify.protobuf.util.CodedReader

object LongRepeatedFixed64Deserializer : ProtoFieldDeserializer {
    override fun deserialize(
        reader: CodedReader,
        wireType: Int,
        message: Any,
        getter: MethodHandle,
        setter: MethodHandle
    ) {
        @Suppress("UNCHECKED_CAST")
        val list = getter.invoke(message) as MutableList<Long>
        
        if (wireType == WireType.FIXED64.value) {
            list.add(reader.readFixed64())
        } else if (wireType == WireType.LENGTH_DELIMITED.value) {
            // Packed field: each fixed64 element occupies 8 bytes
            val length = reader.readVarint32()
            // Integer division by the element width: a 24-byte block gives 3 calls to readFixed64.
            val count = length / 8
            repeat(count) {
                list.add(reader.readFixed64())
            }
        } else {
            throw IllegalArgumentException("Invalid wire type for Long: $wireType")
        }
    }
}
