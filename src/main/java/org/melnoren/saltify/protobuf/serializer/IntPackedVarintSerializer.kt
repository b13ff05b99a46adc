/*
 * Encodes a packed list of Int values as plain varints. The body size sums each element's varint
 * length, and writeSingle writes one element at a time.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter
import org.melnoren.saltify.protobuf.util.varint32Size

internal object IntPackedVarintSerializer : PackedFieldSerializer<Int>() {
    override fun calculateBodySize(message: ProtoMessage, value: List<Int>): Int {
        return value.varint32Size()
    }

    override fun writeSingle(writer: CodedWriter, message: ProtoMessage, value: Int) {
        writer.writeVarint(value)
    }
}
