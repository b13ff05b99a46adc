/*
 * Decodes a repeated int field of varints, running each value through unzigzag before appending it
 * to the list the getter returns. A VARINT wire type carries one element, LENGTH_DELIMITED carries
 * a byte-length prefix and packed varints, and anything else throws IllegalArgumentException.
 */
package org.melnoren.saltify.protobuf.deserializer

import java.lang.invoke.MethodHandle
import org.melnoren.saltify.protobuf.model.WireType
import org.melnoren.saltify.protobuf.util.CodedReader
import org.melnoren.saltify.protobuf.util.unzigzag

object IntRepeatedZigzagVarintDeserializer : ProtoFieldDeserializer {
    override fun deserialize(
        reader: CodedReader,
        wireType: Int,
        message: Any,
        getter: MethodHandle,
        setter: MethodHandle
    ) {
        @Suppress("UNCHECKED_CAST")
        val list = getter.invoke(message) as MutableList<Int>
        
        if (wireType == WireType.VARINT.value) {
            list.add(unzigzag(reader.readVarint32()))
        } else if (wireType == WireType.LENGTH_DELIMITED.value) {
            // Packed field: read varints until the declared byte length is consumed
            val length = reader.readVarint32()
            // end is an absolute reader position, and the loop reads whole varints while bytesRead
            // is below it, so an empty block adds nothing.
            val end = reader.bytesRead + length
            while (reader.bytesRead < end) {
                list.add(unzigzag(reader.readVarint32()))
            }
        } else {
            throw IllegalArgumentException("Invalid wire type for Int: $wireType")
        }
    }
}
