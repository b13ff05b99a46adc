/*
 * Decodes a repeated int field stored as four-byte values, passing each one through unzigzag
 * before appending it to the message's Int list. A single FIXED32 occurrence adds one value, a
 * LENGTH_DELIMITED packed block adds several, and wire types other than these two throw.
 */
package org.melnoren.saltify.protobuf.deserializer

import java.lang.invoke.MethodHandle
import org.melnoren.saltify.protobuf.model.WireType
import org.melnoren.saltify.protobuf.util.CodedReader
import org.melnoren.saltify.protobuf.util.unzigzag

object IntRepeatedZigzagFixed32Deserializer : ProtoFieldDeserializer {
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
            list.add(unzigzag(reader.readFixed32()))
        } else if (wireType == WireType.LENGTH_DELIMITED.value) {
            // Packed field: each fixed32 element occupies 4 bytes
            val length = reader.readVarint32()
            // Four bytes per element, so a 16-byte block gives 4 values and a length of 0 gives
            // none.
            val count = length / 4
            repeat(count) {
                list.add(unzigzag(reader.readFixed32()))
            }
        } else {
            throw IllegalArgumentException("Invalid wire type for Int: $wireType")
        }
    }
}
