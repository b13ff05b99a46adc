/*
 * Sizes and writes one float field: first the tag varint, then the value in fixed four-byte form.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter

@OptIn(ExperimentalUnsignedTypes::class)
internal object FloatSerializer: ProtoFieldSerializer<Float> {
    override fun calculateFullSize(
        tagSize: Int,
        message: ProtoMessage,
        value: Float
    ): Int {
        // The body is always four bytes, so a 1-byte tag gives 5; this must match what write
        // emits.
        return tagSize + 4
    }

    override fun write(
        tag: Int,
        writer: CodedWriter,
        message: ProtoMessage,
        value: Float
    ) {
        writer.writeVarint(tag)
        writer.writeFixed(value)
    }
}
