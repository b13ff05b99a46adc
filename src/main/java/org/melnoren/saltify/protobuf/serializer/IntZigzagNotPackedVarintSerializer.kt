/*
 * Encodes a repeated Int field that is not packed, writing one varint of each element's zigzag.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter
import org.melnoren.saltify.protobuf.util.varint32Size
import org.melnoren.saltify.protobuf.util.zigzag

internal object IntZigzagNotPackedVarintSerializer : NotPackedFieldSerializer<Int>() {
    override fun calculateBodySize(message: ProtoMessage, value: List<Int>): Int {
        // Zigzags first so that the counted lengths match what writeSingle writes. Sizing the raw
        // values would not match the bytes written.
        return value.map { it.zigzag() }.varint32Size()
    }

    override fun writeSingle(writer: CodedWriter, message: ProtoMessage, value: Int) {
        writer.writeVarint(value.zigzag())
    }
}
