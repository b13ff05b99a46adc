/*
 * Decodes a repeated Long field of varints, applying unzigzag to each value before appending it to
 * the list the getter returns for the message. An unpacked VARINT occurrence adds one element, a
 * LENGTH_DELIMITED block adds varints until its byte length is used up, and other wire types
 * throw.
 */
package org.melnoren.saltify.protobuf.deserializer

import java.lang.invoke.MethodHandle
import org.melnoren.saltify.protobuf.model.WireType
import org.melnoren.saltify.protobuf.util.CodedReader
import org.melnoren.saltify.protobuf.util.unzigzag

object LongRepeatedZigzagVarintDeserializer : ProtoFieldDeserializer {
    override fun deserialize(
        reader: CodedReader,
        wireType: Int,
        message: Any,
        getter: MethodHandle,
        setter: MethodHandle
    ) {
        @Suppress("UNCHECKED_CAST")
        val list = getter.invoke(message) as MutableList<Long>
        
        if (wireType == WireType.VARINT.value) {
            list.add(unzigzag(reader.readVarint64()))
        } else if (wireType == WireType.LENGTH_DELIMITED.value) {
            // Packed field: read varints until the declared byte length is consumed
            val length = reader.readVarint32()
            // The stop position is absolute, so the loop works no matter how many bytes each
            // 64-bit varint takes.
            val end = reader.bytesRead + length
            while (reader.bytesRead < end) {
                list.add(unzigzag(reader.readVarint64()))
            }
        } else {
            throw IllegalArgumentException("Invalid wire type for Long: $wireType")
        }
    }
}
