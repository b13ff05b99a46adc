/*
 * Sizes and writes a single boolean field: first the tag as a varint, then the value.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter

@OptIn(ExperimentalUnsignedTypes::class)
internal object BooleanSerializer: ProtoFieldSerializer<Boolean> {
    override fun calculateFullSize(
        tagSize: Int,
        message: ProtoMessage,
        value: Boolean
    ): Int {
        // The value always takes one byte, so a 1-byte tag gives 2 in total; this must stay in
        // step with write.
        return tagSize + 1
    }

    override fun write(
        tag: Int,
        writer: CodedWriter,
        message: ProtoMessage,
        value: Boolean
    ) {
        writer.writeVarint(tag)
        writer.writeBoolean(value)
    }
}
