/*
 * Encodes a packed list of Int values as varints of each element's zigzag.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter
import org.melnoren.saltify.protobuf.util.varint32Size
import org.melnoren.saltify.protobuf.util.zigzag

internal object IntZigzagPackedVarintSerializer : PackedFieldSerializer<Int>() {
    override fun calculateBodySize(message: ProtoMessage, value: List<Int>): Int {
        // The body size measures the zigzagged values, the same numbers writeSingle writes, so the
        // computed length matches the bytes written.
        return value.map { it.zigzag() }.varint32Size()
    }

    override fun writeSingle(writer: CodedWriter, message: ProtoMessage, value: Int) {
        writer.writeVarint(value.zigzag())
    }
}
