/*
 * Encodes a single Long field as a varint tag followed by the value written fixed-width.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter

internal object LongFixed64Serializer : ProtoFieldSerializer<Long> {
    override fun calculateFullSize(tagSize: Int, message: ProtoMessage, value: Long): Int {
        // Eight bytes always follow the tag, so a tagSize of 2 gives 10.
        return tagSize + 8
    }

    override fun write(tag: Int, writer: CodedWriter, message: ProtoMessage, value: Long) {
        writer.writeVarint(tag)
        writer.writeFixed(value)
    }
}
