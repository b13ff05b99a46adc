/*
 * Sizes and writes one Int field in fixed 32-bit form, after its tag varint.
 */
package org.melnoren.saltify.protobuf.serializer

import org.melnoren.saltify.protobuf.ProtoMessage
import org.melnoren.saltify.protobuf.util.CodedWriter

@OptIn(ExperimentalUnsignedTypes::class)
internal object IntFixed32Serializer : ProtoFieldSerializer<Int> {
    override fun calculateFullSize(
        tagSize: Int,
        message: ProtoMessage,
        value: Int
    ): Int {
        // Always four bytes regardless of value, so even 0 or -1 with a 1-byte tag totals 5.
        return tagSize + 4
    }

    override fun write(
        tag: Int,
        writer: CodedWriter,
        message: ProtoMessage,
        value: Int
    ) {
        writer.writeVarint(tag)
        writer.writeFixed(value)
    }
}
