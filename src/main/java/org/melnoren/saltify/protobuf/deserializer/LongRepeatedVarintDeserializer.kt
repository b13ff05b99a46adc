/*
 * Decodes a repeated Long field whose elements are varints and appends each one to the list
 * obtained through the getter. Both single varints and packed blocks are accepted, and any other
 * wire type throws.
 */
package org.melnoren.saltify.protobuf.deserializer

import java.lang.invoke.MethodHandle
import org.melnoren.saltify.protobuf.model.WireType
import org.melnoren.saltify.protobuf.util.CodedReader

object LongRepeatedVarintDeserializer : ProtoFieldDeserializer {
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
            list.add(reader.readVarint64())
        } else if (wireType == WireType.LENGTH_DELIMITED.value) {
            // Packed field: read varints until the declared byte length is consumed
            val length = reader.readVarint32()
            val end = reader.bytesRead + length
            while (reader.bytesRead < end) {
                list.add(reader.readVarint64())
            }
        } else {
            throw IllegalArgumentException("Invalid wire type for Long: $wireType")
        }
    }
}
