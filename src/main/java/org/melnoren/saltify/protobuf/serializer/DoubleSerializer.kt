/*
 * Sizes and writes one double field: first the tag varint, then the value in fixed eight-byte
 * form.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter

@OptIn(ExperimentalUnsignedTypes::class)
internal object DoubleSerializer: ProtoFieldSerializer<Double> {
    override fun calculateFullSize(
        tagSize: Int,
        message: ProtoMessage,
        value: Double
    ): Int {
        // The body is always eight bytes, so a 1-byte tag gives 9; this must match what write
        // emits.
        return tagSize + 8
    }

    override fun write(
        tag: Int,
        writer: CodedWriter,
        message: ProtoMessage,
        value: Double
    ) {
        writer.writeVarint(tag)
        writer.writeFixed(value)
    }
}
