/*
 * Decodes a repeated Long field of eight-byte values, passing each through unzigzag before
 * appending it to the message's list. A FIXED64 occurrence adds one value and a LENGTH_DELIMITED
 * packed block adds several, while other wire types throw IllegalArgumentException.
 */
package org.melnoren.saltify.protobuf.deserializer

import java.lang.invoke.MethodHandle
import org.melnoren.saltify.protobuf.model.WireType
import org.melnoren.saltify.protobuf.util.CodedReader
import org.melnoren.saltify.protobuf.util.unzigzag

object LongRepeatedZigzagFixed64Deserializer : ProtoFieldDeserializer {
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
            list.add(unzigzag(reader.readFixed64()))
        } else if (wireType == WireType.LENGTH_DELIMITED.value) {
            // Packed field: each fixed64 element occupies 8 bytes
            val length = reader.readVarint32()
            // Eight bytes per element, so a length of 16 gives two reads and a length of 0 gives
            // none.
            val count = length / 8
            repeat(count) {
                list.add(unzigzag(reader.readFixed64()))
            }
        } else {
            throw IllegalArgumentException("Invalid wire type for Long: $wireType")
        }
    }
}
