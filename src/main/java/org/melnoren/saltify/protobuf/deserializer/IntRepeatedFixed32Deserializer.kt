/*
 * Decodes one occurrence of a repeated 32-bit fixed-width int field from a CodedReader and appends
 * it to the message's list. A lone FIXED32 value adds one element, a LENGTH_DELIMITED packed block
 * adds one element per four bytes, and any other wire type throws.
 */
package org.melnoren.saltify.protobuf.deserializer

import java.lang.invoke.MethodHandle
import org.melnoren.saltify.protobuf.model.WireType
import org.melnoren.saltify.protobuf.util.CodedReader

object IntRepeatedFixed32Deserializer : ProtoFieldDeserializer {
    override fun deserialize(
        reader: CodedReader,
        wireType: Int,
        message: Any,
        getter: MethodHandle,
        setter: MethodHandle
    ) {
        @Suppress("UNCHECKED_CAST")
        val list = getter.invoke(message) as MutableList<Int>
        
        if (wireType == WireType.FIXED32.value) {
            list.add(reader.readFixed32())
        } else if (wireType == WireType.LENGTH_DELIMITED.value) {
            // Packed field: each fixed32 element occupies 4 bytes
            val length = reader.readVarint32()
            // Integer division by the element width: a declared length of 12 yields 3 calls to
            // readFixed32.
            val count = length / 4
            repeat(count) {
                list.add(reader.readFixed32())
            }
        } else {
            throw IllegalArgumentException("Invalid wire type for Int: $wireType")
        }
    }
}
