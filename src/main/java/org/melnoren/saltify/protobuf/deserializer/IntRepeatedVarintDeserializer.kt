/*
 * Decodes a repeated int field carried as varints and appends to the MutableList the getter yields
 * for the message. Unpacked input adds a single varint, packed input is a length prefix followed
 * by back-to-back varints, and other wire types raise IllegalArgumentException.
 */
package org.melnoren.saltify.protobuf.deserializer

import java.lang.invoke.MethodHandle
import org.melnoren.saltify.protobuf.model.WireType
import org.melnoren.saltify.protobuf.util.CodedReader

object IntRepeatedVarintDeserializer : ProtoFieldDeserializer {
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
            list.add(reader.readVarint32())
        } else if (wireType == WireType.LENGTH_DELIMITED.value) {
            // Packed field: read varints until the declared byte length is consumed
            val length = reader.readVarint32()
            // Varints vary in width, so the loop stops on the reader position rather than on an
            // element count; a length of 0 adds nothing.
            val end = reader.bytesRead + length
            while (reader.bytesRead < end) {
                list.add(reader.readVarint32())
            }
        } else {
            throw IllegalArgumentException("Invalid wire type for Int: $wireType")
        }
    }
}
